/*
 * Checks that App is the Robolectric application and that each of the two splash activities starts
 * MainActivity at the one-second mark and finishes itself.
 */
package com.dorsanor.dave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorsanor.dave.activity.FlyActivity;
import com.dorsanor.dave.activity.FlyXActivity;
import com.dorsanor.dave.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainMenuAfterOneSecond() {
        assertSame(RuntimeEnvironment.getApplication(), App.instance);
        // Each class is set up through the FlyActivity type, so both must extend FlyActivity.
        for (Class<? extends FlyActivity> splash : new Class[] {FlyActivity.class, FlyXActivity.class}) {
            FlyActivity activity = Robolectric.setupActivity(splash);
            // 900 ms and then 100 ms bracket the delay: nothing may start before 1 s, and the main
            // menu must have started by 1 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
            assertEquals(splash.getName(), null, shadowOf(activity).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
