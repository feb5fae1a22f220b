/*
 * Robolectric tests of the main menu. They check the ad banner, the start-up permission request,
 * which editor each menu button opens, and a loading dialog shown 1500 ms after coming back that
 * is dismissed on destroy. They also check the double-back exit window and that permissions are
 * requested again on each start until granted.
 */
package com.dorsanor.dave.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.dorsanor.dave.pkcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void idleFor(long ms) {
        // Moves only the main looper's fake clock. `System.currentTimeMillis` is not advanced (see
        // the back-key test).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void menuOpensEditorsAndShowsLoadingOnReturn() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertSame(activity.findViewById(R.id.banner_view), activity.interestView);
        // The start-up permission request uses code 1 and asks for four permissions at once.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        int[] ids = {R.id.collage, R.id.pip, R.id.magz};
        Class<?>[] editors = {GridDrawActivity.class, BottleDrawActivity.class, CoverDrawActivity.class};
        // Buttons and editor classes are paired by index: collage → grid, pip → bottle, magz →
        // cover.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(ids[i]).performClick();
            assertEquals(editors[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
        // A full stop and restart counts as coming back to the menu.
        controller.pause().stop().restart().start().resume();
        // The loading dialog is posted with a 1500 ms delay: at 1499 ms it does not exist yet, and
        // one more millisecond shows it.
        idleFor(1499);
        assertNull(activity.progressDialog);
        idleFor(1);
        assertTrue(activity.progressDialog.isShowing());
        // Destroying the activity must dismiss the dialog.
        controller.pause().stop().destroy();
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void secondBackFinishesOnlyWithinOneAndAHalfSeconds() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the exit hint toast.
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        // The window is timed with System.currentTimeMillis, which the fake clock does not move.
        Thread.sleep(1500);
        // After 1.5 s the window has passed, so this press counts as a new first press and shows a
        // second toast.
        activity.dispatchKeyEvent(back);
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // Pressed again straight away, within the window, this press finishes the activity.
        activity.dispatchKeyEvent(back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsAskedOnEachStartUntilGranted() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowActivity shadow = shadowOf(controller.get());
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        controller.pause().stop().restart().start().resume();
        ShadowActivity.PermissionsRequest second = shadow.getLastRequestedPermission();
        // Still without the permissions, a restart requests them again as a new request object.
        assertNotSame(first, second);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(second.requestedPermissions);
        controller.pause().stop().restart().start().resume();
        // Once granted, a restart makes no new request, so the last request stays the same object.
        assertSame(second, shadow.getLastRequestedPermission());
    }
}
