package dralarel.basics;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Pattern;

/**
 * Reads the fields of one line of a data file, and writes fields. A field is written as its
 * encoded value followed by the separator; null is written as \0, and the separator, line
 * breaks and backslashes inside a value are escaped. Without a line, a cursor is a position
 * for stepping through a store.
 */
public class Cursor extends StorePosition {
    private static final String NULL="\\0";
    private static final String STAMP="yyyy-MM-dd HH:mm:ss.SSS";

    private String[] fields;
    private int next=0;
    private String separator;
    private NumberFormat numberFormat;
    private DateFormat dateFormat;
    private int version;

    /**
     * A position for stepping through a store
     */
    public Cursor() {
        fields=new String[0];
    }

    /**
     * A reader for a line of data
     * @param line The line
     * @param version The format version of the data
     * @param separator The field separator
     * @param numberFormat The format of numbers
     * @param dateFormat The format of dates
     */
    public Cursor(String line, int version, String separator, NumberFormat numberFormat, DateFormat dateFormat) {
        this.separator=separator.trim();
        this.version=version;
        this.numberFormat=numberFormat;
        this.dateFormat=dateFormat;
        fields=line.split(Pattern.quote(this.separator), -1);
    }

    /**
     * @return The format version of the data
     */
    public int getVersion() {
        return version;
    }

    /**
     * Reads the next field
     * @param nullable If false, a null value is read as empty text
     * @return The text of the field
     * @throws DataException If the line has no more fields
     */
    public String readString(boolean nullable) throws DataException {
        if(next>=fields.length) throw new DataException(0, 2, "Missing field "+(next+1));
        String s=decode(fields[next++].trim(), separator);
        return (s==null && !nullable) ? "" : s;
    }

    public String readString() throws DataException {
        return readString(false);
    }

    public String readText(boolean nullable) throws DataException {
        return readString(nullable);
    }

    public String readLongText(boolean nullable) throws DataException {
        return readString(nullable);
    }

    public String readOptionalString(boolean nullable) throws DataException {
        return readString(nullable);
    }

    public String next() throws DataException {
        return readString();
    }

    public String nextText(boolean nullable) throws DataException {
        return readString(nullable);
    }

    /**
     * Skips a field
     * @throws DataException If the line has no more fields
     */
    public void skipField() throws DataException {
        readString(true);
    }

    public void skip() throws DataException {
        skipField();
    }

    /**
     * @return The next field as a whole number
     * @throws DataException If the field is missing or not a number
     */
    public int readInt() throws DataException {
        String s=readString();
        try {
            return numberFormat.parse(s).intValue();
        } catch(ParseException e) {
            throw new DataException(0, 3, "Not a number: \""+s+"\"");
        }
    }

    public int nextInt() throws DataException {
        return readInt();
    }

    /**
     * @return The next field as true or false
     * @throws DataException If the field is missing or not a truth value
     */
    public boolean readBoolean() throws DataException {
        String s=readString();
        if(!s.equals("true") && !s.equals("false")) throw new DataException(0, 3, "Not true or false: \""+s+"\"");
        return s.equals("true");
    }

    /**
     * @return The next field as a date, or null
     * @throws DataException If the field is missing or not a date
     */
    public CalendarDate readDate() throws DataException {
        return readDate(true);
    }

    /**
     * @param nullable If false, a missing date is refused
     * @return The next field as a date (with the time of day where the data has one), or null
     * @throws DataException If the field is missing or not a date
     */
    public CurrentDate readDate(boolean nullable) throws DataException {
        String s=readString(true);
        if(s==null) {
            if(nullable) return null;
            throw new DataException(0, 3, "Missing date");
        }
        try {
            DateFormat f=(s.length()>10) ? new SimpleDateFormat(STAMP) : dateFormat;
            return new CurrentDate(f.parse(s).getTime());
        } catch(ParseException e) {
            throw new DataException(0, 3, "Not a date: \""+s+"\"");
        }
    }

    public CalendarDate readDateValue() throws DataException {
        return readDate(true);
    }

    public CalendarDate nextValue() throws DataException {
        return readDate(true);
    }

    /**
     * Encodes a value so that it contains no separator and no line break
     * @param separator The separator, padded or not
     * @param value The value, or null
     * @return The encoded value
     */
    public static String encode(String separator, String value) {
        if(value==null) return NULL;
        String sep=separator.trim();
        StringBuilder s=new StringBuilder();
        for(int i=0; i<value.length(); i++) {
            char c=value.charAt(i);
            if(c=='\\') s.append("\\\\");
            else if(c=='\n') s.append("\\n");
            else if(c=='\r') s.append("\\r");
            else if(value.startsWith(sep, i)) {
                s.append("\\s");
                i+=sep.length()-1;
            } else s.append(c);
        }
        return s.toString();
    }

    private static String decode(String field, String sep) {
        if(field.equals(NULL)) return null;
        StringBuilder s=new StringBuilder();
        for(int i=0; i<field.length(); i++) {
            char c=field.charAt(i);
            if(c=='\\' && i+1<field.length()) {
                char e=field.charAt(++i);
                s.append(e=='n' ? "\n" : e=='r' ? "\r" : e=='s' ? sep : String.valueOf(e));
            } else s.append(c);
        }
        return s.toString();
    }

    /**
     * @param separator The padded separator that follows the field
     * @param value The value
     * @return The field as written to a data file
     */
    public static String formatField(String separator, String value) {
        return encode(separator, value)+separator;
    }

    public static String formatText(String separator, String value) {
        return formatField(separator, value);
    }

    public static String formatLongText(String separator, String value) {
        return formatField(separator, value);
    }

    public static String countMatches(String separator, String value) {
        return formatField(separator, value);
    }

    public static String format(String separator, String value) {
        return formatField(separator, value);
    }

    public static String format(String separator, boolean value) {
        return formatField(separator, Boolean.toString(value));
    }

    /**
     * @param separator The padded separator
     * @param date The date, or null
     * @return The date field (day only)
     */
    public static String formatDate(String separator, CalendarDate date) {
        return formatField(separator, (date==null) ? null : Formats.dateFormat().format(date.calendar.getTime()));
    }

    /**
     * @param separator The padded separator
     * @param date The date and time, or null
     * @return The field with the date and the time of day
     */
    public static String formatStamp(String separator, CalendarDate date) {
        return formatField(separator, (date==null) ? null : new SimpleDateFormat(STAMP).format(date.calendar.getTime()));
    }
}
