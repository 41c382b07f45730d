/*
 * Robolectric tests of the util package's helpers against the test application's context. They
 * cover the model-string feature checks, the byte-limit text watcher and its notice, the password
 * character filter, the manifest version, the stored token and per-UID flag, and the arithmetic
 * helpers. Each case pins expected outputs for concrete inputs, including short ones.
 */
package com.lorrevio.coolcamhbplus.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.lorrevio.coolcamhbplus.MainActivity;
import com.szneo.OLYMPIA.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * Robolectric resets the application between tests, so stored preferences start empty in each
     * test.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theModelTellsTheFeatures() {
        assertTrue(DevModelIdentifyUtil.isHasTemAndHum(context, "0100000010"));
        assertTrue(DevModelIdentifyUtil.isHasTemAndHum(context, "0100000011"));
        assertFalse(DevModelIdentifyUtil.isHasTemAndHum(context, "0200000010"));
        // These two checks use eight-character models where the others use ten.
        assertTrue(DevModelIdentifyUtil.isNotPTZDevice(context, "01000001"));
        assertFalse(DevModelIdentifyUtil.isNotPTZDevice(context, "01000000"));
        assertTrue(DevModelIdentifyUtil.isNotPTZDevice(context, "0200000000"));
        assertTrue(DevModelIdentifyUtil.isHasPIR(context, "0100000020"));
        assertFalse(DevModelIdentifyUtil.isHasPIR(context, "0100000010"));
        for (String model : new String[] {"0100000030", "0100000040", "0100000050", "0100000120"}) {
            assertTrue(DevModelIdentifyUtil.isNotTwo_WayVoiceAndOutIO(context, model));
        }
        assertFalse(DevModelIdentifyUtil.isNotExternalIO(context, "0100000020"));
        // A two-character model gives false from all four checks rather than throwing.
        assertFalse(DevModelIdentifyUtil.isHasTemAndHum(context, "01"));
        assertFalse(DevModelIdentifyUtil.isNotPTZDevice(context, "01"));
        assertFalse(DevModelIdentifyUtil.isHasPIR(context, "01"));
        assertFalse(DevModelIdentifyUtil.isNotTwo_WayVoiceAndOutIO(context, "01"));
    }

    @Test
    public void textOverTheByteLimitIsCutWithANotice() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText edit = new EditText(activity);
        CustomTextUtil.setTextWatcher(activity, edit, 6);
        edit.setText("abcdefgh");
        // Eight one-byte letters over a limit of 6 are cut to the first six, and the notice names
        // 6.
        assertEquals("abcdef", edit.getText().toString());
        assertEquals(activity.getString(R.string.limit_name) + 6 + activity.getString(R.string.limit_unit),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        edit = new EditText(activity);
        CustomTextUtil.setTextWatcher(activity, edit, 7);
        edit.setText("\u4f60\u597d\u4e16\u754c");
        // At three UTF-8 bytes per character, two take 6 of the 7 bytes and a third would need 9,
        // which matches the two that are kept; the notice names 2 here rather than the limit.
        assertEquals("\u4f60\u597d", edit.getText().toString());
        assertEquals(activity.getString(R.string.limit_name) + 2 + activity.getString(R.string.limit_unit),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void thePasswordFilterPassesLettersAndDigitsOnly() {
        List<Boolean> passed = new ArrayList<>();
        PwdSuportCharecterFilter filter = PwdSuportCharecterFilter.getPwdFilter();
        filter.setAttachCallback(passed::add);
        // The filter is called with a null dest and zero spans, so it must not read dest. A
        // passing source comes back unchanged and a rejected one as an empty string.
        assertEquals("a", filter.filter("a", 0, 1, null, 0, 0));
        assertEquals("7", filter.filter("7", 0, 1, null, 0, 0));
        assertEquals("", filter.filter("!", 0, 1, null, 0, 0));
        // A two-character source is rejected even though each of its characters passes alone.
        assertEquals("", filter.filter("ab", 0, 2, null, 0, 0));
        // The callback receives one flag per filter call, in call order.
        assertEquals(List.of(true, true, false, false), passed);
    }

    @Test
    public void theAppInfoIsTheManifestVersion() {
        GetAppInfo info = new GetAppInfo(context);
        // These values come from the manifest the tests are built with.
        assertEquals("1.0", info.getVersionName());
        assertEquals(1, info.getVersioncode());
    }

    @Test
    public void storedTokenAndFlagsHaveDefaults() {
        assertEquals("", CommUtil.getToken(context));
        assertEquals(0, CommUtil.getkg(context, "CAM1"));
        CommUtil.updateToken(context, "token-1");
        CommUtil.updatekg(context, "CAM1", 1);
        assertEquals("token-1", CommUtil.getToken(context));
        assertEquals(1, CommUtil.getkg(context, "CAM1"));
        // Flags are stored per UID, so setting CAM1 leaves CAM2 at its default 0.
        assertEquals(0, CommUtil.getkg(context, "CAM2"));
    }

    @Test
    public void arithmeticCutsTowardZeroAndTrimsZeroBytes() {
        assertEquals(3.7f, ArithmeticUtil.cutPlanes(3.78), 0.0001f);
        // Truncation keeps the sign: -3.78 gives -3.7, where rounding down would give -3.8. The
        // delta covers 2.3, which a float cannot hold exactly.
        assertEquals(-3.7f, ArithmeticUtil.cutPlanes(-3.78), 0.0001f);
        assertEquals(2.3f, ArithmeticUtil.cutPlanes(2.3), 0.0001f);
        // Trailing zero bytes are dropped rather than kept as NUL characters.
        assertEquals("abc", ArithmeticUtil.byteToString(new byte[] {'a', 'b', 'c', 0, 0}));
    }
}
