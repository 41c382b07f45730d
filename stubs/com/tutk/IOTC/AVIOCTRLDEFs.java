/*
 * Stand-in for the camera SDK's IOCtrl structures (the SDK is not served; the camera is a device).
 * Each parseContent packs its arguments as 4-byte little-endian ints in the order given, strings and
 * byte arrays into fixed zero-padded fields, in the layout of the replies that the app reads.
 */
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class AVIOCTRLDEFs {

    static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    static byte[] ints(int... values) {
        ByteBuffer b = buffer(values.length * 4);
        for (int v : values) {
            b.putInt(v);
        }
        return b.array();
    }

    /** Puts src into a zero-padded field of the given size, cut to fit. */
    static void field(ByteBuffer b, byte[] src, int size) {
        int start = b.position();
        if (src != null) {
            b.put(src, 0, Math.min(src.length, size));
        }
        b.position(start + size);
    }

    public static class SStreamDef {
        public int channel;

        /** 8 bytes: the stream's index, then its channel. */
        public SStreamDef(byte[] data) {
            channel = Packet.byteArrayToInt_Little(data, 4);
        }
    }

    /** 44 bytes: ID 4, name 24, index, current, low and high temperature. */
    public static class SNeoDevStore {
        final byte[] id;
        final byte[] name;
        final int index, curTemp, lowTemp, hiTemp;

        public SNeoDevStore(byte[] id, byte[] name, int index, int curTemp, int lowTemp, int hiTemp) {
            this.id = id;
            this.name = name;
            this.index = index;
            this.curTemp = curTemp;
            this.lowTemp = lowTemp;
            this.hiTemp = hiTemp;
        }

        void put(ByteBuffer b) {
            field(b, id, 4);
            field(b, name, 24);
            b.putInt(index).putInt(curTemp).putInt(lowTemp).putInt(hiTemp);
        }
    }

    /** 60 bytes: paired, preset, outlet, activated, then the device (zeros for none). */
    public static class SSensorStatus {
        public int nPaired, nCamPreset, nLinkOutlet, nActivated;
        public SNeoDevStore devID;

        public SSensorStatus(int nPaired, int nCamPreset, int nLinkOutlet, int nActivated, SNeoDevStore devID) {
            this.nPaired = nPaired;
            this.nCamPreset = nCamPreset;
            this.nLinkOutlet = nLinkOutlet;
            this.nActivated = nActivated;
            this.devID = devID;
        }

        void put(ByteBuffer b) {
            b.putInt(nPaired).putInt(nCamPreset).putInt(nLinkOutlet).putInt(nActivated);
            if (devID != null) {
                devID.put(b);
            } else {
                b.position(b.position() + 44);
            }
        }
    }

    /** 68 bytes. */
    public static class SEMailAddress {
        final byte[] addr;

        public SEMailAddress(byte[] addr) {
            this.addr = addr;
        }
    }

    public static class SMsgAVIoctrlGetGuardReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    /** 428 bytes, the layout of the 1057 reply. */
    public static class SMsgAVIoctrlSetGuardReq {
        public static byte[] parseContent(int channel, int guard, int motionDetect, SSensorStatus motionInfo,
                int soundDetect, SSensorStatus soundInfo, int alarm, int sendEmail, SEMailAddress[] contacts,
                int alarmSDRec, int pushNotify, int cloudImage) {
            ByteBuffer b = buffer(428);
            b.putInt(channel).putInt(guard).putInt(motionDetect);
            motionInfo.put(b);
            b.putInt(soundDetect);
            soundInfo.put(b);
            b.putInt(alarm).putInt(sendEmail);
            for (int i = 0; i < 4; i++) {
                field(b, contacts[i] == null ? null : contacts[i].addr, 68);
            }
            b.putInt(alarmSDRec).putInt(pushNotify).putInt(cloudImage);
            return b.array();
        }
    }

    public static class SMsgAVIoctrlGetSensorDevReq {
        public static byte[] parseContent(int channel, int sensorType) {
            return ints(channel, sensorType);
        }
    }

    /** 268 bytes, the layout of the 1065 reply: channel, type, count, four flags, four records. */
    public static class SMsgAVIoctrlSetSensorDevReq {
        public static byte[] parseContent(int channel, int sensorType, int count, int[] enabled, SSensorStatus[] status) {
            ByteBuffer b = buffer(268);
            b.putInt(channel).putInt(sensorType).putInt(count);
            for (int i = 0; i < 4; i++) {
                b.putInt(enabled[i]);
            }
            for (int i = 0; i < 4; i++) {
                status[i].put(b);
            }
            return b.array();
        }
    }

    /** 60 bytes: channel, the device (ID as 8 hex digits), device type, position, sensitivity. */
    public static class SMsgAVIoctrlAddNeoDevReq {
        public static byte[] parseContent(int channel, String devID, String name, int index, int curTemp,
                int lowTemp, int hiTemp, byte devType, int position, int sensitivity) {
            byte[] id = new byte[4];
            for (int i = 0; i < 4; i++) {
                id[i] = (byte) Integer.parseInt(devID.substring(i * 2, i * 2 + 2), 16);
            }
            ByteBuffer b = buffer(60);
            b.putInt(channel);
            new SNeoDevStore(id, name.getBytes(), index, curTemp, lowTemp, hiTemp).put(b);
            b.putInt(devType).putInt(position).putInt(sensitivity);
            return b.array();
        }
    }

    public static class SMsgAVIoctrlGetSoundDetectReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlSetSoundDetectReq {
        public static byte[] parseContent(int channel, int sensitivity) {
            return ints(channel, sensitivity);
        }
    }

    public static class SMsgAVIoctrlGetTemperatureHumidityReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlGetTemperatureHumidityResp {
        public static int TempOn;
        public static int HumOn;
    }

    public static class SMsgAVIoctrlCurrTemperatureReq {
        public static byte[] parseContent(int channel, int value) {
            return ints(channel, value);
        }
    }

    public static class SMsgAVIoctrlGetDevUTCTimeReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlSetDevUTCTimeReq {
        public static byte[] parseContent(int channel, long time) {
            return buffer(12).putInt(channel).putLong(time).array();
        }
    }

    public static class SMsgAVIoctrlGetNTPCfgReq {
        public static byte[] parseContent(int channel) {
            return ints(channel);
        }
    }

    public static class SMsgAVIoctrlSetNTPCfgReq {
        public static byte[] parseContent(int channel, int adjust, int server) {
            return ints(channel, adjust, server);
        }
    }

    /** Asks for the camera's time zone: an empty time zone structure. */
    public static class SMsgAVIoctrlTimeZone {
        public static byte[] parseContent() {
            return new byte[280];
        }
    }

    /** 280 bytes: cbSize, supported, GMT offset, zone name 256, time 8, daylight saving. */
    public static class SMsgAVIoctrlTimeZoneExt {
        public static byte[] parseContent(int cbSize, int supported, int gmtDiff, byte[] zoneName, long time, int dst) {
            ByteBuffer b = buffer(280);
            b.putInt(cbSize).putInt(supported).putInt(gmtDiff);
            field(b, zoneName, 256);
            b.putLong(time).putInt(dst);
            return b.array();
        }
    }
}
