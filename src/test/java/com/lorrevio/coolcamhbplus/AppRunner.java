/*
 * Test-run launcher for MainActivity. It copies whichever of the six extras are set as -D
 * properties into the start intent, so missing ones stay absent. With a known screen property it
 * clicks the matching button and builds the screen that click started. It then prints the shown
 * activity's name and every visible non-empty text, and saves a PNG of the window. NATIVE graphics
 * mode is used so drawing the views produces real pixels in the screenshot.
 */
package com.lorrevio.coolcamhbplus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.szneo.OLYMPIA.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.Map;

/**
 * The start command (see README): starts MainActivity with the camera given as -D properties,
 * optionally opens a screen (-Dscreen=alarm|time|sensor|video|intro), prints the texts on the
 * screen and saves a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Intent intent = new Intent();
        for (String key : new String[] {"dev_uid", "dev_nickname", "view_acc", "view_pwd", "dev_model", "VIDEO_ITEM_PATH"}) {
            if (System.getProperty(key) != null) {
                intent.putExtra(key, System.getProperty(key));
            }
        }
        Activity shown = Screens.start(intent).get();
        Map<String, Integer> buttons = Map.of("alarm", R.id.btnAlarmSettings, "time", R.id.btnTimeSettings,
                "sensor", R.id.btnAddSensor, "video", R.id.btnVideoPlayBack, "intro", R.id.btnProductIntroduction);
        // An unknown or missing screen value finds no button, so the main screen itself is
        // printed.
        Integer button = buttons.get(System.getProperty("screen", ""));
        if (button != null) {
            // Screens.click returns the intent the click started, or null when nothing opened (as
            // with no camera). In that case the main screen stays shown.
            Intent next = Screens.click((MainActivity) shown, button);
            if (next != null) {
                // The started intent is replayed into a fresh activity of the named class and set
                // up, so the new screen receives the same extras.
                shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        View root = shown.getWindow().getDecorView();
        System.out.println(shown.getClass().getSimpleName());
        print(root);
        // Both sides are at least 1 because Bitmap.createBitmap rejects a zero width or height,
        // which a window that was never laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target folder must already exist
        // or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree, so only what a user
        // could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews, so their labels are printed as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
