/*
 * Robolectric tests of sharing and saving from the editors. `pick` fills the grid with a red photo
 * by calling `onActivityResult` directly with the album request code 1. Share must deselect
 * stickers, write a panel-sized PNG to the external cache under `fileName` and send it through the
 * file provider. Exiting asks for confirmation only when there is work; confirming saves the file,
 * declining leaves without writing it, and a failed save keeps the editor open without a success
 * toast.
 */
package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorsanor.dave.TestSupport;
import com.dorsanor.dave.activity.base.BaseCollageActivity;
import com.dorsanor.dave.pkcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareSaveTest {

    static void pick(GridDrawActivity a) throws Exception {
        File photo = TestSupport.photo(a, 40, 30, Color.RED);
        a.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    @Before
    public void helpSeen() {
        // Both help flags are set because one test also opens the cover editor.
        TestSupport.helpSeen("a", "b");
    }

    @Test
    public void shareSendsPanelPngAndExitSavesIt() throws Exception {
        GridDrawActivity a = Robolectric.setupActivity(GridDrawActivity.class);
        pick(a);
        ViewGroup cell = (ViewGroup) ((ViewGroup) a.gridLayout.getChildAt(0)).getChildAt(0);
        // The photo loads asynchronously and must be drawn before sharing, or the PNG would not
        // contain it.
        TestSupport.idleUntil(() -> ((ImageView) cell.getChildAt(0)).getDrawable() != null);
        a.addStickerText("Hi");
        View text = a.stickerRootView.getChildAt(0);
        // The sticker is selected so the test can check that sharing clears the selection.
        text.setSelected(true);

        a.findViewById(R.id.share).performClick();
        assertFalse(text.isSelected());
        assertTrue(a.loadingDialog.isShowing());
        // The image is written in the background while the loading dialog shows. The dialog hiding
        // marks the end of the work.
        TestSupport.idleUntil(() -> !a.loadingDialog.isShowing());
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/*", sent.getType());
        Uri uri = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.dorsanor.dave.pkcamera.fileProvider", uri.getAuthority());
        // The provider URI path is "/cache/" plus `fileName`, matching the file in the external
        // cache dir.
        assertEquals("/cache/" + a.fileName, uri.getPath());
        File file = new File(a.getExternalCacheDir(), a.fileName);
        Bitmap png = BitmapFactory.decodeFile(file.getPath());
        View panel = a.findViewById(R.id.image_panel);
        assertEquals(panel.getWidth(), png.getWidth());
        assertEquals(panel.getHeight(), png.getHeight());
        // The PNG has the panel's size: inside it shows the red photo, while pixel (1,1) near the
        // edge is white.
        assertEquals(Color.RED, png.getPixel(20, 20));
        assertEquals(Color.WHITE, png.getPixel(1, 1));

        // The file is deleted so that only the exit-time save can bring it back.
        assertTrue(file.delete());
        a.findViewById(R.id.previous).performClick();
        a.exitDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idleUntil(a::isFinishing);
        assertEquals(a.getString(R.string.success), ShadowToast.getTextOfLatestToast());
        assertEquals(panel.getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    @Test
    public void exitAsksOnlyWithWorkAndDecliningLeavesAtOnce() throws Exception {
        // With no photo and no sticker, back leaves at once without a dialog.
        GridDrawActivity empty = Robolectric.setupActivity(GridDrawActivity.class);
        empty.findViewById(R.id.previous).performClick();
        assertTrue(empty.isFinishing());

        GridDrawActivity photo = Robolectric.setupActivity(GridDrawActivity.class);
        pick(photo);
        GridDrawActivity sticker = Robolectric.setupActivity(GridDrawActivity.class);
        sticker.addStickerText("Hi");
        // The cover editor asks even with no edits, since it always shows a cover.
        BaseCollageActivity cover = Robolectric.setupActivity(CoverDrawActivity.class);
        for (BaseCollageActivity a : new BaseCollageActivity[] {photo, sticker, cover}) {
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertFalse(a.isFinishing());
            assertTrue(a.exitDialog.dialog.isShowing());
            // Declining finishes without writing the output file.
            a.exitDialog.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(a.isFinishing());
            assertFalse(new File(a.getExternalCacheDir(), a.fileName).exists());
        }
    }

    @Test
    public void failedSaveShowsNoSuccessAndStays() throws Exception {
        GridDrawActivity a = Robolectric.setupActivity(GridDrawActivity.class);
        a.addStickerText("Hi");
        // A folder in the file's place makes writing the PNG fail.
        assertTrue(new File(a.getExternalCacheDir(), a.fileName).mkdir());
        // With the folder blocking the path, confirming exit starts a save that fails.
        a.findViewById(R.id.previous).performClick();
        a.exitDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The test waits for the background save, then idles again to run whatever it posted to
        // the main thread.
        a.shareFuture.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
        assertFalse(a.loadingDialog.isShowing());
        assertNull(ShadowToast.getLatestToast());
    }
}
