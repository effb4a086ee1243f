package dralarel.basics;

/**
 * Builds record identifiers: a prefix followed by a number padded to eight characters with '*',
 * such as GXX-*******1.
 */
public class IdBuilder {
    private static final int WIDTH=8;

    /**
     * @param prefix The prefix, for example "GXX-"
     * @param n The number
     * @return The identifier
     */
    public static String build(String prefix, int n) {
        StringBuilder s=new StringBuilder(prefix);
        String digits=Integer.toString(n);
        for(int i=digits.length(); i<WIDTH; i++) s.append('*');
        return s.append(digits).toString();
    }

    /**
     * Extracts the number from an identifier built by {@link #build}
     * @param id The identifier
     * @return The number, or 0 if the identifier has none
     */
    public static int number(String id) {
        if(id==null || id.length()<WIDTH) return 0;
        String tail=id.substring(id.length()-WIDTH).replace("*", "");
        try {
            return Integer.parseInt(tail);
        } catch(NumberFormatException e) {
            return 0;
        }
    }
}
