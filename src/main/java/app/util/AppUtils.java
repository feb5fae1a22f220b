package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Asset Uris, unique names and bitmap rendering/saving.
 */
public final class AppUtils {

    /** The last value returned by timestampName. */
    private static long last;

    /**
     * A Uri Glide can load for the given asset path.
     */
    public static Uri getAssetUri(String path) {
        // The path is relative to the assets folder with no leading slash, e.g.
        // "pips/icons/p1.png".
        return Uri.parse("file:///android_asset/" + path);
    }

    /**
     * A name from the current time; never the same twice in a process, even within one
     * millisecond.
     */
    public static synchronized String timestampName() {
        // Two calls within millisecond 1000 give "1000", then "1001"; a clock that steps back
        // still counts up.
        last = Math.max(last + 1, System.currentTimeMillis());
        return String.valueOf(last);
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its size.
     */
    public static Bitmap viewToBitmap(View view) {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap to the file as PNG.
     */
    public static void saveBitmap(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
