package app.draw;

import android.graphics.Bitmap;
import android.net.Uri;

import com.dorsanor.dave.activity.BottleDrawActivity;

/**
 * Loads the image at screen width and height, blurs it with radius 25, then posts both bitmaps to
 * the main handler.
 */
public class BottleBlurLoader implements Runnable {
    public final BottleDrawActivity activity;
    public final Uri uri;

    public BottleBlurLoader(BottleDrawActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            c.c.a.k<Bitmap> request = c.c.a.c_2.c(BottleDrawActivity.windowContextOf(this.activity)).a();
            request.a(this.uri);
            // Blocking load sized to the display, so this must run off the main thread.
            Bitmap bitmap = (Bitmap) request.c(BottleDrawActivity.metricsOf(this.activity).widthPixels, BottleDrawActivity.displayMetricsOf(this.activity).heightPixels).get();
            BottleDrawActivity.mainHandlerOf(this.activity).post(new BottleImageShower(this, bitmap, a.b.d.e.a.q.a(bitmap, 25, false)));
        } catch (Exception e) {
            // On failure nothing is posted, so the dialog opened for this load is not dismissed
            // here.
            e.printStackTrace();
        }
    }
}
