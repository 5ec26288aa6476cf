/*
 * Each step is captured through screen, which lays out a view that was never laid out, draws it
 * into a bitmap and writes a PNG named after the step. The consent dialog is captured and agreed
 * to only if one appeared. The main looper is then idled two seconds, and MainActivity is built
 * from the intent the splash started and given three seconds before its capture.
 */
package com.tf.mantian;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): Robolectric plays the device. The stub server runs (AppTestBase),
 * the Application starts, then the manifest's launcher activity, the consent dialog, and MainActivity.
 * Each screen reached is printed and drawn to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws IOException {
        dir.mkdirs();
        System.out.println("[start] server " + server.getBaseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen("1-splash", splash.getWindow().getDecorView());
        Dialog consent = ShadowDialog.getLatestDialog();
        // getLatestDialog is null when no dialog was shown, as when consent was already given, and
        // the run then goes straight on.
        if (consent != null) {
            screen("2-consent", consent.getWindow().getDecorView());
            consent.findViewById(R.id.agree_bt).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Spends three seconds of wall-clock time calling waitFor with a condition that already
        // holds, giving the main screen time before the capture.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) waitFor(() -> true);
        screen("3-main", main.getWindow().getDecorView());
    }

    private void screen(String name, View view) throws IOException {
        // A view never laid out reports width 0. It then falls back to 720 by 1280 and is measured
        // exactly 720 wide and at most 1280 high, so a dialog 400 high is drawn 720 by 400.
        int w = view.getWidth() > 0 ? view.getWidth() : 720, h = view.getHeight() > 0 ? view.getHeight() : 1280;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            // createBitmap throws on a zero dimension, so the height is kept at 1 or more.
            h = Math.max(1, view.getMeasuredHeight());
            view.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] reached " + name + ": " + file);
    }
}
