/*
 * Tests CameraActivity alone and as started from a grid cell's popup; shoot presses the shutter,
 * waits for the okay button and returns the photo file. One test follows a photo through okay back
 * into GridDrawActivity. Another checks that cancel deletes the file and that okay without a photo
 * adds no path. A third toggles facing and flash twice.
 */
package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import app.sdk.base.Endpoints;

import com.dorsanor.dave.TestSupport;
import com.dorsanor.dave.pkcamera.R;
import com.dorsanor.dave.view.MagicImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    static File shoot(CameraActivity camera) throws Exception {
        camera.findViewById(R.id.ic_camera).performClick();
        // Saving is asynchronous; the okay button showing marks that the photo is written and
        // photoPath set.
        TestSupport.idleUntil(() -> camera.findViewById(R.id.ic_okay).getVisibility() == View.VISIBLE);
        return new File(camera.photoPath);
    }

    static GridDrawActivity grid() {
        // Key a stores the grid editor's help as seen, so its animation does not block idling.
        TestSupport.helpSeen("a");
        return Robolectric.setupActivity(GridDrawActivity.class);
    }

    @Test
    public void photoTakenFromGridCellLoadsIntoIt() throws Exception {
        GridDrawActivity grid = grid();
        ViewGroup frame = (ViewGroup) ((ViewGroup) grid.gridLayout.getChildAt(0)).getChildAt(0);
        MagicImageView cell = (MagicImageView) frame.getChildAt(0);
        // Calls showPopup directly instead of sending a tap.
        cell.showPopup(0, 0);
        cell.popupWindow.getContentView().findViewById(R.id.pop_camera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(grid).getNextStartedActivityForResult();
        assertEquals(2, request.requestCode);
        // The camera is built from the very intent the grid started; the controller is kept to
        // drive pause and resume.
        ActivityController<CameraActivity> controller =
                Robolectric.buildActivity(CameraActivity.class, request.intent).setup();
        CameraActivity camera = controller.get();
        View shutter = camera.findViewById(R.id.ic_camera);
        assertTrue(shutter.isEnabled());
        controller.pause();
        // The shutter is disabled while paused and enabled again on resume.
        assertFalse(shutter.isEnabled());
        controller.resume();
        File photo = shoot(camera);
        assertEquals(View.GONE, shutter.getVisibility());
        assertEquals(View.VISIBLE, camera.findViewById(R.id.ic_cancel).getVisibility());
        assertEquals(camera.getExternalCacheDir(), photo.getParentFile());
        camera.findViewById(R.id.ic_okay).performClick();
        assertTrue(camera.isFinishing());
        // The camera's result code and intent go back to the grid, as when a started activity
        // finishes.
        shadowOf(grid).receiveResult(request.intent, shadowOf(camera).getResultCode(),
                shadowOf(camera).getResultIntent());
        TestSupport.idleUntil(() -> cell.getDrawable() != null);
        assertEquals(photo.getPath(), grid.imagePaths.get(0));
        int pixel = ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0);
        // Compression and decoding may shift the grey slightly, hence the tolerance of 8 on the
        // red channel.
        assertEquals(Color.red(Color.GRAY), Color.red(pixel), 8);
    }

    @Test
    public void cancelDeletesPhotoAndOkWithoutPhotoIsIgnored() throws Exception {
        CameraActivity camera = Robolectric.setupActivity(CameraActivity.class);
        File first = shoot(camera);
        assertTrue(first.length() > 0);
        camera.findViewById(R.id.ic_cancel).performClick();
        assertFalse(first.exists());
        View shutter = camera.findViewById(R.id.ic_camera);
        assertTrue(shutter.getVisibility() == View.VISIBLE && shutter.isEnabled());
        assertEquals(View.GONE, camera.findViewById(R.id.ic_okay).getVisibility());
        // A second shot is saved under a new file, not the deleted one's.
        assertFalse(first.equals(shoot(camera)));
        camera.findViewById(R.id.ic_cancel).performClick();
        // Okay after cancel has no photo, so the result carries no path extra, and the grid adds
        // nothing even with RESULT_OK.
        camera.findViewById(R.id.ic_okay).performClick();
        Intent result = shadowOf(camera).getResultIntent();
        assertNull(result.getStringExtra(Endpoints.EXTRA_PATH));
        GridDrawActivity grid = grid();
        grid.onActivityResult(2, Activity.RESULT_OK, result);
        assertEquals(0, grid.imagePaths.size());
    }

    @Test
    public void switchesToggleFacingAndFlash() {
        CameraActivity camera = Robolectric.setupActivity(CameraActivity.class);
        View flash = camera.findViewById(R.id.flash_switch);
        for (int round = 1; round <= 2; round++) {
            camera.findViewById(R.id.ic_exchange_camera).performClick();
            flash.performClick();
            // After the first clicks facing is 1 and flash 2 with the switch activated; the second
            // clicks return both to 0 and clear it.
            assertEquals(round % 2, camera.cameraView.getFacing());
            assertEquals(round % 2 * 2, camera.cameraView.getFlash());
            assertEquals(round == 1, flash.isActivated());
        }
        // The back button finishes the activity.
        camera.findViewById(R.id.return_back).performClick();
        assertTrue(camera.isFinishing());
    }
}
