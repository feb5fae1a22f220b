// Stand-in for the analytics service's logger: writes to the Android log.
package app.stats.core.log;

import android.util.Log;

/**
 * Error logging of the analytics service.
 */
public final class Logger {
    private static final String TAG = "Logger";

    private Logger() {
    }

    /** Logs an error message. */
    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
