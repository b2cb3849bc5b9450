/*
 * Shared duration constants in milliseconds, plus a nested set of negative int codes from -1 to
 * -17.
 */
package unnamed;

public class TimeConstants {
    public static final int zeroCode = 0;
    /**
     * Boxed Long, unlike the primitive constants around it.
     */
    public static final Long zeroLong = 0L;
    public static final long threeHundredMs = 300L;
    public static final long oneSecondMs = 1000L;
    public static final long fiveSecondsMs = 5000L;
    public static final long tenSecondsMs = 10000L;
    public static final long oneMinuteMs = 60000L;
    public static final long fourMinutesMs = 240000L;
    public static final long fiveMinutesMs = 300000L;
    /**
     * Holds the same 300000 ms as fiveMinutesMs; the ten- and thirty-minute variants below
     * likewise repeat values.
     */
    public static final long fiveMinutesIntervalMs = 300000L;
    public static final long fifteenMinutesMs = 900000L;
    public static final long thirtyMinutesMs = 1800000L;
    public static final long oneHourMs = 3600000L;
    /**
     * Because oneHourMs is a long, these products are computed in long: 2 × 3600000 = 7200000, and
     * 24 × 3600000 = 86400000 for a day.
     */
    public static final long twoHoursMs = 2 * oneHourMs;
    public static final long twelveHoursMs = 12 * oneHourMs;
    public static final long oneDayMs = 24 * oneHourMs;
    public static final long tenMinutesMs = 10 * oneMinuteMs;
    public static final long tenMinutesIntervalMs = 10 * oneMinuteMs;
    public static final long thirtyMinutesRetryMs = 30 * oneMinuteMs;
    public static final long thirtyMinutesCacheMs = 30 * oneMinuteMs;

    /**
     * Interface fields are implicitly public static final, so these act as constants.
     */
    public interface ErrorCodes {
        int errorMinus1 = -1;
        int errorMinus2 = -2;
        int errorMinus3 = -3;
        int errorMinus4 = -4;
        int errorMinus5 = -5;
        int errorMinus6 = -6;
        int errorMinus7 = -7;
        int errorMinus8 = -8;
        int errorMinus9 = -9;
        int errorMinus10 = -10;
        int errorMinus11 = -11;
        int errorMinus12 = -12;
        int errorMinus13 = -13;
        int errorMinus14 = -14;
        int errorMinus15 = -15;
        int errorMinus16 = -16;
        int errorMinus17 = -17;
    }
}
