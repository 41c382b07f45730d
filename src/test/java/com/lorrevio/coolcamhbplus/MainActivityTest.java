/*
 * Robolectric tests of the entry screen. The first builds it through Screens.start with a full
 * camera intent. It checks the device list entry, the connection and the channel 0 start, then
 * that each button's intent carries the camera's extras and that destroying the screen disconnects
 * the camera and empties the lists. The second starts with no extras and checks the warning and
 * that the camera buttons open nothing.
 */
package com.lorrevio.coolcamhbplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.szneo.OLYMPIA.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startKeepsTheCameraAndOpensEachScreenWithItsExtras() {
        ActivityController<MainActivity> controller = Screens.start(Screens.cameraIntent("0100000020"));
        MainActivity main = controller.get();
        MyCamera camera = Screens.camera();
        // Exactly one entry, with the camera's own UUID and the UID from the intent.
        assertEquals(1, MainActivity.DeviceList.size());
        assertEquals(camera.getUUID(), MainActivity.DeviceList.get(0).UUID);
        assertEquals(Screens.UID, MainActivity.DeviceList.get(0).UID);
        assertEquals(Screens.UID, camera.connectedUID);
        // Channel 0 is started with the account and password the intent carried, here admin and
        // 888888.
        assertEquals(0, camera.startedChannels.get(0).channel);
        assertEquals("admin", camera.startedChannels.get(0).account);
        assertEquals("888888", camera.startedChannels.get(0).password);

        int[] buttons = {R.id.btnAlarmSettings, R.id.btnTimeSettings, R.id.btnAddSensor, R.id.btnVideoPlayBack};
        Class<?>[] screens = {AlarmSettingActivity.class, TimeZoneActivity.class, AddDeviceSecurityActivity.class,
                VideoPlayBackActivity.class};
        // Each of the four camera buttons must start its own screen with the same four extras. The
        // video path comes through unchanged even though no such file exists.
        for (int i = 0; i < buttons.length; i++) {
            Intent intent = Screens.click(main, buttons[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            assertEquals(camera.getUUID(), intent.getStringExtra("dev_uuid"));
            assertEquals(Screens.UID, intent.getStringExtra("dev_uid"));
            assertEquals("0100000020", intent.getStringExtra("dev_model"));
            assertEquals("/no/such/video.mp4", intent.getStringExtra("VIDEO_ITEM_PATH"));
        }
        // The introduction button opens its screen too. Its intent is not checked for camera
        // extras.
        assertEquals(Product_Introduction.class.getName(),
                Screens.click(main, R.id.btnProductIntroduction).getComponent().getClassName());

        // Destroying the screen clears the connection and the static camera list.
        controller.destroy();
        assertNull(camera.connectedUID);
        assertTrue(MainActivity.CameraList.isEmpty());
    }

    @Test
    public void withoutACameraTheStartWarnsAndItsCameraButtonsDoNothing() {
        // An intent with no extras makes getExtras() null, which is the no-camera path.
        MainActivity main = Screens.start(new Intent()).get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.tips_dev_uid), shadowOf(alert).getMessage().toString());
        assertTrue(MainActivity.CameraList.isEmpty());
        // Null means the click started no activity, because onClick returns before startActivity
        // when no camera was kept.
        assertNull(Screens.click(main, R.id.btnAlarmSettings));
    }
}
