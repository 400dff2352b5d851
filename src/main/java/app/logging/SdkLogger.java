/*
 * Writes Android log lines through android.util.Log when the app is debuggable or a fixed tag is
 * loggable at the message's level. debug, info, warn and error each route through log(), which
 * makes that check every time.
 */
package app.logging;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class SdkLogger {
  private static boolean enabled = false;
  private static Context context = null;

  private static boolean isDebuggable(Context context) {
    return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /**
   * Loggability is tested on the fixed tag, but the line is printed under the caller's tag. For
   * example, warn("Pay", "x") on a debuggable app prints "x" at WARN under "Pay".
   */
  private static void log(int level, String tag, String msg, Throwable t) {
    final boolean logLoggable = Log.isLoggable("SymantecLog", level);
    final boolean logDebuggable = isDebuggable(context);
    if (logLoggable || logDebuggable || isEnabled()) {
      if (logLoggable || logDebuggable) {
        // Every public wrapper passes null, so none of them appends a stack trace.
        if (t != null) {
          msg = msg + "\n" + Log.getStackTraceString(t);
        }
        println(level, tag, msg);
      }
    }
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void println(int level, String tag, String message) {
    Log.println(level, tag, message);
  }

  public static void debug(String tag, String msg) {
    log(Log.DEBUG, tag, msg, null);
  }

  public static void error(String tag, String msg) {
    log(Log.ERROR, tag, msg, null);
  }

  public static void info(String tag, String msg) {
    log(Log.INFO, tag, msg, null);
  }

  public static void warn(String tag, String msg) {
    log(Log.WARN, tag, msg, null);
  }
}
