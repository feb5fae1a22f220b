/*
 * Loads the image at a URI as a bitmap sized to the screen, makes a blurred copy, and posts both
 * to the activity handler as a BottleImageShower so the UI work runs there.
 */
package app.draw;

import android.graphics.Bitmap;
import android.net.Uri;

import app.base.common.util.tools.CommonUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.dorsanor.dave.activity.BottleDrawActivity;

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
            RequestBuilder<Bitmap> request = Glide.with(this.activity.context).asBitmap();
            request.load(this.uri);
            // get() blocks until Glide finishes, so run() must execute on a background thread, not
            // on the handler's thread.
            Bitmap bitmap = request.submit(this.activity.displayMetrics.widthPixels, this.activity.displayMetrics.heightPixels).get();
            this.activity.handler.post(new BottleImageShower(this, bitmap, CommonUtils.blur(bitmap, 25)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
