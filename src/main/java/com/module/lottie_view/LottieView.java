/*
 * Renders a Lottie animation inside a uni-app component whose host view is inflated from the
 * lottie_view layout and sized from the component's width and height styles. Attribute setters and
 * startAnimation(JSONObject) store values in shared string fields and then call the private
 * startAnimation(). That method does nothing until animationUrl is non-blank; after that it pushes
 * repeat count, progress range, speed and progress onto the LottieAnimationView found by id and
 * loads the source. The other JS methods look up the same view to pause, resume, cancel or report
 * state through callbacks, and animator events are re-sent as component events.
 */
package com.module.lottie_view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;
import io.dcloud.feature.uniapp.ui.component.UniComponentProp;

import java.io.File;
import java.io.FileInputStream;
import java.util.Objects;
import java.util.zip.ZipInputStream;

import okio.BufferedSource;
import okio.Okio;

import utils.NvueStyleConverter;

/**
 * LottieView 组件
 */
public class LottieView extends UniComponent<View> {
    private static final String TAG = "LottieView";

    /**
     * Loops forever by default; 0 means play once, which is what the isLoop setter and
     * startAnimation(JSONObject) use for false.
     */
    private int repeatCount = ValueAnimator.INFINITE;
    private String animationUrl = "";
    /**
     * The range, speed and progress are kept as strings and parsed with Float.parseFloat only
     * inside startAnimation(), before its try block, so each must hold a float literal such as
     * "0.25" or the call that reaches the parse throws NumberFormatException.
     */
    private String minProgress = "0";
    private String maxProgress = "1";
    private String speed = "1";
    private String progress = "0";

    public LottieView(UniSDKInstance instance, AbsVContainer parent, int ref, AbsComponentData basicComponentData) {
        super(instance, parent, ref, basicComponentData);
    }

    public LottieView(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected View initComponentHostView(Context context) {
        // 加载布局，并按样式中的宽高设置根布局尺寸
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the layout's own root params are not applied and are
        // replaced below; the other methods later find the lottie child of this view through
        // getHostView().
        View rootView = inflater.inflate(R.layout.lottie_view, null, false);
        LinearLayout root = rootView.findViewById(R.id.root);

        if (getStyles() != null) {
            // A missing width or height style falls back to "0", which goes through
            // NvueStyleConverter.convertToDp like any other value.
            String width = getStyles().get("width") != null ? Objects.requireNonNull(getStyles().get("width")).toString() : "0";
            String height = getStyles().get("height") != null ? Objects.requireNonNull(getStyles().get("height")).toString() : "0";
            int widthInt = NvueStyleConverter.convertToDp(width, context);
            int heightInt = NvueStyleConverter.convertToDp(height, context);
            root.setLayoutParams(new LinearLayout.LayoutParams(widthInt, heightInt));
            // The layout request is posted to run later instead of inline, after the new params
            // are set.
            root.post(root::requestLayout);
        }
        return rootView;
    }


    /**
     * 是否循环播放
     *
     * @param isLoop 是否循环
     */
    @UniComponentProp(name = "isLoop")
    public void setLottieAnimationIsLoop(boolean isLoop) {
        // Each setter restarts playback with all stored values; props set before animationUrl are
        // only stored, because startAnimation() returns at once while the URL is blank and applies
        // them when the URL arrives.
        repeatCount = isLoop ? ValueAnimator.INFINITE : 0;
        startAnimation();
    }

    /**
     * 动画路径 string 空
     * 网络 url 或 file:// 开头的本地文件路径，自动判断
     *
     * @param path 路径
     */
    @UniComponentProp(name = "animationUrl")
    public void setLottieAnimationUrl(String path) {
        animationUrl = path;
        startAnimation();
    }

    /**
     * start 值 string 0
     *
     * @param start 0~1
     */
    @UniComponentProp(name = "fromProgress")
    public void setFromProgress(String start) {
        this.minProgress = start;
        startAnimation();
    }

    /**
     * end 值 string 1
     *
     * @param end 0~1
     */
    @UniComponentProp(name = "toProgress")
    public void setToProgress(String end) {
        this.maxProgress = end;
        startAnimation();
    }

    /**
     * 播放速度 string 1
     *
     * @param speed 速度倍数
     */
    @UniComponentProp(name = "setSpeed")
    public void setSpeed(String speed) {
        this.speed = speed;
        startAnimation();
    }

    /**
     * 当前进度 string 0
     *
     * @param progress 0~1
     */
    @UniJSMethod(uiThread = true)
    public void setProcess(String progress) {
        // progress is changed only here, and startAnimation(JSONObject) leaves it as it was, so a
        // value set once is applied again on every later restart.
        this.progress = progress;
        startAnimation();
    }

    @UniJSMethod(uiThread = true)
    public void pause() {
        View rootView = getHostView();
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie);
        lottieAnimationView.pauseAnimation();
    }

