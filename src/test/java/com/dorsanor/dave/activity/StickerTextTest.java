/*
 * Robolectric tests of stickers, text and help pages in the editors. `ChoreographerShadow` is
 * paused so the looping help animation advances only with `idle`, 50 ms per frame. The tests cover
 * the help animation and its dismissal, adding a sticker and a colored text, single selection,
 * dragging, and deleting through the popup. They also check how a sticker's size is chosen from
 * its bitmap, and that each editor stores its own help flag in the shared preferences.
 */
package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.collage.listener.BitmapLoadListener;

import com.dorsanor.dave.TestSupport;
import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.MagicTextView;
import com.dorsanor.dave.view.StickerRootView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {

    /** The help animation replays forever: frames run only as the clock is advanced. */
    @Before
    public void framesOnlyWithClock() {
        ShadowChoreographer.setPaused(true);
    }

    /** One frame per 50 ms step. */
    static void idle(long ms) {
        // Steps in 50 ms slices so one frame runs per step. A duration that is not a multiple of
        // 50 is rounded up.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void helpThenStickerAndTextAreAddedSelectedAndDeleted() throws Exception {
        GridDrawActivity a = Robolectric.setupActivity(GridDrawActivity.class);
        View help = a.findViewById(R.id.help_shape_page), spot = a.findViewById(R.id.water_spot_shape);
        View pop = a.findViewById(R.id.view_image_pop), panel = a.findViewById(R.id.effectPanel);
        idle(600);
        // 600 ms into the animation the water spot is partly faded.
        assertTrue(spot.getAlpha() > 0 && spot.getAlpha() < 1);
        // Scale and alpha are tied as scale = 3 × (1 − alpha): alpha 0.4 gives a scale of 1.8.
        assertEquals(3 * (1 - spot.getAlpha()), spot.getScaleX(), 1e-4);
        assertEquals(View.VISIBLE, pop.getVisibility());
        idle(1800);
        // By 2400 ms the image popup hint has been hidden.
        assertEquals(View.GONE, pop.getVisibility());
        help.performClick();
        assertEquals(View.GONE, help.getVisibility());
        // Frames run freely again once help is closed, so later panel animations finish while
        // idling.
        ShadowChoreographer.setPaused(false);

        a.findViewById(R.id.menu_sticker).performClick();
        idle(50);
        RecyclerView grid = a.findViewById(R.id.stickerRecyclerView);
        assertEquals(3, grid.getChildCount());
        // Three stickers are laid out on four columns.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        grid.getChildAt(0).performClick();
        StickerRootView root = a.stickerRootView;
        // The sticker bitmap loads asynchronously, so the test waits for the sticker view.
        TestSupport.idleUntil(() -> root.getChildCount() == 1);
        View sticker = root.getChildAt(0);
        idle(100);
        assertEquals(View.GONE, panel.getVisibility());

        a.findViewById(R.id.menu_text).performClick();
        // Adding empty text only shows the hint toast: no view is added and the panel stays open.
        a.findViewById(R.id.add_sticker_text).performClick();
        idle(200);
        assertEquals(a.getString(R.string.text_hint), ShadowToast.getTextOfLatestToast());
        assertEquals(1, root.getChildCount());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // A touch on the picker sets the color, and the input field shows text in that color.
        touch(a.colorPicker, MotionEvent.ACTION_DOWN, 0, 10);
        int color = a.colorPicker.getColor();
        assertEquals(color, a.textInput.getCurrentTextColor());
        a.textInput.setText("Hi");
        a.findViewById(R.id.add_sticker_text).performClick();
        MagicTextView text = (MagicTextView) root.getChildAt(1);
        assertEquals("Hi", text.getText().toString());
        assertEquals(color, text.getCurrentTextColor());
        // After a successful add the input is cleared and the panel closes.
        assertEquals("", a.textInput.getText().toString());
        idle(100);
        assertEquals(View.GONE, panel.getVisibility());

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        touch(text, MotionEvent.ACTION_DOWN, 10, 10);
        // Touching one sticker deselects the other, so only one stays selected.
        assertFalse(sticker.isSelected());
        assertTrue(text.isSelected());
        touch(text, MotionEvent.ACTION_MOVE, 60, 40);
        touch(text, MotionEvent.ACTION_UP, 60, 40);
        // A drag from x 10 to 60 translates by 50, and no popup is ever created for a drag.
        assertEquals(50, text.getTranslationX(), 0.01);
        assertNull(text.popupWindow);
        touch(text, MotionEvent.ACTION_DOWN, 5, 5);
        touch(text, MotionEvent.ACTION_UP, 5, 5);
        assertTrue(text.popupWindow.isShowing());
        text.popupWindow.getContentView().findViewById(R.id.pop_delete).performClick();
        assertFalse(text.popupWindow.isShowing());
        // Delete closes the popup and removes the text, leaving the sticker.
        assertEquals(1, root.getChildCount());
    }

    @Test
    public void stickerSizeFollowsBitmapSize() {
        GridDrawActivity a = Robolectric.setupActivity(GridDrawActivity.class);
        // `s` is the default sticker size and `w` the screen width.
        int s = a.resources.getDimensionPixelSize(R.dimen.sticker_default_size);
        int w = a.displayMetrics.widthPixels;
        // Each case is {bitmap width, bitmap height, expected width, expected height}. Below s in
        // both directions gives s × s. At least w in both gives w × w. In the other two cases the
        // bitmap's own size is kept.
        int[][] cases = {{s - 1, s - 1, s, s}, {s, s - 1, s, s - 1}, {w + 9, w, w, w}, {w + 9, w - 1, w + 9, w - 1}};
        for (int[] c : cases) {
            Bitmap bitmap = Bitmap.createBitmap(c[0], c[1], Bitmap.Config.ARGB_8888);
            // The load listener is called directly with the bitmap, skipping image loading.
            new BitmapLoadListener(a).onResourceReady(bitmap, null, null, null, true);
            idle(50);
            View sticker = a.stickerRootView.getChildAt(a.stickerRootView.getChildCount() - 1);
            assertEquals(c[2], sticker.getLayoutParams().width);
            assertEquals(c[3], sticker.getLayoutParams().height);
        }
    }

    @Test
    public void helpIsDismissedPerEditor() {
        Class<? extends BaseCollageActivity>[] editors =
                new Class[] {GridDrawActivity.class, CoverDrawActivity.class, BottleDrawActivity.class};
        String[] keys = {"a", "b", "c"};
        // All help flags share this one preferences file.
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("com.dorsanor.dave.pkcamera", 0);
        for (int i = 0; i < 3; i++) {
            View help = Robolectric.setupActivity(editors[i]).findViewById(R.id.help_shape_page);
            assertEquals(keys[i], View.VISIBLE, help.getVisibility());
            help.performClick();
            // Closing help stores 1 under that editor's key. The file gains exactly one key per
            // editor, and the next launch hides help.
            assertEquals(1, sp.getInt(keys[i], 0));
            assertEquals(i + 1, sp.getAll().size());
            help = Robolectric.setupActivity(editors[i]).findViewById(R.id.help_shape_page);
            assertEquals(View.GONE, help.getVisibility());
        }
    }
}
