/*
 * Shows a splash screen for about five seconds, then starts PandoraEntry and closes itself. The
 * background image comes from a serialized Splash record in the app's files directory when that
 * record and its image file can be read; otherwise the bundled mipmap image is shown. Four paths
 * lead to toSportApp: the countdown finishing at about 4.4 s, a 5000 ms post on the skip button, a
 * background thread after a 5 s sleep, and a click on the skip button. The isGoApp flag inside
 * toSportApp lets only the first of these start the next screen.
 */
package com.game.usport;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.game.usport.entity.Splash;
import com.game.usport.utils.SerializableUtils;
import com.module.talkingdata.TalkingDataModule;
import com.wusp.cch.R;
import com.wusp.cch.databinding.AppMainBinding;

import io.dcloud.PandoraEntry;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG  = "MainActivity";

    private AppMainBinding binding;
    /**
     * Joined to the absolute files-directory path, so the record is read from
     * <filesDir>/alpha/splash/splash.srr.
     */
    String SPLASH_PATH = "/alpha/splash";
    String SPLASH_FILE_NAME = "splash.srr";
    private Splash mSplash;
    /**
     * Becomes true the first time toSportApp runs and is never cleared; the background thread and
     * every later toSportApp call check it.
     */
    private boolean isGoApp;
    /**
     * Created in startClock and cancelled in toSportApp, so startClock must run before toSportApp
     * is first called.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AppMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        isGoApp = false;
        // A translucent status bar lets the splash image draw behind it, and keep-screen-on stops
        // the display dimming during the wait.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        binding.spJumpBtn.setOnClickListener(this);
        // Runs before the thread starts, so the countdown exists before any timed path can reach
        // toSportApp and cancel it.
        showSplash();
        new Thread() {
            @Override
            public void run() {
                try {
                    // A fallback at the same time as the delayed post, after the countdown's finish.
                    sleep(5000);
                    if (isGoApp) {
                        return;
                    }
                    toSportApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        TalkingDataModule talkingDataModule = new TalkingDataModule();
        talkingDataModule.init(this.getApplicationContext(), "su09xiaomi");
    }

    private void showSplash() {
        binding.spVer.setText(getAppVersion());
        // Always decoded, because it is the fallback whenever no usable local image exists.
        Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.splash);
        mSplash = getLocalSplash();
        // Only a record with a non-empty savePath gets a load attempt, though loadImage itself
        // reads imagePath.
        if (mSplash != null && !TextUtils.isEmpty(mSplash.savePath)) {
            Bitmap bitmap = loadImage();
            if (bitmap != null) {
                binding.spBg.setImageBitmap(bitmap);
            } else {
                binding.spBg.setImageBitmap(mBitmap);
            }
        } else {
            binding.spBg.setImageBitmap(mBitmap);
        }
        binding.spJumpBtn.setVisibility(View.INVISIBLE);
        // Posted through the view, so toSportApp runs on the main thread 5000 ms later.
        binding.spJumpBtn.postDelayed(this::toSportApp, 5000);
        startClock();
    }

    private String getAppVersion() {
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private Splash getLocalSplash() {
        // Stays null if reading throws IOException, which makes showSplash use the bundled image.
        Splash mSplash = null;
        try {
            mSplash = (Splash) SerializableUtils.readObject(
                    SerializableUtils.getSerializableFile(getFilesDir().getAbsolutePath() + SPLASH_PATH, SPLASH_FILE_NAME));
        } catch (IOException e) {
            Log.d("SplashDemo", "SplashActivity 获取本地序列化闪屏失败" + e.getMessage());
        }
        return mSplash;
    }

    private void startClock() {
        binding.spJumpBtn.setVisibility(View.INVISIBLE);
        // Runs 4400 ms with 1000 ms ticks: labels read 4s, 3s, 2s and 1s, then onFinish fires at
        // about 4.4 s, before either 5 s path.
        countDownTimer = new CountDownTimer(4400, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder, so 3400 ms left shows as 3s.
                binding.spJumpBtn.setText("跳过 " + millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                binding.spJumpBtn.setText("跳过 0s");
                toSportApp();
            }
        };
        countDownTimer.start();
    }

    /**
     * Cancelling stops the countdown so onFinish will not call here again. Once isGoApp is set,
     * later calls (and the background thread) return early, so the next screen starts once.
     */
    private synchronized void toSportApp() {
        if (isGoApp) {
            return;
        }
        countDownTimer.cancel();
        isGoApp = true;
        try {
            // The background thread can also call here, so the launch is moved onto the UI thread.
            runOnUiThread(() -> {
                try {
                    Intent intent = new Intent(MainActivity.this, PandoraEntry.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // Finishing removes the splash, so Back from the next screen does not return
                    // to it.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap loadImage() {
        FileInputStream fis;
        Bitmap bitmap = null;
        try {
            String localImageUrl = mSplash.imagePath;
            if (localImageUrl == "") {
                return null;
            }
            File file = new File(localImageUrl);
            // A missing file gives null, so the caller falls back to the bundled image.
            if (!file.exists()) {
                return null;
            }
            fis = new FileInputStream(localImageUrl);
            // An undecodable stream gives null, and any exception leaves bitmap null too.
            bitmap = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public void onClick(View view) {
        // Only the skip button leads to the next screen from a click.
        if (view.getId() == R.id.sp_jump_btn) {
            toSportApp();
        }
    }
}
