/*
 * Drives BottleDrawActivity under Robolectric: start opens the cover menu and waits for the draw
 * view's mask and background. The tests pick a photo through the popup, switch frames from the
 * list, and check how a photo is sized against the screen-width square. The last test draws a
 * BottleDrawView whose bitmaps were set before measuring. The helpers compare bitmaps with decoded
 * assets and send single-pointer touches at y 10.
 */
package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.util.AppUtils;

import com.dorsanor.dave.TestSupport;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.BottleDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BottleDrawActivityTest {

    static BottleDrawActivity start() throws Exception {
        // Without key c stored as seen, the looping help animation would keep the looper busy and
        // start would not return.
        TestSupport.helpSeen("c");
        BottleDrawActivity activity = Robolectric.setupActivity(BottleDrawActivity.class);
        activity.findViewById(R.id.menu_cover).performClick();
        BottleDrawView view = activity.bottleDrawView;
        // The bitmaps arrive asynchronously, so the test polls rather than idling once.
        TestSupport.idleUntil(() -> view.maskBitmap != null && view.bgBitmap != null);
        return activity;
    }

    static boolean isAsset(String path, Bitmap bitmap) throws Exception {
        // sameAs compares size, config and pixels, so this holds only when the view's bitmap
        // matches the decoded asset exactly.
        return BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path)).sameAs(bitmap);
    }

    static void touch(View view, int action, float x) {
        // Down time, event time and meta state are all 0; each call makes a one-pointer event at
        // (x, 10).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 10, 0));
    }

    @Test
    public void pickedPhotoShowsSharpInFrameOverItsBlur() throws Exception {
        final BottleDrawActivity activity = start();
        assertEquals(0xffdddddd, activity.bottleDrawView.bgBitmap.getPixel(0, 0));
        RecyclerView list = activity.findViewById(R.id.coverRecyclerView);
        // Three frame items are laid out, and the third one's top of 0 puts it on the same row as
        // the first.
        assertEquals(3, list.getChildCount());
        assertEquals(0, list.getChildAt(2).getTop());
        assertTrue(list.getChildAt(0).findViewById(R.id.item_check_status).isActivated());

        View photo = activity.exchangeImageView;
        // A down and an up at the same point stay within the touch slop, so they count as a tap
        // and open the popup.
        touch(photo, MotionEvent.ACTION_DOWN, 10);
        touch(photo, MotionEvent.ACTION_UP, 10);
        activity.exchangeImageView.popupWindow.getContentView().findViewById(R.id.pop_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A 40 by 40 photo, black on its left half (a default Paint is opaque black) and white on
        // its right, gives a hard edge for the blur to soften.
        Bitmap half = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        half.eraseColor(Color.WHITE);
        new Canvas(half).drawRect(0, 0, 20, 40, new Paint());
        File file = new File(activity.getCacheDir(), "half.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            half.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A file Uri carries its path itself, so no media content query is needed to resolve it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The loading dialog shows as soon as the result arrives and is dismissed when processing
        // ends.
        assertTrue(activity.loadingDialog.isShowing());
        TestSupport.idleUntil(() -> !activity.loadingDialog.isShowing());

        Bitmap sharp = ((BitmapDrawable) activity.exchangeImageView.getDrawable()).getBitmap();
        Bitmap blurred = activity.bottleDrawView.bgBitmap;
        // x is 15 pixels left of the photo's centre, inside the black half. There the sharp photo
        // stays black, while the blurred background must be neither black nor white.
        int x = sharp.getWidth() / 2 - 15;
        assertEquals(Color.BLACK, sharp.getPixel(x, 5));
        int grey = Color.red(blurred.getPixel(x, 5));
        assertTrue(grey > 20 && grey < 200);

        // Drawn: the sharp photo through the mask, the frame on top.
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap panel = AppUtils.viewToBitmap(activity.findViewById(R.id.image_panel));
        // Where the mask lets it through, the panel shows the sharp photo's black rather than its
        // blur.
        assertEquals(Color.BLACK, panel.getPixel(150, 160));
        assertEquals(activity.bottleDrawView.overlayBitmap.getPixel(1, 100), panel.getPixel(2, 160));

        touch(photo, MotionEvent.ACTION_DOWN, 10);
        // Moving from x 10 to 60 passes the touch slop, so the whole dx of 60 - 10 = 50 is added
        // to the translation.
        touch(photo, MotionEvent.ACTION_MOVE, 60);
        assertEquals(50f, photo.getTranslationX(), 0f);
    }

    @Test
    public void eachFrameLoadsItsIconWithItsOwnMatte() throws Exception {
        final BottleDrawActivity activity = start();
        final BottleDrawView view = activity.bottleDrawView;
        // The first frame pairs icon p1 with matte p1s; clicking the second item must swap both.
        assertTrue(isAsset("pips/matte/p1s.png", view.maskBitmap));
        assertTrue(isAsset("pips/icons/p1.png", view.overlayBitmap));
        ((RecyclerView) activity.findViewById(R.id.coverRecyclerView)).getChildAt(1).performClick();
        // Only the mask is polled, so the overlay is checked once the mask has changed.
        TestSupport.idleUntil(() -> isAsset("pips/matte/p2s.png", view.maskBitmap));
        assertTrue(isAsset("pips/icons/p2.png", view.overlayBitmap));
    }

    @Test
    public void photoBelowTheSquareFillsItOtherwiseKeepsItsSize() throws Exception {
        BottleDrawActivity activity = start();
        int side = activity.displayMetrics.widthPixels;
        // A square photo one pixel short of the side on both axes is stretched to fill the square.
        activity.layoutImage(Bitmap.createBitmap(side - 1, side - 1, Bitmap.Config.ARGB_8888));
        View photo = activity.exchangeImageView;
        assertEquals(-1, photo.getLayoutParams().width); // MATCH_PARENT
        assertEquals(-1, photo.getLayoutParams().height);
        // With its height equal to the side, this photo is not below the square and keeps its own
        // 10 by side size.
        activity.layoutImage(Bitmap.createBitmap(10, side, Bitmap.Config.ARGB_8888));
        assertEquals(10, photo.getLayoutParams().width);
        assertEquals(side, photo.getLayoutParams().height);
    }

    @Test
    public void bitmapsSetBeforeTheFirstMeasureAreDrawn() {
        // Built without an activity, so the bitmaps are set while the view still has no size.
        BottleDrawView view = new BottleDrawView(RuntimeEnvironment.getApplication());
        Bitmap clear = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        // A transparent mask and overlay leave only the background to show at the centre.
        view.setBitmaps(clear, clear);
        view.setBackgroundBitmap(red);
        int side = view.displayMetrics.widthPixels;
        view.measure(View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, side, side);
        assertEquals(Color.RED, AppUtils.viewToBitmap(view).getPixel(side / 2, side / 2));
    }
}
