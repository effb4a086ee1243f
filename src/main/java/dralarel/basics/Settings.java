package dralarel.basics;

/**
 * The date settings of the current session: today, whose year is the limit for wines that are
 * ready to drink.
 */
public class Settings extends CurrentDate {
}
