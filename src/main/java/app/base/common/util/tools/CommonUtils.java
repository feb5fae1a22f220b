package app.base.common.util.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.dorsanor.dave.App;

/**
 * Toasts, picked-image paths and a box blur.
 */
public final class CommonUtils {

    /**
     * Uses the application context, so no Activity is needed; a Toast still needs a thread with a
     * Looper.
     */
    public static void showToast(int resId) {
        Toast.makeText(App.instance, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The file path of a file or content Uri, or null when it is unknown.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                // An empty result gives null; a provider without a DATA column throws
                // IllegalArgumentException.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            return null;
        } finally {
            // Also runs when the column lookup throws, so the cursor is closed on every path.
            cursor.close();
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap box-blurred with the given radius (one horizontal and one
     * vertical pass); the source is left unchanged.
     */
    public static Bitmap blur(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        int[] temp = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // Rows, then columns.
        blurPass(pixels, temp, height, width, width, 1, radius);
        // Columns: width lines of height pixels, one row apart; the result lands back in pixels.
        blurPass(temp, pixels, width, height, 1, width, radius);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * One 1-D box blur over lines of length pixels: line k starts at k * lineStride and its
     * pixels are step apart. Running sums per ARGB channel, edges clamped.
     */
    private static void blurPass(int[] src, int[] dst, int lines, int length, int lineStride, int step, int radius) {
        // Radius 2 gives div 5, and the first output of a line averages p0, p0, p0, p1, p2.
        int div = 2 * radius + 1;
        int last = length - 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStride;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = src[base + Math.min(Math.max(i, 0), last) * step];
                // The unsigned shift keeps alpha in 0..255; a signed one would make opaque pixels
                // negative.
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[base + i * step] = ((a / div) << 24) | ((r / div) << 16) | ((g / div) << 8) | (b / div);
                // Slide to i + 1: pixel i + radius + 1 enters and pixel i - radius leaves, both
                // clamped to the line.
                int in = src[base + Math.min(i + radius + 1, last) * step];
                int out = src[base + Math.max(i - radius, 0) * step];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }
}
