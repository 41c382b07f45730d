/*
 * Unit tests of how MyCamera parses IOCtrl replies fed straight to receiveIOCtrl on channel 0.
 * Each test builds a reply with Screens.buffer and writes ints and bytes at fixed offsets. It then
 * reads the parsed result from the camera's getters or public fields. The cases cover stream
 * lists, the alarm event counter, time zone replies, the guard reply, the device list, outlet
 * states and the service-type bits. One camera is built per test instance with the UID from
 * Screens.
 */
package com.lorrevio.coolcamhbplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class MyCameraTest {
    private final MyCamera camera = new MyCamera("Hall", Screens.UID, "admin", "888888");

    /**
     * Sends an 8191 event reply with the event type at offset 12.
     */
    private void event(int type) {
        camera.receiveIOCtrl(0, 8191, Screens.buffer(16).putInt(12, type).array());
    }

    @Test
    public void supportedStreamsAreStartedAndCutToTheData() {
        // The reply claims 5 streams but only holds two 8-byte entries, so the list is cut to 2.
        // Each entry's channel is its second int, at 4 + 4 and 12 + 4.
        ByteBuffer reply = Screens.buffer(4 + 2 * 8).putInt(0, 5).putInt(4 + 4, 1).putInt(12 + 4, 2);
        camera.receiveIOCtrl(0, 809, reply.array());
        assertEquals(2, camera.getSupportedStream().length);
        assertEquals(2, camera.startedChannels.size());
        assertEquals(1, camera.startedChannels.get(0).channel);
        assertEquals(2, camera.startedChannels.get(1).channel);
        assertEquals("admin", camera.startedChannels.get(1).account);
        assertEquals("888888", camera.startedChannels.get(1).password);
    }

    @Test
    public void alarmsCountUntilTheirEnd() {
        // Two type 1 events in a row count once.
        event(1);
        event(1);
        assertEquals(1, camera.getEventCount());
        // Type 3 ends the alarm and is not counted. The type 4 and the next type 1 then count,
        // giving 3.
        event(3);
        event(4);
        event(1);
        assertEquals(3, camera.getEventCount());
        event(3);
        assertEquals(3, camera.getEventCount());
        // Type 6 counts on its own, giving 4. The type 3 after it adds nothing.
        event(6);
        event(3);
        assertEquals(4, camera.getEventCount());
        camera.resetEventCount();
        assertEquals(0, camera.getEventCount());
    }

    @Test
    public void timeZoneRepliesKeepTheZone() {
        // Replies 929 and 945 are parsed the same way: the supported flag at 4, the GMT offset at
        // 8 and the zone text from 12. The text is trimmed because the buffer pads it with zeros.
        for (int type : new int[] {929, 945}) {
            ByteBuffer reply = Screens.buffer(268).putInt(4, 1).putInt(8, type == 929 ? 8 : -5);
            reply.put(12, ("GMT" + type).getBytes());
            camera.receiveIOCtrl(0, type, reply.array());
            assertEquals(1, camera.getIsSupportTimeZone());
            assertEquals(type == 929 ? 8 : -5, camera.getGMTDiff());
            assertEquals("GMT" + type, new String(camera.getTimeZoneString()).trim());
        }
    }

    @Test
    public void theGuardReplyFillsTheAlarmData() {
        // Flags at 4, 12, 136, 416 and 420; motion level at 8 and sound level at 72. The motion
        // and sound devices hold a pairing flag, an ID, a name and ints.
        ByteBuffer reply = Screens.buffer(428).putInt(4, 1).putInt(8, 75).putInt(12, 1).putInt(56, 2).putInt(60, 21)
                .putInt(72, 30).putInt(76, 1).putInt(136, 1).putInt(140, 1).putInt(416, 1).putInt(420, 1);
        reply.put(28, new byte[] {0x0a, (byte) 0xbc, 0, 1}).put(32, "Door".getBytes());
        reply.put(92, new byte[] {1, 2, 3, 4});
        reply.put(144, "a@b.c".getBytes()).put(348, "d@e.f".getBytes());
        camera.receiveIOCtrl(0, 1057, reply.array());

        SNeoAlarmSystemData data = camera.sNeoAlarmSystemData;
        assertTrue(data.bGuard && data.bAlarm && data.bSendEmail && data.bAlarmSDRec && data.bPushNotify);
        assertEquals(75, data.nMotionDetect);
        assertEquals(1, data.sMotionInfo.nPaired);
        // The guard reply formats the ID bytes as lowercase hex pairs separated by spaces, so 0a
        // bc 00 01 reads "0a bc 00 01".
        assertEquals("0a bc 00 01", data.sMotionInfo.sNeoDevStore.szDevID);
        assertEquals("Door", data.sMotionInfo.sNeoDevStore.szDevName);
        assertEquals(2, data.sMotionInfo.sNeoDevStore.nIndex);
        assertEquals(21, data.sMotionInfo.sNeoDevStore.nCurTemp);
        assertEquals(30, data.nSoundDetect);
        assertEquals(1, data.sSoundInfo.nPaired);
        assertEquals("01 02 03 04", data.sSoundInfo.sNeoDevStore.szDevID);
        assertEquals("a@b.c", data.sArrContact1);
        // An all-zero contact slot becomes an empty string.
        assertEquals("", data.sArrContact2);
        assertEquals("d@e.f", data.sArrContact4);

        // An all-zero reply clears every flag again, so flags are overwritten on each reply rather
        // than only set.
        camera.receiveIOCtrl(0, 1057, new byte[428]);
        assertFalse(data.bGuard || data.bAlarm || data.bSendEmail || data.bAlarmSDRec || data.bPushNotify);
    }

    @Test
    public void theDeviceListIsReadAndCutToTheData() {
        // 108 bytes hold two 48-byte entries after a 12-byte header. The claimed count of 3 at
        // offset 8 is cut to the 2 that fit.
        ByteBuffer reply = Screens.buffer(12 + 2 * 48).putInt(8, 3);
        reply.put(12, new byte[] {0x32, 0x12, 0x34, 0x5a}).put(16, "Hall".getBytes());
        reply.putInt(40, 1).putInt(44, 22).putInt(48, 10).putInt(52, 30);
        reply.putInt(12 + 88, 1).putInt(12 + 92, 1);
        camera.receiveIOCtrl(0, 1081, reply.array());

        assertEquals(2, camera.nNumOfDev);
        SNeoDevStore first = camera.sNeoDevNodeInfo[0].devStore;
        // The device-list reply formats IDs in uppercase hex, so bytes 32 12 34 5a read "32 12 34
        // 5A".
        assertEquals("32 12 34 5A", first.szDevID);
        assertEquals("Hall", first.szDevName);
        assertEquals(1, first.nIndex);
        assertEquals(22, first.nCurTemp);
        assertEquals(10, first.nLowTemp);
        assertEquals(30, first.nHiTemp);
        // The second entry's ID bytes are all zero, which gives an empty ID.
        assertEquals("", camera.sNeoDevNodeInfo[1].devStore.szDevID);
        assertEquals(1, camera.sNeoDevNodeInfo[0].nOnline);
        assertEquals(1, camera.sNeoDevNodeInfo[1].nOnline);
    }

    @Test
    public void outletRepliesKeepTheirStates() {
        // Ints in order: an outlet count of 2, then 1, 0, 1, 0, which fill the status array from
        // index 0.
        camera.receiveIOCtrl(0, 1085, Screens.buffer(20).putInt(2).putInt(1).putInt(0).putInt(1).putInt(0).array());
        assertEquals(2, camera.sNeoAlarmSystemData.nOutlet_Count);
        assertEquals(1, camera.sNeoAlarmSystemData.nOutlet_Status[0]);
        assertEquals(0, camera.sNeoAlarmSystemData.nOutlet_Status[1]);
        assertEquals(1, camera.sNeoAlarmSystemData.nOutlet_Status[2]);
    }

    @Test
    public void aSetServiceBitMeansNotSupported() {
        // With no service bits set, every feature reports supported and the audio output format is
        // 141.
        assertTrue(camera.getAudioInSupported(0) && camera.getPanTiltSupported(0) && camera.getTimeZone(0));
        assertEquals(141, camera.getAudioOutEncodingFormat(0));
        // Setting these bits turns off pan-tilt, keeps audio input on, and changes the audio
        // output format to 139.
        camera.serviceType = 0x1000L | 4L | 0x800L;
        assertFalse(camera.getPanTiltSupported(0));
        assertTrue(camera.getAudioInSupported(0));
        assertEquals(139, camera.getAudioOutEncodingFormat(0));
        // With these bits set, a stream reply that holds one full entry yields no streams.
        camera.receiveIOCtrl(0, 809, Screens.buffer(12).putInt(0, 1).putInt(8, 1).array());
        assertEquals(0, camera.getSupportedStream().length);
    }
}