    @UniJSMethod(uiThread = true)
    public void resume() {
        View rootView = getHostView();
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie);
        lottieAnimationView.resumeAnimation();
    }

    @UniJSMethod(uiThread = true)
    public void stop() {
        View rootView = getHostView();
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie);
        lottieAnimationView.cancelAnimation();
    }

    /**
     * The callback gets one object such as {"isPlaying": true}; with a null callback the state is
     * read and dropped.
     */
    @UniJSMethod(uiThread = true)
    public void isPlaying(UniJSCallback callback) {
        View rootView = getHostView();
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie);
        boolean isAnimating = lottieAnimationView.isAnimating();
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("isPlaying", isAnimating);
            // 使用回调返回结果
            callback.invoke(data);
        }
    }

    /**
     * Reports the view's current progress as a float under the key "progress", e.g. {"progress":
     * 0.5}.
     */
    @UniJSMethod(uiThread = true)
    public void getProcess(UniJSCallback callback) {
        View rootView = getHostView();
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie);
        float progress = lottieAnimationView.getProgress();
        if (callback != null) {
            JSONObject data = new JSONObject();
            data.put("progress", progress);
            // 使用回调返回结果
            callback.invoke(data);
        }
    }

    @UniJSMethod(uiThread = true)
    public void startAnimation(JSONObject options) {
        options = new JSONObject(options);
        // A missing isLoop reads as false, so unlike the isLoop prop's default the animation then
        // plays once.
        repeatCount = options.getBooleanValue("isLoop") ? ValueAnimator.INFINITE : 0;
        animationUrl = options.getString("animationUrl") != null ? options.getString("animationUrl") : "";
        // These keys are minProgress and maxProgress, not the fromProgress and toProgress prop
        // names, and a missing key resets its field to the default instead of keeping an earlier
        // value.
        minProgress = options.getString("minProgress") != null ? options.getString("minProgress") : "0";
        maxProgress = options.getString("maxProgress") != null ? options.getString("maxProgress") : "1";
        speed = options.getString("speed") != null ? options.getString("speed") : "1";
        startAnimation();
    }

    private void startAnimation() {
        // Nothing on the view is touched until a source is known; a string of only spaces counts
        // as no source.
        if (animationUrl.isBlank()) {
            return;
        }
        // 获取当前View实例并设置动画属性
        View rootView = getHostView();
        LottieAnimationView lottieAnimationView = rootView.findViewById(R.id.lottie);
        lottieAnimationView.setRepeatCount(repeatCount);
        // Settings go onto the view before the source loads; e.g. fromProgress "0.2", toProgress
        // "0.8" and speed "2" play the middle 60% of the animation at double speed.
        lottieAnimationView.setMinAndMaxProgress(Float.parseFloat(minProgress), Float.parseFloat(maxProgress));
        lottieAnimationView.setSpeed(Float.parseFloat(speed));
        lottieAnimationView.setProgress(Float.parseFloat(progress));

        if (animationUrl.startsWith("file://")) {
            try {
                String path = animationUrl.replace("file://", "");
                File file = new File(path);
                if (file.exists()) {
                    // 使用本地路径加载动画
                    // 判断文件是 JSON 还是 ZIP
                    if (animationUrl.endsWith(".zip")) {
                        // The loader is chosen only from the .zip suffix of the URL; any other
                        // local file is parsed as JSON.
                        startAnimationFromZip(lottieAnimationView);
                    } else {
                        startAnimationFromJson(lottieAnimationView);
                    }
                } else {
                    Log.e("Lottie", "Local file not found: " + this.animationUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Remote URLs are loaded by the view itself; playAnimation is called here and again at
            // the end of the method.
            lottieAnimationView.setAnimationFromUrl(animationUrl);
            lottieAnimationView.playAnimation();
        }
        // 每次重新开始前移除旧的监听，避免事件重复触发
        lottieAnimationView.removeAllAnimatorListeners();
        // Animator callbacks map one to one onto the component events start, complete, cancel and
        // repeat, each sent with no data.
        lottieAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fireEvent("start", null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                fireEvent("complete", null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                fireEvent("cancel", null);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                fireEvent("repeat", null);
            }
        });

        // The local loaders also call playAnimation from their composition callback, once the
        // composition is set.
        lottieAnimationView.playAnimation();
    }

    private void startAnimationFromJson(LottieAnimationView lottieAnimationView) {
        try {
            String path = animationUrl.replace("file://", "");
            File file = new File(path);
            if (file.exists()) {
                okio.Source source = Okio.source(file);
                BufferedSource bufferedSource = Okio.buffer(source);
                JsonReader jsonReader = JsonReader.of(bufferedSource);

                // The file is parsed as Lottie JSON through an Okio buffer; on success the
                // composition replaces the view's current one and plays, and a failure is only
                // logged.
                LottieCompositionFactory.fromJsonReader(jsonReader, null)
                        .addListener(composition -> {
                            lottieAnimationView.setComposition(composition);
                            // A new composition resets the progress range, so it is set again.
                            lottieAnimationView.setMinAndMaxProgress(Float.parseFloat(minProgress), Float.parseFloat(maxProgress));
                            lottieAnimationView.playAnimation();
                        })
                        .addFailureListener(throwable -> Log.e("Lottie", "Failed to load local animation", throwable));
            } else {
                Log.e("Lottie", "Local file not found: " + this.animationUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startAnimationFromZip(LottieAnimationView lottieAnimationView) {
        try {
            String path = animationUrl.replace("file://", "");
            File file = new File(path);
            if (file.exists()) {
                FileInputStream inputStream = new FileInputStream(file);
                ZipInputStream zipInputStream = new ZipInputStream(inputStream);
                // The file is read as a zip stream for Lottie's zip loader; as with JSON, success
                // sets and plays the composition and failure is only logged.
                LottieCompositionFactory.fromZipStream(zipInputStream, null)
                        .addListener(composition -> {
                            lottieAnimationView.setComposition(composition);
                            // A new composition resets the progress range, so it is set again.
                            lottieAnimationView.setMinAndMaxProgress(Float.parseFloat(minProgress), Float.parseFloat(maxProgress));
                            lottieAnimationView.playAnimation();
                        })
                        .addFailureListener(throwable -> Log.e("Lottie", "Failed to load zip animation", throwable));
            } else {
                Log.e("Lottie", "Local file not found: " + this.animationUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
