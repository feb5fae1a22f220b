/*
 * Loads the cover adapter's image at one position plus its matching matte image, waiting on each
 * Glide request in turn, then posts both to the activity handler as a BottleBitmapsUpdater.
 */
package app.draw;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.dorsanor.dave.activity.BottleDrawActivity;

public class BottleImageLoader implements Runnable {
    public final BottleDrawActivity activity;
    public final int position;

    public BottleImageLoader(BottleDrawActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            // The adapter item must be a Uri; any other type throws ClassCastException, which the
            // catch below only prints, so nothing is posted.
            String path = ((Uri) this.activity.coverAdapter.getItem(this.position)).toString();
            // The matte image sits next to the icon under the same name with an "s.png" ending
            String mattePath = path.replaceAll("icons", "matte").substring(0, path.lastIndexOf(".")) + "s.png";
            RequestBuilder<Bitmap> iconRequest = Glide.with(this.activity.context).asBitmap();
            iconRequest.load(Uri.parse(path));
            Bitmap bitmap = iconRequest.submit().get();
            RequestBuilder<Bitmap> matteRequest = Glide.with(this.activity.context).asBitmap();
            matteRequest.load(Uri.parse(mattePath));
            Bitmap matteBitmap = matteRequest.submit().get();
            // The matte goes first and the icon second, matching the argument order of
            // BottleBitmapsUpdater.
            this.activity.handler.post(new BottleBitmapsUpdater(this, matteBitmap, bitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
