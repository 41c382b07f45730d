/*
 * Robolectric tests of the alarm-settings screen. It asks the camera for a 1056 guard request and
 * five 1064 sensor requests. The tests play back matching 1057 and 1065 replies through
 * Screens.camera().receiveIOCtrl, check what the screen shows, then check the 1062 and 1058 writes
 * and the trailing 1100 sent on OK. A local push server is set up before each test so the push
 * switch can be checked against real map and unmap calls. The model string passed to Screens.open
 * decides which rows are shown and whether temperature requests are sent.
 */
package com.lorrevio.coolcamhbplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.lorrevio.coolcamhbplus.util.CommUtil;
import com.szneo.OLYMPIA.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Set;

import tpns.PushServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {
    private static final String PLAIN = "0100000000";
    private final Context app = RuntimeEnvironment.getApplication();
    private PushServer push;

    /**
     * Stores the local server's address under "tpns_server" in the "comm" preferences and sets the
     * token to "token-1", so the push client sends its map and unmap calls here.
     */
    @Before
    public void startPushServer() throws Exception {
        push = new PushServer();
        app.getSharedPreferences("comm", Context.MODE_PRIVATE).edit().putString("tpns_server", push.url()).commit();
        CommUtil.updateToken(app, "token-1");
    }

    @After
    public void stopPushServer() {
        push.stop();
    }

    /** The 1057 reply: guard on, motion 50 with device 0a 1b 2c 3d, one contact, SD recording on. */
    private static byte[] guardReply() {
        // 428 bytes, the same size as the 1058 write checked later. Offsets: 4 guard on, 8 motion
        // level 50, 416 SD recording on, 28 a four-byte device ID, 144 the first contact.
        ByteBuffer b = Screens.buffer(428);
        b.putInt(4, 1).putInt(8, 50).putInt(416, 1);
        b.put(28, new byte[] {0x0a, 0x1b, 0x2c, 0x3d});
        b.put(144, "a@b.c".getBytes());
        return b.array();
    }

    /** A 1065 reply for one sensor type; slot 0 enabled with the given preset. */
    private static byte[] sensorReply(int type, int enabled, int preset) {
        ByteBuffer b = Screens.buffer(268);
        // Type at 4, a count of 1 at 8, slot 0 enabled at 12, and slot 0's preset at 28 + 4.
        b.putInt(4, type).putInt(8, 1).putInt(12, enabled).putInt(28 + 4, preset);
        return b.array();
    }

    private static AlarmSettingActivity openWithReplies(String model) {
        AlarmSettingActivity screen = Screens.open(AlarmSettingActivity.class, model, R.id.btnAlarmSettings);
        playReplies();
        return screen;
    }

    /** The camera answers the screen's requests: the guard reply, then one sensor reply a type. */
    private static void playReplies() {
        // One guard reply and one sensor reply each for types 0 to 4, matching the five 1064
        // requests. Idling afterwards runs any UI updates the replies posted.
        Screens.camera().receiveIOCtrl(0, 1057, guardReply());
        for (int type = 0; type <= 4; type++) {
            Screens.camera().receiveIOCtrl(0, 1065, sensorReply(type, 1, 2));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheCameraSettingsAndWritesTheChosenOnesBack() {
        AlarmSettingActivity screen = Screens.open(AlarmSettingActivity.class, PLAIN, R.id.btnAlarmSettings);
        // Opening alone sends the guard request and five sensor requests. The last one asks for
        // type 4, and the progress dialog stays up until replies arrive.
        assertEquals(Arrays.asList(1056, 1064, 1064, 1064, 1064, 1064), Screens.sentTypes());
        assertEquals(4, Screens.last(1064).getInt(4));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        MyCamera camera = Screens.camera();
        playReplies();

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(camera.sNeoAlarmSystemData.bGuard);
        assertTrue(((Switch) screen.findViewById(R.id.switchSafeArming)).isChecked());
        // The reply's motion level 50 shows as spinner position 2.
        assertEquals(2, ((Spinner) screen.findViewById(R.id.move_Detection)).getSelectedItemPosition());
        assertEquals("a@b.c", ((EditText) screen.findViewById(R.id.Addressee_edit1)).getText().toString());
        assertTrue(((Switch) screen.findViewById(R.id.switch_Alarm_recording_sd_card)).isChecked());
        // The alarm-input spinner shows position 1, and the preset spinner position 2 from the
        // sensor reply's preset of 2.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.move_Alarm_Input_Devices)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) screen.findViewById(R.id.move_Preset_alarm_linkage)).getSelectedItemPosition());

        ((Spinner) screen.findViewById(R.id.move_Detection)).setSelection(3);
        ((EditText) screen.findViewById(R.id.Addressee_edit2)).setText("x@y.z");
        ((Switch) screen.findViewById(R.id.switchSafeArming)).setChecked(false);
        ((Switch) screen.findViewById(R.id.switch_email)).setChecked(true);
        screen.findViewById(R.id.btnOK).performClick();

        ByteBuffer sensors = Screens.last(1062);
        assertEquals(1, sensors.getInt(12));
        assertEquals(2, sensors.getInt(28 + 4));
        ByteBuffer guard = Screens.last(1058);
        assertEquals(428, guard.capacity());
        assertEquals(0, guard.getInt(4));
        // Motion position 3 is written back as 75, so positions 2 and 3 stand for 50 and 75.
        assertEquals(75, guard.getInt(8));
        byte[] motionDevice = new byte[4];
        guard.position(28);
        guard.get(motionDevice);
        // Fields the screen did not change, such as the motion device ID and the first contact,
        // are copied back from the reply unchanged.
        assertArrayEquals(new byte[] {0x0a, 0x1b, 0x2c, 0x3d}, motionDevice);
        assertEquals("a@b.c", Screens.text(guard, 144, 68));
        assertEquals(1, guard.getInt(140));
        assertEquals("x@y.z", Screens.text(guard, 212, 68));
        assertEquals(1, guard.getInt(416));
        // 1100 is sent last, after both writes.
        assertEquals(1100, (int) Screens.sentTypes().get(Screens.sentTypes().size() - 1));
        // The guard flag kept on the camera object follows the written value, not the earlier
        // reply.
        assertFalse(camera.sNeoAlarmSystemData.bGuard);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void thePushSwitchMapsAndUnmapsThisPhoneAtThePushServer() throws Exception {
        AlarmSettingActivity screen = openWithReplies(PLAIN);
        ((Switch) screen.findViewById(R.id.switch_Push_messaging_service)).setChecked(true);
        screen.findViewById(R.id.btnOK).performClick();
        // Mapping happens on another thread, so waitFor polls the server. The phone also stores 1
        // for this UID through CommUtil.getkg.
        assertEquals(Set.of(Screens.UID), waitFor(true));
        assertEquals(1, CommUtil.getkg(app, Screens.UID));

        screen = openWithReplies(PLAIN);
        Switch pushSwitch = screen.findViewById(R.id.switch_Push_messaging_service);
        // A fresh screen shows the switch on, so the choice is kept between screens.
        assertTrue(pushSwitch.isChecked());
        pushSwitch.setChecked(false);
        screen.findViewById(R.id.btnOK).performClick();
        assertEquals(Set.of(), waitFor(false));
        assertEquals(0, CommUtil.getkg(app, Screens.UID));
    }

    private Set<String> waitFor(boolean mapped) throws InterruptedException {
        // Waits while the token's set is still empty when a mapping is expected, or still
        // non-empty when an unmapping is expected, for up to 100 × 50 ms (5 s). It returns the set
        // either way, so a timeout shows up as a failed equality.
        for (int i = 0; i < 100 && push.uids("token-1").isEmpty() == mapped; i++) {
            Thread.sleep(50);
        }
        return push.uids("token-1");
    }

    @Test
    public void cancelAndBackLeaveWithoutWriting() {
        AlarmSettingActivity screen = openWithReplies(PLAIN);
        // Cancel and the back key both finish the screen without sending the 1058 guard write.
        screen.findViewById(R.id.btnCancel).performClick();
        assertFalse(Screens.sentTypes().contains(1058));
        assertTrue(screen.isFinishing());

        screen = openWithReplies(PLAIN);
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(Screens.sentTypes().contains(1058));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theModelDecidesTheRowsAndTheTemperatureRequests() {
        // The plain model shows the alarm-control and preset-linkage rows and sends no 948
        // request.
        AlarmSettingActivity screen = Screens.open(AlarmSettingActivity.class, PLAIN, R.id.btnAlarmSettings);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAlarmCtrol).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPresetLinkage).getVisibility());
        assertFalse(Screens.sentTypes().contains(948));

        // Ending in 30 hides the alarm-control row and its divider.
        screen = Screens.open(AlarmSettingActivity.class, "0100000030", R.id.btnAlarmSettings);
        assertEquals(View.GONE, screen.findViewById(R.id.llAlarmCtrol).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ivAlarmDivider).getVisibility());

        // Starting with 02 hides the preset-linkage row.
        screen = Screens.open(AlarmSettingActivity.class, "0200000000", R.id.btnAlarmSettings);
        assertEquals(View.GONE, screen.findViewById(R.id.llPresetLinkage).getVisibility());

        // Ending in 20 swaps in the PIR description text.
        screen = Screens.open(AlarmSettingActivity.class, "0100000020", R.id.btnAlarmSettings);
        assertEquals(screen.getString(R.string.pir_text),
                ((TextView) screen.findViewById(R.id.tvAlarmDescription)).getText().toString());

        // Ending in 10 adds 948 and 1145 requests on open and a 946 write on OK.
        screen = openWithReplies("0100000010");
        assertTrue(Screens.sentTypes().containsAll(Arrays.asList(948, 1145)));
        screen.findViewById(R.id.btnCancel).performClick();
        screen = openWithReplies("0100000010");
        screen.findViewById(R.id.btnOK).performClick();
        assertTrue(Screens.sentTypes().contains(946));
    }
}
