/*
 * Robolectric tests of the add-sensor screen. Each test opens it through the main screen with
 * Screens.open and checks the 1078 request that Screens.last returns. They cover how the typed ID
 * picks the sensor name and device type, which inputs are refused with an alert, how a scanned
 * code is filtered into the ID, and what happens with no barcode scanner installed. The scanner
 * tests change the external storage state, the package manager and the JVM proxy properties. The
 * last test resets its proxy properties in a finally block.
 */
package com.lorrevio.coolcamhbplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.szneo.OLYMPIA.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import download.DownloadServer;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceSecurityActivityTest {

    /**
     * Every test starts from the same model string and reaches the screen by clicking the main
     * screen's add-sensor button.
     */
    private static AddDeviceSecurityActivity open() {
        return Screens.open(AddDeviceSecurityActivity.class, "0100000000", R.id.btnAddSensor);
    }

    /**
     * Both fields are set each time, so the loop in okWithout... can reuse one screen and replace
     * the previous case's values.
     */
    private static void fill(Activity screen, String id, String name) {
        ((EditText) screen.findViewById(R.id.edtDeviceID)).setText(id);
        ((EditText) screen.findViewById(R.id.edtNickName)).setText(name);
    }

    @Test
    public void addsAnIrSensorWithItsLocationAndSensitivity() {
        AddDeviceSecurityActivity screen = open();
        fill(screen, "12345AA0", "Hall");
        // The type label changes on text entry alone, before OK is pressed.
        assertEquals(screen.getString(R.string.txt_IR_Sensor), ((TextView) screen.findViewById(R.id.txtType)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linSensitivity).getVisibility());
        ((Spinner) screen.findViewById(R.id.spinLocation)).setSelection(2);
        ((Spinner) screen.findViewById(R.id.spinSensitivity)).setSelection(3);
        screen.findViewById(R.id.btnOK).performClick();

        // 1078 is the add request. The name is read as text from offset 8 (24 bytes), and the ints
        // below are pinned at fixed offsets.
        ByteBuffer add = Screens.last(1078);
        assertEquals(0x5A34_1232, add.getInt(4));
        assertEquals("Hall", Screens.text(add, 8, 24));
        assertEquals(2, add.getInt(32));
        assertEquals(1, add.getInt(48));
        assertEquals(2, add.getInt(52));
        // Sensitivity spinner position 3 reaches the camera as 7, so positions are not sent as-is.
        assertEquals(7, add.getInt(56));
        // A successful add closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theTypeCharacterNamesTheSensorAndGivesItsDeviceType() {
        // The sixth ID character selects the sensor. The two parallel arrays give, for each
        // character, the label that must be shown and the device type written at offset 48.
        String[] chars = {"1", "5", "6", "7", "9", "A", "B", "C", "D"};
        int[] names = {R.string.txt_Remote_Control, R.string.txt_Temperature_Sensor, R.string.txt_Door_Contact,
                R.string.txt_Reserved, R.string.txt_Smoke_Sensor, R.string.txt_IR_Sensor, R.string.txt_Gas_Sensor,
                R.string.txt_Wireless_Socket, R.string.txt_Siren_Alarm};
        // Several characters share type 0: 1 (remote control), 7 (reserved) and B (gas).
        int[] types = {0, 4, 3, 0, 2, 1, 0, 0x0C, 0x0D};
        for (int i = 0; i < chars.length; i++) {
            AddDeviceSecurityActivity screen = open();
            // The last two hex digits are 0x96 plus the sixth digit's value. For A, 0x96 + 10 =
            // 0xA0 gives 12345AA0, the same ID the first test adds.
            fill(screen, "12345" + chars[i] + String.format("%02X", 0x96 + Integer.parseInt(chars[i], 16)), "S");
            assertEquals(screen.getString(names[i]), ((TextView) screen.findViewById(R.id.txtType)).getText().toString());
            // Only the IR sensor (A) shows the sensitivity row.
            assertEquals(chars[i].equals("A") ? View.VISIBLE : View.GONE,
                    screen.findViewById(R.id.linSetSensitivity).getVisibility());
            screen.findViewById(R.id.btnOK).performClick();
            assertEquals(types[i], Screens.last(1078).getInt(48));
        }

        AddDeviceSecurityActivity screen = open();
        TextView type = screen.findViewById(R.id.txtType);
        // Spaces are skipped when finding the sixth character: "12 34 56 78" still yields 6, a
        // door contact.
        fill(screen, "12 34 56 78", "S");
        assertEquals(screen.getString(R.string.txt_Door_Contact), type.getText().toString());
        // With seven characters there is no usable type, so the label is blanked.
        fill(screen, "1234567", "S");
        assertEquals("", type.getText().toString());
    }

    @Test
    public void okWithoutANameOrAValidIdWarnsAndSendsNothing() {
        AddDeviceSecurityActivity screen = open();
        // The cases are checked in order: empty name, then empty ID, then wrong length (7), then a
        // non-hex character (G). Each one raises its own alert message.
        String[][] cases = {{"12345678", ""}, {"", "S"}, {"1234567", "S"}, {"1234G678", "S"}};
        int[] tips = {R.string.tips_camera_name, R.string.tips_dev_uid, R.string.tips_dev_uid_character,
                R.string.tips_dev_uid_character};
        for (int i = 0; i < cases.length; i++) {
            fill(screen, cases[i][0], cases[i][1]);
            screen.findViewById(R.id.btnOK).performClick();
            assertEquals(screen.getString(tips[i]),
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // Checked after all four refusals: none of them sent an add request or closed the screen.
        assertFalse(Screens.sentTypes().contains(1078));
        assertFalse(screen.isFinishing());
        // Cancel closes the screen without adding.
        screen.findViewById(R.id.btnCancel).performClick();
        assertFalse(Screens.sentTypes().contains(1078));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aScannedCodeFillsTheIdWithItsCapitalsAndDigits() {
        // Registers a fake activity that answers the ZXing scan action, so the screen sees a
        // scanner installed and starts it for a result instead of offering a download.
        ComponentName scanner = new ComponentName("scanner", "scanner.Scan");
        IntentFilter filter = new IntentFilter("com.google.zxing.client.android.SCAN");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(scanner, filter);
        AddDeviceSecurityActivity screen = open();
        screen.findViewById(R.id.btnScan).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());

        EditText id = screen.findViewById(R.id.edtDeviceID);
        // Only capitals and digits are kept. In "id: 12-34 5a78" the lowercase a is dropped too,
        // leaving 1234578.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "id: 12-34 5a78"));
        assertEquals("1234578", id.getText().toString());
        // The code is also read from a "result" extra when SCAN_RESULT is absent, giving 12345A78
        // from ab12345A78.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "ab12345A78"));
        assertEquals("12345A78", id.getText().toString());
    }

    @Test
    public void withoutAScannerOrStorageTheScanShowsWhy() throws Exception {
        // No scanner is registered here, and external storage is marked removed, so accepting the
        // download offer has nowhere to save.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        AddDeviceSecurityActivity screen = open();
        screen.findViewById(R.id.btnScan).performClick();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.tips_no_barcode_scanner), shadowOf(offer).getMessage().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The toast can arrive later than the click, so the main looper is idled up to 100 times,
        // 20 ms apart (about 2 s), until one appears.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen.getString(R.string.tips_no_sdcard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAScannerOkDownloadsOneAndOffersToInstallIt() throws Exception {
        byte[] apk = {'P', 'K', 3, 4, 0, 1};
        // Serves the given bytes at that path. The two proxy properties send the screen's HTTP
        // download to this local server whatever host it names.
        DownloadServer server = new DownloadServer("/release/BarcodeScanner.apk", apk);
        System.setProperty("http.proxyHost", server.host());
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            AddDeviceSecurityActivity screen = open();
            screen.findViewById(R.id.btnScan).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = null;
            // Polls up to 250 × 20 ms (about 5 s) for the install intent, idling the main looper
            // so posted work can run.
            for (int i = 0; i < 250 && install == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
                install = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file the install intent points at must hold exactly the served bytes.
            assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
        } finally {
            // Cleared even on failure, so later tests in the same JVM do not send HTTP through a
            // stopped server.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }
}
