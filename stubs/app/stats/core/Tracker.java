// Stand-in for the analytics service's tracker: only logs.
package app.stats.core;

import android.content.Context;
import android.util.Log;

/**
 * Records screen resumes and pauses; here it only writes them to the log.
 */
public class Tracker {
    private static final String TAG = "Tracker";

    /** Holds the single shared tracker. */
    public static final class Holder {
        public static final Tracker INSTANCE = new Tracker();
    }

    /** Logs that a screen was resumed. */
    public void onResume(Context context) {
        Log.d(TAG, "onResume " + context);
    }

    /** Logs that a screen was paused. */
    public void onPause(Context context) {
        Log.d(TAG, "onPause " + context);
    }
}
