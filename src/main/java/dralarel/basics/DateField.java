package dralarel.basics;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JTextField;

/**
 * A text field for a date in a fixed pattern.
 */
public class DateField extends JTextField {
    private final CurrentDate initial;
    private final int minYear;
    private final int maxYear;
    private final SimpleDateFormat format;

    /**
     * @param date The date shown at first, returned when the text is not a valid date
     * @param minYear The earliest year accepted, 0 for no limit
     * @param maxYear The latest year accepted, 0 for no limit
     * @param pattern The SimpleDateFormat pattern, null for "yyyy-MM-dd"
     * @param host The owner of the dialog the field is shown in
     */
    public DateField(CurrentDate date, int minYear, int maxYear, String pattern, HelpHost host) {
        initial=date;
        this.minYear=minYear;
        this.maxYear=maxYear;
        format=new SimpleDateFormat(pattern==null ? "yyyy-MM-dd" : pattern);
        format.setLenient(false);
        setText(format.format(new Date(date.getTime())));
    }

    /**
     * @return The date typed, or the initial date if the text is not a valid date in the range
     */
    public CurrentDate getDate() {
        String s=getText().trim();
        ParsePosition pos=new ParsePosition(0);
        Date d=format.parse(s, pos);
        if(d==null || pos.getIndex()!=s.length()) return initial;
        Calendar c=Calendar.getInstance();
        c.setTime(d);
        int year=c.get(Calendar.YEAR);
        if((minYear!=0 && year<minYear) || (maxYear!=0 && year>maxYear)) return initial;
        return new CurrentDate(d.getTime());
    }
}
