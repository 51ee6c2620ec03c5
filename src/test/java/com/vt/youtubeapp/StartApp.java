/*
 * Builds the launcher activity and draws its decor view into a bitmap, then advances the main
 * looper's clock by five seconds so a delayed start from the splash fires. Whatever activity the
 * splash started is then built from that very intent and drawn too. Native graphics mode and the
 * fixed 360 by 640 dp xhdpi qualifiers make the drawings real pixels of a phone-sized screen.
 */
package com.vt.youtubeapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.vt.youtubeapp.activity.Main2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: runs the app in its host as a phone does (the manifest's application,
 * then the launcher activity), with the stand-in hosts, lets the splash hand over to the list
 * screen, and writes each screen that shows as a PNG under target/screens.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StandInHosts.start();
        System.out.println("Stand-in hosts at " + StandInHosts.server.baseUrl());
        Activity splash = Robolectric.buildActivity(Main2Activity.class).setup().get();
        screenshot(splash, "splash");
        // idleFor moves Robolectric's clock, so a splash delay of up to five seconds passes at
        // once rather than in real time.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        // Null if the splash started nothing in that time, in which case getComponent on the next
        // line throws.
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is loaded by name from the intent, so whatever the splash hands over is built,
        // and the intent is passed on so its extras reach the new activity.
        Activity list = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        screenshot(list, "list");
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; at xhdpi, 360 by 640 dp comes to 720 by 1280
        // px.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Relative to the working directory, which under Maven is the module root, so the files
        // land in target/screens there.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shows: " + file);
    }
}
