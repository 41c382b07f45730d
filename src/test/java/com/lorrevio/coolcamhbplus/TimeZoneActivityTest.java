/*
 * Robolectric tests of TimeZoneActivity, opened from the main screen's time settings button. The
 * test plays the camera: it reads the requests the screen sent from the Camera's recorded list.
 * reply pushes a response through receiveIOCtrl to the registered listeners, then idles the main
 * looper so posted UI updates land before the asserts. Payloads are little-endian. The 280-byte
 * zone structure holds the GMT offset at 8, a 256-byte name at 12, an 8-byte time at 268 (12 +
 * 256) and the daylight-saving flag at 276 (268 + 8).
 */
package com.lorrevio.coolcamhbplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.szneo.OLYMPIA.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneActivityTest {

    private static TimeZoneActivity open() {
        return Screens.open(TimeZoneActivity.class, "0100000000", R.id.btnTimeSettings);
    }

    /** The camera's 1138 (or 1140) reply: GMT offset in hours and the daylight-saving flag. */
    private static byte[] zoneReply(int offset, int dst) {
        // Absolute puts leave every other byte zero.
        return Screens.buffer(280).putInt(8, offset).putInt(276, dst).array();
    }

    private static void reply(int type, byte[] data) {
        Screens.camera().receiveIOCtrl(0, type, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Matching by prefix tolerates whatever text follows the label; a label that no row has fails
     * the test with the label as its message.
     */
    private static int row(Spinner zones, String label) {
        for (int i = 0; i < zones.getCount(); i++) {
            if (zones.getItemAtPosition(i).toString().startsWith(label)) {
                return i;
            }
        }
        throw new AssertionError(label);
    }

    @Test
    public void showsTheCameraTimeAndSavesTheChosenZone() {
        TimeZoneActivity screen = open();
        // Opening sends exactly these three requests in this order, and the cancel test expects no
        // more after closing.
        assertEquals(Arrays.asList(1137, 1113, 1117), Screens.sentTypes());
        Spinner zones = screen.findViewById(R.id.spinnerTimeZone);
        Spinner servers = screen.findViewById(R.id.spinNTPServer);
        assertEquals(40, zones.getCount());
        assertEquals(4, servers.getCount());

        reply(1138, zoneReply(1, 1));
        assertEquals(row(zones, "(GMT+01:00)Paris"), zones.getSelectedItemPosition());
        Switch dst = screen.findViewById(R.id.switch_Daylight_Saving_Time);
        assertTrue(dst.isEnabled() && dst.isChecked());
        reply(1114, Screens.buffer(8).putLong(1000000000L).array());
        // 1,000,000,000 epoch seconds is 01:46 UTC. The expected 03:46 is two hours later: the +1
        // offset plus the daylight-saving hour from the 1138 reply.
        assertEquals("2001/09/09 03:46", ((TextView) screen.findViewById(R.id.time_text)).getText().toString());
        reply(1118, Screens.buffer(8).putInt(1).putInt(2).array());
        assertTrue(((Switch) screen.findViewById(R.id.switch_Automatic_error_correction)).isChecked());
        // The reply's server value 2 shows as spinner position 1 and is sent back as 2 at offset 8
        // below.
        assertEquals(1, servers.getSelectedItemPosition());

        zones.setSelection(row(zones, "(GMT+08:00)Beijing"));
        shadowOf(Looper.getMainLooper()).idle();
        long before = System.currentTimeMillis() / 1000;
        screen.findViewById(R.id.btnOK).performClick();
        // Offset 0 of the NTP request holds another int, so the correction flag and the server sit
        // at 4 and 8.
        ByteBuffer ntp = Screens.last(1119);
        assertEquals(1, ntp.getInt(4));
        assertEquals(2, ntp.getInt(8));
        ByteBuffer zone = Screens.last(1139);
        assertEquals(8, zone.getInt(8));
        assertEquals("GMT+08", Screens.text(zone, 12, 256));
        // The time field is expected to be the current time shifted by eight hours for GMT+08,
        // measured from a clock read just before the click. Five seconds of slack absorbs the time
        // in between.
        assertTrue(Math.abs(zone.getLong(268) - before - 8 * 3600) < 5);
        // The flag goes out as 0 for this zone even though the earlier 1138 reply had set it to 1.
        assertEquals(0, zone.getInt(276));

        reply(1120, new byte[8]);
        // The 1120 reply alone does not close the screen; it finishes only once the 1140 reply
        // arrives.
        assertFalse(screen.isFinishing());
        reply(1140, zoneReply(8, 0));
        assertEquals(screen.getString(R.string.txt_successfully_saved), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSaveThatTheCameraDoesNotConfirmFailsAfterTenSeconds() {
        TimeZoneActivity screen = open();
        screen.findViewById(R.id.btnOK).performClick();
        // Unlike the first test, the replies come in the other order and the 1120 reply carries 1
        // rather than 0 in its first int. The screen stays open, and the failure toast appears
        // once the ten-second wait has passed.
        reply(1140, zoneReply(-12, 0));
        reply(1120, Screens.buffer(4).putInt(1).array());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(screen.getString(R.string.txt_save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aZoneWithoutDaylightSavingDisablesAndHidesItsSwitch() {
        TimeZoneActivity screen = open();
        // The daylight-saving flag is 1 here, yet for the +8 zone the switch ends disabled and
        // unchecked, with xly_ll hidden.
        reply(1138, zoneReply(8, 1));
        Switch dst = screen.findViewById(R.id.switch_Daylight_Saving_Time);
        assertFalse(dst.isEnabled());
        assertFalse(dst.isChecked());
        assertEquals(View.GONE, screen.findViewById(R.id.xly_ll).getVisibility());
    }

    @Test
    public void theLocalClockAndAutomaticCorrectionExcludeEachOther() {
        // The preference is committed before the screen opens so that it is already stored when
        // the screen reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Preference", Context.MODE_PRIVATE)
                .edit().putString("switch_Local_clock", "true").commit();
        TimeZoneActivity screen = open();
        assertTrue(Screens.sentTypes().contains(1115));
        Switch local = screen.findViewById(R.id.switch_Local_clock);
        Switch auto = screen.findViewById(R.id.switch_Automatic_error_correction);
        assertTrue(local.isChecked());
        // Checking one switch unchecks the other, and the local clock's preference is stored as
        // the string "false".
        auto.setChecked(true);
        assertFalse(local.isChecked());
        assertEquals("false", screen.getSharedPreferences("Preference", Context.MODE_PRIVATE)
                .getString("switch_Local_clock", null));
        local.setChecked(true);
        assertFalse(auto.isChecked());
    }

    @Test
    public void cancelAndBackCloseWithoutSending() {
        TimeZoneActivity screen = open();
        screen.findViewById(R.id.btnCancel).performClick();
        assertTrue(screen.isFinishing());
        screen = open();
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
        assertEquals(Arrays.asList(1137, 1113, 1117), Screens.sentTypes());
    }
}
