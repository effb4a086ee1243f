package dralarel.basics;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A point in time, shown and compared as a date.
 */
public class CalendarDate {
    protected final GregorianCalendar calendar;

    /**
     * The current date and time
     */
    public CalendarDate() {
        calendar=new GregorianCalendar();
    }

    /**
     * @param year The year
     * @param month The month, from Calendar.JANUARY
     * @param day The day of the month
     */
    public CalendarDate(int year, int month, int day) {
        calendar=new GregorianCalendar(year, month, day);
    }

    /**
     * @param time Milliseconds since 1970
     */
    public CalendarDate(long time) {
        calendar=new GregorianCalendar();
        calendar.setTimeInMillis(time);
    }

    /**
     * @param field A Calendar field, such as Calendar.YEAR
     * @return The value of the field
     */
    public int get(int field) {
        return calendar.get(field);
    }

    /**
     * @return Milliseconds since 1970
     */
    public long getTime() {
        return calendar.getTimeInMillis();
    }

    /**
     * Compares the dates, ignoring the time of day
     * @param other The other date
     * @return Negative, 0 or positive as this date is before, on or after the other
     */
    public int compareDate(CalendarDate other) {
        int c=Integer.compare(get(Calendar.YEAR), other.get(Calendar.YEAR));
        if(c==0) c=Integer.compare(get(Calendar.DAY_OF_YEAR), other.get(Calendar.DAY_OF_YEAR));
        return c;
    }

    /**
     * @return The date in the format of the user's locale
     */
    public String format() {
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(calendar.getTime());
    }

    @Override
    public String toString() {
        return format();
    }
}
