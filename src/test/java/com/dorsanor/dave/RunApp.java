/*
 * Launches the package's launcher activity and runs the main looper for one simulated second. It
 * then builds the first activity that the launcher activity started and prints the visible text of
 * that screen.
 */
package com.dorsanor.dave;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in Robolectric as a launcher would (README: `mvn -q test -Dtest=RunApp`); not a
 * test, and not picked up by the test run. Robolectric creates App from the manifest.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        // getLaunchIntentForPackage resolves the manifest's launcher activity into an explicit
        // intent.
        Activity activity = start(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
        System.out.println("Started " + activity.getClass().getSimpleName());
        // StartTest shows the splash screens move on at exactly one second; with less time
        // getNextStartedActivity would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity = start(shadowOf(activity).getNextStartedActivity());
        System.out.println("Landed on " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, post-create and resume and makes the window visible, so views
        // can report isShown.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // isShown also hides text under hidden parents; the walk still descends into hidden groups
        // but prints nothing from them.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
