/*
 * Robolectric tests of LottieView through LottieExample's helpers: mount puts it on a PandoraEntry
 * page, setProp sets props by their page name, and loaded waits up to 6 s for a composition.
 * Animations come from a temp JSON file, a zip holding that JSON, or an HTTP server on the
 * loopback address. Page events are checked in the UniPage log that UniComponent.fireEvent writes.
 */
package com.module.lottie_view;

import static com.module.lottie_view.LottieExample.lottie;
import static com.module.lottie_view.LottieExample.mount;
import static com.module.lottie_view.LottieExample.setProp;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieComposition;
import com.alibaba.fastjson.JSONObject;
import com.game.usport.AppStart;
import com.module.lottie_view.databinding.LottieViewBinding;
import com.sun.net.httpserver.HttpServer;

import io.dcloud.PandoraEntry;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LottieViewTest {
    /** An empty animation of 100 s, so that it is still running while a test reads it. */
    private static final String JSON = "{\"v\":\"5.7.4\",\"fr\":60,\"ip\":0,\"op\":6000,\"w\":10,\"h\":10,\"layers\":[]}";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Returns the JSONObject the method passed to its callback, or null if it answers later or not
     * at all, since nothing waits.
     */
    private static JSONObject answer(Consumer<UniJSCallback> method) {
        JSONObject[] data = new JSONObject[1];
        method.accept(result -> data[0] = (JSONObject) result);
        return data[0];
    }

    private static boolean isPlaying(LottieView view) {
        return answer(view::isPlaying).getBooleanValue("isPlaying");
    }

    private static boolean pageSaw(String event) {
        // fireEvent logs "event <type>" with params appended only when they are non-null, so this
        // exact match finds only events fired without params.
        return ShadowLog.getLogsForTag("UniPage").stream().anyMatch(log -> log.msg.equals("event " + event));
    }

    private String jsonFile() throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), JSON.getBytes(UTF_8));
        return "file://" + file.getPath();
    }

    private static LottieView loaded(LottieView view, String url) throws Exception {
        setProp(view, "animationUrl", url);
        // Fails the test if no composition appears within AppStart.await's 6 s.
        assertTrue(AppStart.await(() -> lottie(view).getComposition() != null));
        return view;
    }

    private static LottieView loaded(String url) throws Exception {
        return loaded(mount(Map.of("width", "100", "height", "100")), url);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void hostViewSizeFollowsStyles() {
        // The expected sizes are twice the style numbers, so at xhdpi's density of 2 the height's
        // px suffix is still read as dp: 150 gives 300.
        ViewGroup.LayoutParams params = mount(Map.of("width", "200", "height", "150px")).getHostView().getLayoutParams();
        assertEquals(400, params.width);
        assertEquals(300, params.height);
    }

    @Test
    public void localJsonPlaysAndFiresEvents() throws Exception {
        LottieView view = loaded(jsonFile());
        assertTrue(isPlaying(view));
        assertTrue(pageSaw("start"));
    }

    @Test
    public void localZipPlays() throws Exception {
        File zip = tmp.newFile("anim.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // A single JSON entry with no images is enough for this layer-less animation.
            out.putNextEntry(new ZipEntry("anim.json"));
            out.write(JSON.getBytes(UTF_8));
        }
        assertTrue(isPlaying(loaded("file://" + zip.getPath())));
    }

    @Test
    public void networkUrlLoadsAndStarts() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress; a backlog of 0
        // means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/anim.json", exchange -> {
            byte[] body = JSON.getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            assertTrue(isPlaying(loaded("http://127.0.0.1:" + server.getAddress().getPort() + "/anim.json")));
        } finally {
            // Stops with no delay even when the assertion fails, so the server does not outlive
            // the test.
            server.stop(0);
        }
    }

    @Test
    public void pauseResumeAndStopChangeIsPlaying() throws Exception {
        LottieView view = loaded(jsonFile());
        view.pause();
        assertFalse(isPlaying(view));
        view.resume();
        assertTrue(isPlaying(view));
        view.stop();
        assertFalse(isPlaying(view));
        assertTrue(pageSaw("cancel"));
    }

    @Test
    public void progressPropsAndStartOptionsTakeEffect() throws Exception {
        LottieView view = mount(Map.of("width", "100", "height", "100"));
        // Set before the URL, so the first load already starts from half way.
        setProp(view, "fromProgress", "0.5");
        loaded(view, jsonFile());
        assertEquals(0.5f, answer(view::getProcess).getFloatValue("progress"), 0.01f);

        JSONObject options = new JSONObject();
        options.put("animationUrl", jsonFile());
        options.put("minProgress", "0.25");
        // The old composition is kept so the wait below can tell when the new file replaced it;
        // both files hold the same JSON, so only the instance differs.
        LottieComposition first = lottie(view).getComposition();
        view.startAnimation(options);
        assertTrue(AppStart.await(() -> lottie(view).getComposition() != first));
        assertEquals(0.25f, answer(view::getProcess).getFloatValue("progress"), 0.01f);
    }

    @Test
    public void missingFileOrBlankUrlPlaysNothing() throws Exception {
        LottieView view = mount(Map.of("width", "100", "height", "100"));
        // A blank URL first, then a missing file; neither may leave a composition, and the failed
        // load must be logged under Lottie with its path.
        setProp(view, "animationUrl", "");
        setProp(view, "animationUrl", "file:///missing/anim.json");
        // idle runs the queued main-looper tasks, so any load result posted back is handled before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(lottie(view).getComposition());
        assertFalse(isPlaying(view));
        assertTrue(ShadowLog.getLogsForTag("Lottie").stream().anyMatch(log -> log.msg.contains("/missing/anim.json")));
    }

    @Test
    public void bindingInflatesLayout() {
        LottieViewBinding binding = LottieViewBinding.inflate(LayoutInflater.from(Robolectric.setupActivity(PandoraEntry.class)));
        // The binding exposes its root both as the field and through getRoot.
        assertSame(binding.root, binding.getRoot());
        assertEquals(R.id.lottie, binding.lottie.getId());
    }
}
