package app.logging;

import android.util.Log;
import java.util.IllegalFormatException;

/**
 * The security SDK's log: static calls with a printf-style message, its arguments and, where one
 * is given first, the exception that caused it. Output goes to the Android log under one tag.
 */
public final class Logger2 {
    private static final String TAG = "SecuritySdk";

    private Logger2() {
    }

    public static void verbose(String format, Object... args) {
        log(Log.VERBOSE, format, null, args);
    }

    public static void debug(String format, Object... args) {
        log(Log.DEBUG, format, null, args);
    }

    public static void info(String format, Object... args) {
        log(Log.INFO, format, null, args);
    }

    public static void warn(String format, Object... args) {
        log(Log.WARN, format, null, args);
    }

    public static void warn(String format, Throwable cause, Object... args) {
        log(Log.WARN, format, cause, args);
    }

    public static void error(String format, Object... args) {
        log(Log.ERROR, format, null, args);
    }

    public static void error(String format, Throwable cause, Object... args) {
        log(Log.ERROR, format, cause, args);
    }

    /** Logs a failure that the app caught and handled. */
    public static void logError(Throwable throwable) {
        log(Log.ERROR, "Caught", throwable);
    }

    /** Logs a failure that the app caught and carried on from. */
    public static void logWarning(Throwable throwable) {
        log(Log.WARN, "Caught", throwable);
    }

    /** Logs a step of the app's flow, such as a screen being created. */
    public static void logInfo(String message) {
        log(Log.INFO, message, null);
    }

    /** Logs, for debugging, a failure that is expected, such as a value that can't be read. */
    public static void d(Throwable throwable) {
        log(Log.DEBUG, "Caught", throwable);
    }

    private static void log(int level, String format, Throwable cause, Object... args) {
        String message = String.valueOf(format);
        if (args != null && args.length > 0) {
            if (message.indexOf('%') < 0) {
                // A tag and a message, as some callers give them: the parts are joined.
                for (Object arg : args) {
                    message = message + ": " + arg;
                }
            } else {
                try {
                    message = String.format(message, args);
                } catch (IllegalFormatException e) {
                    // A message whose placeholders don't fit keeps its text as given.
                }
            }
        }
        if (cause != null) {
            message = message + "\n" + Log.getStackTraceString(cause);
        }
        Log.println(level, TAG, message);
    }
}
