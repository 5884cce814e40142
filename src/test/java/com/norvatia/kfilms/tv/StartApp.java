/*
 * Launches HomeActivity under Robolectric with native graphics on an xlarge landscape TV-density
 * screen. It lets the main looper run for two seconds of looper time, then draws the decor view
 * into an ARGB bitmap and writes it to target/home.png. It also walks the view tree to print every
 * visible non-empty text. Only the final check that the row container is shown can fail the test;
 * the image and text list are output for a person to inspect.
 */
package com.norvatia.kfilms.tv;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norvatia.kfilms.tv.feature.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as its launcher does, saves the home screen as target/home.png and prints its visible texts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xlarge-land-tvdpi")
public class StartApp {
    @Test
    public void homeScreenShowsMenuAndRows() throws Exception {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // 20 rounds of 100 ms give 2 s of looper time, and the 20 ms real sleeps give background
        // threads time to post their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = controller.get().getWindow().getDecorView();
        // The size comes from the configured qualifiers; a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode is what makes this draw real pixels.
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, so a missing target folder
        // makes FileOutputStream throw FileNotFoundException.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Screen saved to " + png.getAbsolutePath() + "; visible texts: " + texts);
        assertTrue(root.findViewById(R.id.rowContainer).isShown());
    }

    /**
     * Depth-first walk in child order. A view that is not shown is skipped together with its whole
     * subtree. Every TextView subclass with non-empty text is listed, buttons included.
     */
    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
