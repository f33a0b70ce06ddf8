/*
 * Robolectric tests of the splash MainActivity, each on a fresh activity: the version label,
 * whether it shows the bundled image or one named by a serialized Splash record, the hand-over to
 * PandoraEntry after the countdown or on skip, and the analytics start. The saving tests write
 * their files before setupActivity, because the image is checked right after setup.
 */
package com.game.usport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.usport.entity.Splash;
import com.tendcloud.tenddata.TCAgent;
import com.wusp.cch.R;

import io.dcloud.PandoraEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the bitmap behind sp_bg; the cast fails if the activity set a drawable of another
     * kind.
     */
    private Bitmap splashShown(MainActivity activity) {
        ImageView bg = activity.findViewById(R.id.sp_bg);
        return ((BitmapDrawable) bg.getDrawable()).getBitmap();
    }

    private void saveSplash(String imagePath) throws Exception {
        // The record is written with Java serialization, which is the format
        // SerializableUtils.readObject reads back, so Splash must be Serializable.
        File dir = new File(app.getFilesDir(), "alpha/splash");
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, "splash.srr")))) {
            out.writeObject(new Splash("http://example.invalid/s.png", dir.getPath(), imagePath));
        }
    }

    @Test
    public void showsVersionAndBundledSplashWithoutRecord() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        TextView version = activity.findViewById(R.id.sp_ver);
        assertEquals("1.0.0", version.getText().toString());
        // A width of 72 is how these tests recognize the bundled splash, as against the 30x40
        // saved one.
        assertEquals(72, splashShown(activity).getWidth());
    }

    @Test
    public void showsSavedSplashImage() throws Exception {
        File image = new File(app.getFilesDir(), "saved.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Writes a real 30x40 PNG so the activity decodes a file whose size differs from the
            // bundled image.
            Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        saveSplash(image.getPath());
        Bitmap shown = splashShown(Robolectric.setupActivity(MainActivity.class));
        assertEquals(30, shown.getWidth());
        assertEquals(40, shown.getHeight());
    }

    @Test
    public void missingSavedImageFallsBackToBundledSplash() throws Exception {
        // The record names a file that is never created, so the activity must fall back rather
        // than fail.
        saveSplash(new File(app.getFilesDir(), "gone.png").getPath());
        assertEquals(72, splashShown(Robolectric.setupActivity(MainActivity.class)).getWidth());
    }

    @Test
    public void handsOverToUniAppRuntimeWhenCountdownEnds() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // After 4.3 s of looper time nothing has started yet; awaitHandOver then steps 16 ms at a
        // time for up to 6 s more until a start appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4300));
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent next = AppStart.awaitHandOver(activity);
        assertNotNull(next);
        assertEquals(PandoraEntry.class.getName(), next.getComponent().getClassName());
        // Masking keeps only the CLEAR_TOP bit, so other flags on the intent do not affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipClickHandsOverOnce() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.sp_jump_btn).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PandoraEntry.class.getName(), next.getComponent().getClassName());
        // Six seconds covers the countdown, so a second start here would mean the timed hand-over
        // still fired after the skip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void startsAnalyticsWithAppContextAndChannel() {
        Robolectric.setupActivity(MainActivity.class);
        // TCAgent keeps what init received in static fields, so this reads back the context and
        // channel the activity passed.
        assertSame(app, TCAgent.getContext());
        assertEquals("su09xiaomi", TCAgent.getChannelId());
    }
}
