/*
 * Starts AdServerStandIn with three advertised apps, launches the app's launcher activity, lets
 * the work posted to the main thread settle, then draws the whole window into a bitmap and writes
 * it out as a PNG.
 */
package com.brivatix.magiccointrick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.AdServerStandIn;

/**
 * The app's start with Robolectric as its host (mvn -q test -Dtest=Evdenix_Start): the stand-in
 * ad server with three apps, then the app as the launcher opens it; the main screen goes to
 * target/evdenix_main_screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Evdenix_Start {

    @Test
    public void start() throws Exception {
        Map<String, List<String>> answers = new HashMap<String, List<String>>();
        // The two lists pair up by index, e.g. com.example.skyatlas is shown as Sky Atlas.
        answers.put("get_app_packagename_listbanner_icon", Arrays.asList("com.example.skyatlas", "com.example.tidetable", "com.example.pocketchess"));
        answers.put("get_app_packagename_listbanner", Arrays.asList("Sky Atlas", "Tide Table", "Pocket Chess"));
        AdServerStandIn server = AdServerStandIn.start(answers);
        Activity activity = Evdenix_Launcher.launch();
        // Twenty rounds of a 100 ms sleep followed by a main-looper idle, about two seconds in
        // all, give background work time to post its results before the capture.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        // The bitmap has the decor view's laid-out size; native graphics mode makes draw write
        // real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/evdenix_main_screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("Main screen: " + png.getAbsolutePath());
    }
}
