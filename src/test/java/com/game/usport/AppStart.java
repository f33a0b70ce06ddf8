package com.game.usport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app under Robolectric as Android does, from the manifest's launcher activity, and
 * prints what the splash shows and where it hands over: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        MainActivity splash = (MainActivity) activity;
        System.out.println("version label: " + splash.<android.widget.TextView>findViewById(com.wusp.cch.R.id.sp_ver).getText());
        System.out.println("skip label: " + splash.<android.widget.TextView>findViewById(com.wusp.cch.R.id.sp_jump_btn).getText());
        Intent next = awaitHandOver(activity);
        System.out.println("handed over to: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        System.out.println("splash finished: " + activity.isFinishing());
    }

    /** Runs the main looper until the activity has started another one, for at most 6 s. */
    static Intent awaitHandOver(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Runs the main looper a frame at a time until done answers true, for at most 6 s. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 375; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
