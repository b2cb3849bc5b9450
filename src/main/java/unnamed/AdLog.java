package unnamed;

/**
 * Ad-side name of {@link AppLogger}, kept as a class because Java callers reach it statically.
 */
public final class AdLog {
    private AdLog() {}

    public static void d(String tag, String msg) { AppLogger.d(tag, msg); }
    public static void debug(String tag, String msg) { AppLogger.d(tag, msg); }
    public static void i(String tag, String msg) { AppLogger.i(tag, msg); }
    public static void info(String tag, String msg) { AppLogger.i(tag, msg); }
    public static void e(String tag, String msg) { AppLogger.e(tag, msg); }
    public static void error(String tag, String msg) { AppLogger.e(tag, msg); }
    public static void log(String tag, String msg) { AppLogger.d(tag, msg); }
    public static void print(String tag, String msg) { AppLogger.d(tag, msg); }
}
