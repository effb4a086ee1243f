package dralarel.basics;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A text file, written as a whole by {@link #commit()} and read line by line after
 * {@link #open()}.
 */
public class TextFile extends ReportWriter {
    protected final File file;
    private final StringBuilder text=new StringBuilder();
    private List<String> lines=new ArrayList<>();
    private int lineNumber=0;

    /**
     * @param file The file
     */
    public TextFile(File file) {
        this.file=file;
    }

    @Override
    protected void emit(String s) {
        text.append(s);
    }

    /**
     * Writes the text collected to the file, creating its folder where needed
     * @throws IOException If the file cannot be written
     */
    public void commit() throws IOException {
        File folder=file.getAbsoluteFile().getParentFile();
        if(folder!=null) Files.createDirectories(folder.toPath());
        File temp=new File(file.getPath()+".tmp");
        Files.writeString(temp.toPath(), text, StandardCharsets.UTF_8);
        Files.move(temp.toPath(), file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * @return true if the file exists and can be read
     */
    public boolean isReadable() {
        return file.canRead();
    }

    /**
     * Reads the file for {@link #readLine()}
     * @throws ReadException If the file cannot be read
     */
    public void open() throws ReadException {
        try {
            setLines(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
        } catch(IOException e) {
            throw new ReadException("Cannot read "+file, e);
        }
    }

    protected void setLines(List<String> content) {
        lines=content;
        lineNumber=0;
    }

    /**
     * @return The next line, or null at the end of the file
     */
    public String readLine() {
        return (lineNumber<lines.size()) ? lines.get(lineNumber++) : null;
    }

    /**
     * @return The number of the line read last
     */
    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * @return The file
     */
    public File getFile() {
        return file;
    }
}
