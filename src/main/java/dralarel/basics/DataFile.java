package dralarel.basics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A data file, found in the file system or, failing that, among the program's resources
 * (such as a preset).
 */
public class DataFile extends TextFile {
    private final String path;
    private final HelpHost host;

    /**
     * @param path The path of the file or resource
     * @param host The owner of messages about the file
     */
    public DataFile(String path, HelpHost host) {
        super(new File(path));
        this.path=path;
        this.host=host;
    }

    @Override
    public boolean isReadable() {
        return super.isReadable() || DataFile.class.getClassLoader().getResource(path)!=null;
    }

    @Override
    public void open() throws ReadException {
        if(super.isReadable()) {
            super.open();
            return;
        }
        try(InputStream in=DataFile.class.getClassLoader().getResourceAsStream(path)) {
            if(in==null) throw new IOException("not found");
            setLines(Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\r?\n")));
        } catch(IOException e) {
            throw new ReadException("Cannot read "+path, e);
        }
    }

    /**
     * @return The owner of messages about the file
     */
    public HelpHost getHost() {
        return host;
    }
}
