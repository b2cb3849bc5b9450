/*
 * Defines one logging contract, a message at a java.util.logging Level with or without a
 * Throwable, and three implementations of it. ConsoleLogger prints to standard output,
 * JavaUtilLogger forwards to a java.util.logging Logger looked up by name, and AndroidLogger maps
 * the level to an Android priority and writes through android.util.Log under a fixed tag.
 * AndroidLogger checks once, at class initialisation, whether android.util.Log can be loaded, and
 * exposes the result.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 应用日志接口
 */
public interface AppLogger2 {

    void logWithThrowable(Level level, String message, Throwable throwable);

    void log(Level level, String message);




    class ConsoleLogger implements AppLogger2 {

        @Override
        public void logWithThrowable(Level level, String message, Throwable throwable) {
            System.out.println("[" + level + "] " + message);
            // The stack trace goes to the same stream after the message line; a null throwable
            // throws NullPointerException once the message is printed.
            throwable.printStackTrace(System.out);
        }

        @Override
        public void log(Level level, String message) {
            System.out.println("[" + level + "] " + message);
        }


    }

    class JavaUtilLogger implements AppLogger2 {
        protected final Logger logger;

        public JavaUtilLogger(String name) {
            // Logger.getLogger returns the shared Logger for a name, so instances built with equal
            // names log through the same logger.
            logger = Logger.getLogger(name);
        }

        @Override
        public void log(Level level, String message) {
            logger.log(level, message);
        }

        @Override
        public void logWithThrowable(Level level, String message, Throwable throwable) {
            logger.log(level, message, throwable);
        }
    }

    class AndroidLogger implements AppLogger2 {
        static final boolean ANDROID_AVAILABLE;

        static {
            boolean android;
            try {
                // Loading the class is the test; ClassNotFoundException means android.util.Log is
                // not on the classpath.
                Class.forName("android.util.Log");
                android = true;
            } catch (ClassNotFoundException t) {
                android = false;
            }
            ANDROID_AVAILABLE = android;
        }

        private final String tag;

        public AndroidLogger(String tag) {
            this.tag = tag;
        }

        @Override
        public void log(Level level, String message) {
            // OFF is skipped rather than mapped, because its int value would otherwise land in
            // ERROR.
            if (level != Level.OFF) {
                Log.println(toAndroidPriority(level), tag, message);
            }
        }

        @Override
        public void logWithThrowable(
                Level level, String message, Throwable throwable) {
            if (level != Level.OFF) {
                Log.println(
                        toAndroidPriority(level),
                        tag,
                        message + '\n' + Log.getStackTraceString(throwable));
            }
        }

        public static boolean isAndroidAvailable() {
            return ANDROID_AVAILABLE;
        }

        /**
         * FINEST 300 and FINER 400 become VERBOSE, FINE 500 and CONFIG 700 DEBUG, INFO 800 INFO,
         * WARNING 900 WARN, SEVERE 1000 ERROR; a custom level of 850 maps to INFO.
         */
        protected int toAndroidPriority(Level level) {
            int value = level.intValue();
            if (value < 800) {
                if (value < 500) {
                    return Log.VERBOSE;
                } else {
                    return Log.DEBUG;
                }
            } else if (value < 900) {
                return Log.INFO;
            } else if (value < 1000) {
                return Log.WARN;
            } else {
                return Log.ERROR;
            }
        }


    }


}
