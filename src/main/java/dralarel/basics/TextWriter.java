package dralarel.basics;

/**
 * Writes text. A trailer can be set that is added once, at the end of the next line written:
 * the stores use it to add the time stamps to a record's first line.
 */
public abstract class TextWriter {
    private String trailer=null;

    /**
     * Writes text
     * @param text The text, which may contain line breaks
     */
    public void write(String text) {
        if(trailer!=null) {
            int n=text.indexOf('\n');
            if(n>=0) {
                text=text.substring(0, n)+trailer+text.substring(n);
                trailer=null;
            }
        }
        emit(text);
    }

    /**
     * @param trailer Text added at the end of the next line written
     */
    public void setTrailer(String trailer) {
        this.trailer=trailer;
    }

    /**
     * Puts the text out
     * @param text The text
     */
    protected abstract void emit(String text);
}
