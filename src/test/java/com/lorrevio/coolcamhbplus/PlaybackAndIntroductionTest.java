/*
 * Robolectric tests that reach the video playback and product introduction screens the way a user
 * would. Screens starts MainActivity and clicks one of its buttons, and the intent that click
 * started is used to build the target activity. Playback is checked on an existing file and on a
 * missing one. The controller timer is checked after destroy, and the introduction page under two
 * locales.
 */
package com.lorrevio.coolcamhbplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.szneo.OLYMPIA.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PlaybackAndIntroductionTest {

    /**
     * The path goes in as VIDEO_ITEM_PATH on the main screen's intent, replacing the placeholder
     * that cameraIntent sets. The playback screen is expected to receive it through the intent of
     * the clicked button.
     */
    private static VideoPlayBackActivity play(String path) {
        MainActivity main = Screens.start(Screens.cameraIntent("0100000000").putExtra("VIDEO_ITEM_PATH", path)).get();
        Intent intent = Screens.click(main, R.id.btnVideoPlayBack);
        return Robolectric.buildActivity(VideoPlayBackActivity.class, intent).setup().get();
    }

    @Test
    public void aRecordedFilePlaysAndAMissingOneIsReported() throws Exception {
        // The temp file is empty but exists. The shadow VideoView records the path without
        // decoding it, so existence is all that separates this case from missing.mp4.
        File video = File.createTempFile("record", ".mp4");
        ContentResolver settings = RuntimeEnvironment.getApplication().getContentResolver();
        // Auto-rotation is switched off first and must still be off once the screen is up.
        Settings.System.putInt(settings, Settings.System.ACCELEROMETER_ROTATION, 0);
        VideoPlayBackActivity screen = play(video.getPath());
        assertEquals(0, Settings.System.getInt(settings, Settings.System.ACCELEROMETER_ROTATION));
        VideoView view = screen.findViewById(R.id.videoViewPlayBack);
        assertEquals(video.getAbsolutePath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());
        assertEquals(screen.getString(R.string.video_str), ((TextView) screen.findViewById(R.id.bar_text)).getText().toString());
        View start = screen.findViewById(R.id.btnPlayerStart);
        assertEquals(R.drawable.media_pause, shadowOf(start.getBackground()).getCreatedFromResId());
        // Advancing the main looper's clock by 500 ms runs the delayed work the screen posted, and
        // the start button is expected to be hidden by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, start.getVisibility());
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertTrue(view.isPlaying());
        // Volume keys leave playback running while Back stops it; finishing is expected only from
        // the btnLeft click.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(view.isPlaying());
        screen.findViewById(R.id.btnLeft).performClick();
        assertTrue(screen.isFinishing());

        // A second screen in the same test: start clears the static lists, and the missing name
        // sits beside the temp file so that only its absence differs.
        screen = play(new File(video.getParent(), "missing.mp4").getPath());
        assertEquals(screen.getString(R.string.no_file),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        screen.findViewById(R.id.btnLeft).performClick();
        video.delete();
    }

    @Test
    public void theControllerTimerStopsWhenTheScreenCloses() throws Exception {
        MainActivity main = Screens.start(Screens.cameraIntent("0100000000")).get();
        ActivityController<VideoPlayBackActivity> screen =
                Robolectric.buildActivity(VideoPlayBackActivity.class, Screens.click(main, R.id.btnVideoPlayBack)).setup();
        // onConfigurationChanged is called directly with a portrait copy, so the resources
        // themselves keep their configuration.
        Configuration portrait = new Configuration(screen.get().getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        screen.get().onConfigurationChanged(portrait);
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        // The real-time sleep lets any timer thread fire. Nothing idles the looper afterwards, so
        // a message posted after destroy would stay queued and hasMessages would see it.
        Thread.sleep(2100);
        assertFalse(screen.get().changeMediaControllerHandler.hasMessages(0x11111111));
    }

    @Test
    public void theIntroductionShowsTheManualPictureOfTheLocale() throws Exception {
        MainActivity main = Screens.start(new Intent()).get();
        Intent intent = Screens.click(main, R.id.btnProductIntroduction);
        for (String locale : new String[] {"en", "zh"}) {
            RuntimeEnvironment.setQualifiers(locale);
            Product_Introduction screen = Robolectric.buildActivity(Product_Introduction.class, intent).setup().get();
            String picture = locale.equals("zh") ? "productmanualen0301_zh.png" : "productmanualen0301.png";
            WebView page = (WebView) screen.findViewById(R.id.wvDirectionForUse);
            // The closing quote marks where the file name ends in the page's markup, so a longer
            // name beginning with the same text does not match.
            assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("file:///android_asset/" + picture + "\""));
            // open throws IOException when the asset is absent, so the page must point at a
            // picture that the app's assets contain.
            screen.getAssets().open(picture).close();
            screen.findViewById(R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
