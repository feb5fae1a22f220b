/*
 * Robolectric tests of the cover editor. `start()` marks this editor's help as seen, opens the
 * cover menu and waits until the first cover is drawn. `bitmap` and `item` read back what the
 * views show. The tests check three things: a panel sized 19:14 to the screen width, a camera
 * photo that appears both under the cover and as the thumbnail of list item 1 until restore, and
 * cover selection. A last test checks how `layoutImage` sizes the photo view against `panelWidth`
 * and `panelHeight`.
 */
package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.sdk.base.Endpoints;

import com.dorsanor.dave.TestSupport;
import com.dorsanor.dave.pkcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverDrawActivityTest {

    static CoverDrawActivity start() throws Exception {
        // Key "b" is the help flag of the cover editor (see StickerTextTest). It must be set
        // before setup, or the help overlay would be shown over the menu.
        TestSupport.helpSeen("b");
        CoverDrawActivity activity = Robolectric.setupActivity(CoverDrawActivity.class);
        activity.findViewById(R.id.menu_cover).performClick();
        // The cover is loaded off the main thread, so the test polls until the image view has a
        // drawable instead of idling once.
        TestSupport.idleUntil(() -> activity.coverImage.getDrawable() != null);
        return activity;
    }

    /**
     * Returns null when the view shows nothing. That lets the restore checks assert that the photo
     * was cleared; any non-bitmap drawable would fail the cast.
     */
    static Bitmap bitmap(ImageView view) {
        BitmapDrawable drawable = (BitmapDrawable) view.getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    /**
     * Indexes attached child views of the recycler, not adapter positions, so it only works while
     * the wanted rows are laid out.
     */
    static View item(Activity activity, int index) {
        return ((RecyclerView) activity.findViewById(R.id.coverRecyclerView)).getChildAt(index);
    }

    @Test
    public void takenPhotoShowsUnderCoverAndInListUntilRestore() throws Exception {
        final CoverDrawActivity activity = start();
        int width = activity.displayMetrics.widthPixels;
        ViewGroup.LayoutParams panel = activity.findViewById(R.id.image_panel).getLayoutParams();
        assertEquals(width, panel.width);
        // Integer arithmetic. For a width of 480 the panel height is 480 * 19 / 14 = 9120 / 14 =
        // 651.
        assertEquals(width * 19 / 14, panel.height);
        assertEquals(0xffd32f2f, bitmap(activity.coverImage).getPixel(0, 0));
        assertEquals(width / 2, item(activity, 0).getWidth());
        // The item height is taken from the already halved width. For a width of 480 that is 240 *
        // 19 / 14 = 325, not half of 651.
        assertEquals(width / 2 * 19 / 14, item(activity, 0).getHeight());
        // Items sit two per row, so item 2 starts a second row below the top.
        assertTrue(item(activity, 2).getTop() > 0);
        assertTrue(item(activity, 0).findViewById(R.id.item_check_status).isActivated());

        View photo = activity.exchangeImageView;
        // A down and up at the same point counts as a tap, which opens the photo's popup menu
        // rather than starting a drag.
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 9, 9, 0));
        activity.exchangeImageView.popupWindow.getContentView().findViewById(R.id.pop_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        String path = TestSupport.photo(activity, 40, 30, Color.RED).getPath();
        // The camera screen answers with a file path extra, not a data URI, and that path is
        // handed straight back here.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra(Endpoints.EXTRA_PATH, path));
        TestSupport.idleUntil(() -> activity.exchangeImageView.getDrawable() != null);
        assertEquals(Color.RED, bitmap(activity.exchangeImageView).getPixel(5, 5));
        // The list thumbnail and the photo view share one Bitmap object, not two equal copies.
        assertSame(bitmap(activity.exchangeImageView), bitmap(item(activity, 1).findViewById(R.id.item_image)));

        activity.addStickerText("hi");
        String fileName = activity.fileName;
        // Restore has to remove the text sticker, clear both the photo and its thumbnail, and pick
        // a new output file name. The looper is idled because part of this is posted.
        activity.findViewById(R.id.restore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, activity.stickerRootView.getChildCount());
        assertNull(bitmap(activity.exchangeImageView));
        assertNull(bitmap(item(activity, 1).findViewById(R.id.item_image)));
        assertNotEquals(fileName, activity.fileName);
    }

    @Test
    public void tappingAnotherCoverLoadsItAndTheSelectedOneFiresNothing() throws Exception {
        final CoverDrawActivity activity = start();
        View second = item(activity, 1);
        second.performClick();
        TestSupport.idleUntil(() -> bitmap(activity.coverImage) != null);
        assertEquals(0xff1976d2, bitmap(activity.coverImage).getPixel(0, 0));
        assertTrue(item(activity, 1).findViewById(R.id.item_check_status).isActivated());
        // Swaps in a listener that fails on any call. The second tap on the already selected cover
        // then passes only if the adapter fires nothing.
        activity.coverAdapter.itemClickListener = (adapter, position) -> fail("fired " + position);
        second.performClick();
    }

    @Test
    public void photoBelowThePanelFillsItOtherwiseKeepsItsSize() throws Exception {
        CoverDrawActivity activity = start();
        View photo = activity.exchangeImageView;
        int height = activity.panelHeight;
        // A bitmap one pixel smaller than the panel in both directions is stretched: both layout
        // params become MATCH_PARENT (-1).
        activity.layoutImage(Bitmap.createBitmap(activity.panelWidth - 1, height - 1, Bitmap.Config.ARGB_8888));
        assertEquals(-1, photo.getLayoutParams().width); // MATCH_PARENT
        assertEquals(-1, photo.getLayoutParams().height);
        // A bitmap as tall as the panel keeps its own size, here 10 × panelHeight. The following
        // null call leaves those params unchanged.
        activity.layoutImage(Bitmap.createBitmap(10, height, Bitmap.Config.ARGB_8888));
        activity.layoutImage(null);
        assertEquals(10, photo.getLayoutParams().width);
        assertEquals(height, photo.getLayoutParams().height);
    }
}
