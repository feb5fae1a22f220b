package com.dorsanor.dave;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Shared steps of the tests: waiting for work that Glide and the executor finish on the main
 * looper, and a photo file to pick.
 */
public final class TestSupport {

    /** Idles the main looper until the condition holds, for at most ten seconds of real time. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // Real time, not the paused looper clock, because Glide and the executor work on real
        // threads.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!condition.call()) {
            assertTrue("timed out", System.nanoTime() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // Gives those threads time to post their results to the main looper.
            Thread.sleep(10);
        }
        // Runs whatever was posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores the editors' help keys as dismissed: the help animation replays forever, and an idle
     * of the looper never gets past it while it shows.
     */
    public static void helpSeen(String... keys) {
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences.Editor editor = app.getSharedPreferences(app.getPackageName(), 0).edit();
        for (String key : keys) {
            editor.putInt(key, 1);
        }
        // commit, not apply, so the keys are stored before the activity reads them.
        editor.commit();
    }

    /** A PNG of one colour, written into the cache folder. */
    public static File photo(Context context, int width, int height, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The colour in the name keeps files made at the same uptime apart.
        File file = new File(context.getCacheDir(), "photo" + SystemClock.uptimeMillis() + "_" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
