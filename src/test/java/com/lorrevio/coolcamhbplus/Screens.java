/*
 * Shared helpers for the Robolectric tests. They start MainActivity with a camera's extras after
 * clearing its static lists, and open a screen from the intent that a button click started. They
 * also read back what the app sent through the Camera's sentIOCtrls list and decode those payloads
 * as little-endian buffers.
 */
package com.lorrevio.coolcamhbplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tutk.IOTC.Camera;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as a user would and opens its screens from the start's buttons. */
class Screens {
    static final String UID = "CAM0001";

    static Intent cameraIntent(String model) {
        return new Intent().putExtra("dev_uid", UID).putExtra("dev_nickname", "Hall")
                .putExtra("view_acc", "admin").putExtra("view_pwd", "888888")
                .putExtra("dev_model", model).putExtra("VIDEO_ITEM_PATH", "/no/such/video.mp4");
    }

    /**
     * CameraList and DeviceList are static, so without clearing they would carry cameras from an
     * earlier start and camera() could return the wrong one.
     */
    static ActivityController<MainActivity> start(Intent intent) {
        MainActivity.CameraList.clear();
        MainActivity.DeviceList.clear();
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Clicks a button of the start and returns the intent that it started. */
    static Intent click(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue and gives null if the
        // click started nothing.
        return shadowOf(main).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> screen, String model, int buttonId) {
        return Robolectric.buildActivity(screen, click(start(cameraIntent(model)).get(), buttonId)).setup().get();
    }

    static MyCamera camera() {
        return MainActivity.CameraList.get(0);
    }

    static List<Integer> sentTypes() {
        List<Integer> types = new ArrayList<>();
        for (Camera.IOCtrl io : camera().sentIOCtrls) {
            types.add(io.type);
        }
        return types;
    }

    /**
     * The loop keeps the last match, so the payload of the most recent send of that type is
     * returned; with no match, wrap(null) throws NullPointerException.
     */
    static ByteBuffer last(int type) {
        byte[] data = null;
        for (Camera.IOCtrl io : camera().sentIOCtrls) {
            if (io.type == type) {
                data = io.data;
            }
        }
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }

    static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static String text(ByteBuffer b, int offset, int size) {
        byte[] field = new byte[size];
        b.position(offset);
        b.get(field);
        // trim strips every character up to the space, which includes the zero padding: "GMT+08"
        // followed by 250 zero bytes comes back as "GMT+08".
        return new String(field).trim();
    }
}
