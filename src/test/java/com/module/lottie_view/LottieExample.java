package com.module.lottie_view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.game.usport.AppStart;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;

/**
 * Mounts a LottieView on a page, doing the uni-app host's part, plays the animation at the given URL
 * and prints the events it fires and what it answers:
 * mvn test -Dtest=LottieExample -Dlottie.url=file:///path/to/animation.json
 */
@RunWith(RobolectricTestRunner.class)
public class LottieExample {

    @Test
    public void play() throws Exception {
        String url = System.getProperty("lottie.url");
        if (url == null) {
            throw new IllegalArgumentException("give the animation with -Dlottie.url=…");
        }
        ShadowLog.stream = System.out;
        LottieView view = mount(Map.of("width", "300", "height", "300"));
        setProp(view, "isLoop", false);
        setProp(view, "animationUrl", url);
        System.out.println("loaded: " + AppStart.await(() -> lottie(view).getComposition() != null));
        for (int frame = 0; frame < 60; frame++) { // about a second of frames
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        view.isPlaying(data -> System.out.println("isPlaying: " + data));
        view.getProcess(data -> System.out.println("getProcess: " + data));
        view.stop();
        view.isPlaying(data -> System.out.println("isPlaying after stop: " + data));
    }

    /** Mounts a LottieView with these styles in a visible page of the uni-app runtime. */
    static LottieView mount(Map<String, Object> styles) {
        Activity page = Robolectric.setupActivity(PandoraEntry.class);
        LottieView view = new LottieView(new UniSDKInstance(page), null, new AbsComponentData(styles));
        ((ViewGroup) page.findViewById(android.R.id.content)).addView(view.getHostView());
        page.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
        shadowOf(Looper.getMainLooper()).idle();
        // Frames from here on run only as the clock moves on, not all at once in one idle.
        ShadowChoreographer.setPaused(true);
        return view;
    }

    /** Sets a prop by its page name, as the runtime does. */
    static void setProp(LottieView view, String name, Object value) throws Exception {
        for (Method method : LottieView.class.getMethods()) {
            UniComponentProp prop = method.getAnnotation(UniComponentProp.class);
            if (prop != null && prop.name().equals(name)) {
                method.invoke(view, value);
                return;
            }
        }
        throw new IllegalArgumentException("no prop " + name);
    }

    static LottieAnimationView lottie(LottieView view) {
        return view.getHostView().findViewById(R.id.lottie);
    }
}
