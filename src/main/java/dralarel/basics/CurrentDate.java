package dralarel.basics;

/**
 * A date that starts as today.
 */
public class CurrentDate extends CalendarDate {
    public CurrentDate() {
        super();
    }

    /**
     * @param time Milliseconds since 1970
     */
    public CurrentDate(long time) {
        super(time);
    }
}
