/*
 * Robolectric tests of the grid collage editor. A cell is a frame holding a group whose first
 * child is a `MagicImageView`. `request` taps a cell, checks that it became `selectedIndex` and
 * shows its popup, then clicks a popup action and returns the activity request it started. The
 * tests cover the main-menu launch, shape, border and color changes, album and camera picks,
 * dragging a photo and restore. They also check rows × columns cell layouts, keeping a picked path
 * across shape changes, and ignoring a cancelled pick.
 */
package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.sdk.base.Endpoints;

import com.dorsanor.dave.TestSupport;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.MagicImageView;
import com.github.mata1.simpledroidcolorpicker.pickers.CircleColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GridDrawActivityTest {

    static MagicImageView cell(GridDrawActivity a, int index) {
        ViewGroup frame = (ViewGroup) a.gridLayout.getChildAt(index);
        // Frame → inner group → image view. A change to the cell layout breaks every test that
        // uses this.
        return (MagicImageView) ((ViewGroup) frame.getChildAt(0)).getChildAt(0);
    }

    static int pixel(GridDrawActivity a, int index) throws Exception {
        // The picked photo is decoded asynchronously. The pixel at (1,1) is read only once a
        // drawable exists.
        TestSupport.idleUntil(() -> cell(a, index).getDrawable() != null);
        return ((BitmapDrawable) cell(a, index).getDrawable()).getBitmap().getPixel(1, 1);
    }

    static void touch(View view, int action, float x) {
        // Only x varies. y is fixed at 9 so every touch lands inside the view.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 9, 0));
    }

    static void shape(GridDrawActivity a, int id) {
        ImageView item = new ImageView(a);
        item.setTag(id);
        // Feeds the shape's drawable id as the tag straight to the adapter's click handler,
        // bypassing the recycler's item views.
        a.shapeAdapter.onClick(item);
    }

    static IntentForResult request(GridDrawActivity a, int index, int action) {
        MagicImageView cell = cell(a, index);
        touch(cell, MotionEvent.ACTION_DOWN, 5);
        touch(cell, MotionEvent.ACTION_UP, 5);
        assertEquals(index, a.selectedIndex);
        assertTrue(cell.popupWindow.isShowing());
        cell.popupWindow.getContentView().findViewById(action).performClick();
        return shadowOf(a).getNextStartedActivityForResult();
    }

    /**
     * Every test here needs the grid editor's help flag "a" set first, or the help overlay would
     * cover the editor.
     */
    @Before
    public void helpSeen() {
        TestSupport.helpSeen("a");
    }

    @Test
    public void collageFromMainMenu() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.collage).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        GridDrawActivity a = Robolectric.buildActivity(GridDrawActivity.class, intent).setup().get();
        ViewGroup grid = a.gridLayout;
        View panel = a.findViewById(R.id.effectPanel);

        a.findViewById(R.id.menu_shape).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_shape_panel).getVisibility());
        RecyclerView shapes = a.findViewById(R.id.shapeRecyclerView);
        // Nine shape items, with the first marked active by default.
        assertEquals(9, shapes.getChildCount());
        assertTrue(shapes.getChildAt(0).isActivated());
        shapes.getChildAt(5).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Picking a shape shows the effect panel briefly; it is hidden again within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.GONE, panel.getVisibility());
        // Shape 6 is 2 rows × 2 columns (index 5 of the table below), so the cell height is grid
        // width / 2.
        assertEquals(grid.getWidth() / 2, grid.getChildAt(3).getLayoutParams().height);

        a.findViewById(R.id.menu_border).performClick();
        ((SeekBar) a.findViewById(R.id.borderSeekBar)).setProgress(12);
        // The border seek bar value is used directly as cell padding: progress 12 gives 12 px.
        assertEquals(12, grid.getChildAt(3).getPaddingLeft());
        CircleColorPicker ring = a.findViewById(R.id.borderColorPicker);
        // A touch on the ring picks a color, and the grid background takes that same color.
        touch(ring, MotionEvent.ACTION_DOWN, 0);
        assertEquals(ring.getColor(), ((ColorDrawable) grid.getBackground()).getColor());

        IntentForResult pick = request(a, 3, R.id.pop_album);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The album pick uses request code 1 and the camera uses 2 (see the later test).
        assertEquals(1, pick.requestCode);
        Uri photo = Uri.fromFile(TestSupport.photo(a, 40, 30, Color.RED));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(Color.RED, pixel(a, 3));

        MagicImageView view = cell(a, 3);
        // A move of exactly the touch slop does not translate the photo yet. The next move of 10
        // px more translates it by 10, so translation is counted from where the slop was passed,
        // and the drag does not open the popup.
        int slop = ViewConfiguration.get(a).getScaledTouchSlop();
        touch(view, MotionEvent.ACTION_DOWN, 50);
        touch(view, MotionEvent.ACTION_MOVE, 50 + slop);
        assertEquals(0, view.getTranslationX(), 0);
        touch(view, MotionEvent.ACTION_MOVE, 60 + slop);
        touch(view, MotionEvent.ACTION_UP, 60 + slop);
        assertEquals(10, view.getTranslationX(), 0);
        assertFalse(view.popupWindow.isShowing());

        String name = a.fileName;
        a.findViewById(R.id.restore).performClick();
        // Restore forgets every picked path and chooses a new output file name.
        assertEquals(0, a.imagePaths.size());
        assertNotEquals(name, a.fileName);
    }

    @Test
    public void cellsAreRowsTimesColumns() throws Exception {
        GridDrawActivity a = Robolectric.setupActivity(GridDrawActivity.class);
        int width = a.gridLayout.getWidth();
        // Rows and columns of shapes 1 to 9. Shape 8, for example, is 2 × 3: six cells, each width
        // / 3 wide and width / 2 tall.
        int[] rows = {1, 2, 3, 1, 1, 2, 3, 2, 3};
        int[] columns = {1, 1, 1, 2, 3, 2, 2, 3, 3};
        // Runs from shape 9 down, so each step changes the layout from a different shape than the
        // default.
        for (int i = 8; i >= 0; i--) {
            shape(a, R.drawable.class.getField("shape" + (i + 1)).getInt(null));
            assertEquals(rows[i] * columns[i], a.gridLayout.getChildCount());
            ViewGroup.LayoutParams lp = a.gridLayout.getChildAt(0).getLayoutParams();
            // A single column or row uses MATCH_PARENT (-1). Otherwise the size is the grid width
            // divided by the count; heights are also based on the width.
            assertEquals(columns[i] == 1 ? -1 : width / columns[i], lp.width);
            assertEquals(rows[i] == 1 ? -1 : width / rows[i], lp.height);
        }
    }

    @Test
    public void keptPathRedrawn_cancelIgnored() throws Exception {
        GridDrawActivity a = Robolectric.setupActivity(GridDrawActivity.class);
        // Shape 9 is 3 × 3, so cell 3 exists for the camera request.
        shape(a, R.drawable.shape9);
        IntentForResult camera = request(a, 3, R.id.pop_camera);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        assertEquals(2, camera.requestCode);
        String path = TestSupport.photo(a, 20, 20, Color.BLUE).getPath();
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra(Endpoints.EXTRA_PATH, path));
        // Shape 2 has only two cells, so cell 3 is dropped. Switching on to shape 6 recreates it,
        // and it must redraw the kept blue photo.
        shape(a, R.drawable.shape2);
        shape(a, R.drawable.shape6);
        assertEquals(Color.BLUE, pixel(a, 3));

        IntentForResult pick = request(a, 0, R.id.pop_album);
        // A cancelled result must not store its URI for cell 0. The only entry stays the one from
        // the camera.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent().setData(Uri.parse("file://" + path)));
        assertNull(a.imagePaths.get(0));
        assertEquals(1, a.imagePaths.size());
    }
}
