package unnamed;

import com.quaronia.finevideo.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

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

    /** A log file in the app's files/log folder, for SDK logs kept on the device. */
    public static FileLogger getFileLogger(String fileName) {
        return new FileLogger(new File(new File(AppContext.getInstance().getFilesDir(), "log"), fileName));
    }

    public static final class FileLogger {
        private final File file;

        FileLogger(File file) {
            this.file = file;
        }

        /** Appends one line with the current time. */
        public synchronized void write(String message) {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) dir.mkdirs();
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(System.currentTimeMillis() + " " + message + "\n");
            } catch (IOException e) {
                AppLogger.w("AdLog", "write " + file + " failed: " + e);
            }
        }
    }
}
