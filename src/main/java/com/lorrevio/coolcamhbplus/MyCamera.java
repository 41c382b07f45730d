/*
 * MyCamera extends the library's Camera with stored credentials and a display name, and registers
 * itself as its own IOTC listener, so device replies for this connection arrive in
 * receiveIOCtrlData on the same object. That method branches on the message type and parses each
 * payload at fixed byte offsets. It rebuilds the list of extra streams and starts each one with
 * the stored account and password, and it counts motion and IO-alarm onsets. It also copies
 * time-zone settings and decodes alarm-system, device-node and outlet-status records into public
 * fields. The capability getters each test one bit of the base class's channel service type, and
 * disconnect empties the stream list until the stream reply arrives again.
 */
package com.lorrevio.coolcamhbplus;

import android.graphics.Bitmap;
import android.util.Log;

import com.lorrevio.coolcamhbplus.util.ArithmeticUtil;
import com.tutk.IOTC.AVIOCTRLDEFs;
import com.tutk.IOTC.Camera;
import com.tutk.IOTC.IRegisterIOTCListener;
import com.tutk.IOTC.Packet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MyCamera extends Camera implements IRegisterIOTCListener {
    /**
     * Set by the constructor and again by both connect overloads, so it holds the uid most
     * recently passed to connect.
     */
    public String mUID; ///< camera uid

    /**
     * Used, with mPwd, to start every stream channel listed in the stream-definition reply; there
     * is no setter, so it stays as given to the constructor.
     */
    private String mAcc; ///< account for accessing camera
    /**
     * setPassword replaces this value, which affects only streams started after the change.
     */
    private String mPwd; ///< password for accessing camera
    private String mName; ///< camera name
    /**
     * These flags make mEventCount count only transitions into the active state; repeated "active"
     * events while a flag is already set add nothing.
     */
    private boolean bIsMotionDetected, bIsIOAlarm;
    /**
     * Starts at -1; this class only stores and returns it.
     */
    private int mMonitorIndex = -1;
    /**
     * Raised only on the rising edge of motion or IO alarm in receiveIOCtrlData and cleared only
     * by resetEventCount.
     */
    private int mEventCount = 0; ///< new event count
    /**
     * Wrapped so each add, clear and get is synchronized on the list; iteration must hold the
     * list's lock, as getSupportedStream does.
     */
    private List<AVIOCTRLDEFs.SStreamDef> mStreamDefs;

    private int cbSize = 0;
    private int nIsSupportTimeZone = 0;
    private int nGMTDiff = 0;
    /**
     * Always 256 bytes; each time-zone reply overwrites it whole from payload offset 12, and
     * getTimeZoneString hands out this same array, so callers see later updates.
     */
    private byte[] szTimeZoneString = new byte[256];

    /**
     * Random per instance and separate from mUID; nothing here stores or restores it.
     */
    private UUID mUUID = UUID.randomUUID();
    public int LastAudioMode;
    /**
     * Created in the constructor and recreated in the alarm-system branch only if null; otherwise
     * that branch overwrites its fields in place.
     */
    public SNeoAlarmSystemData sNeoAlarmSystemData = null;
    /**
     * Allocated with 18 slots on the first device-node reply and reused afterwards; only the first
     * nNumOfDev entries come from the latest reply.
     */
    public SNeoDevNodeInfo[] sNeoDevNodeInfo = null;
    public int nNumOfDev = 0;

    /**
     * Constructor
     * @param name camera name
     * @param uid Alphanumeric ID
     * @param account
     * @param password to access camera
     */
    public MyCamera(String name, String uid, String account, String password){
        mStreamDefs = Collections.synchronizedList( new ArrayList<AVIOCTRLDEFs.SStreamDef>());
        mName = name;
        mUID = uid;
        mAcc = account;
        mPwd = password;
        sNeoAlarmSystemData = new SNeoAlarmSystemData();
        // Without this registration the base class would not deliver replies to this object, and
        // none of the parsed state below would ever be filled.
        this.registerIOTCListener(this);
    }

    /**
     * Start p2p connection
     * @param uid Alphanumeric ID
     */
    @Override
    public void connect(String uid) {
        // The base call runs before mUID is updated, so mUID changes only after the connect
        // request has been issued.
        super.connect(uid);
        mUID = uid;
    }

    @Override
    public void connect(String uid, String activeCode) {
        super.connect(uid, activeCode);
        mUID = uid;
    }

    /**
     * Stop p2p connection
     */
    @Override
    public void disconnect() {
        super.disconnect();
        // Clearing here stops getSupportedStream from reporting streams of the previous session
        // until a new stream reply rebuilds the list.
        mStreamDefs.clear();
    }

    public int getMonitorIndex() {
        return mMonitorIndex;
    }

    public void setMonitorIndex(int MonitorIndex) {
        this.mMonitorIndex = MonitorIndex;
    }

    /**
     * Returns the random per-instance id as text; it is unrelated to the camera uid.
     */
    public String getUUID() {
        return mUUID.toString();
    }

    /**
     * @return camera name
     */
    public String getName() {
        return mName;
    }

    /**
     * Set camera name
     * @param name camera name
     */
    public void setName(String name) {
        mName = name;
    }

    /**
     * @return uid
     */
    public String getUID() {
        return mUID;
    }

    /**
     * @return password
     */
    public String getPassword() {
        return mPwd;
    }

    /**
     * Set password
     * @param password to access camera
     */
    public void setPassword(String password) {
        mPwd = password;
    }



    /**
     * clear new event count
     */
    public void resetEventCount() {
        // Typically called once new events have been shown; counting then resumes from zero on the
        // next rising edge.
        mEventCount = 0;
    }

    /**
     * @return new event count
     */
    public int getEventCount() {
        return mEventCount;
    }



    /**
     * Holds the value from the latest time-zone reply, or 0 until one has been parsed.
     */
    public int getIsSupportTimeZone() {
        return nIsSupportTimeZone;
    }

    /**
     * Read as a little-endian int at offset 8 of the time-zone reply; 0 until one arrives.
     */
    public int getGMTDiff() {
        return nGMTDiff;
    }

    public byte[] getTimeZoneString() {
        return szTimeZoneString;
    }

    /**
     * Get what camera stream it support
     * @return array of support stream
     */
    public AVIOCTRLDEFs.SStreamDef[] getSupportedStream() {
        // Holding the list's lock keeps size() and the get calls consistent while another thread
        // may clear or add; the result is a new array, so later list changes don't alter it.
        synchronized (mStreamDefs) {
            AVIOCTRLDEFs.SStreamDef[] ssd = new AVIOCTRLDEFs.SStreamDef[mStreamDefs.size()];
            for(int i = 0; i < ssd.length; i++) {
                ssd[i] = mStreamDefs.get(i);
            }
            return ssd;
        }
    }

    /**
     * @param avChannel
     * @return is AudioIn support
     */
    public boolean getAudioInSupported(int avChannel) {
        // Each of these getters returns true when its bit is clear, not set; for example a service
        // type of 0x3 makes audio-in and audio-out false and pan-tilt true.
        return (getChannelServiceType(avChannel) & 1L) == 0L;
    }

    /**
     * @param avChannel
     * @return is AudioOut support
     */
    public boolean getAudioOutSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 2L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is PanTilt support
     */
    public boolean getPanTiltSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 4L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is EventList support
     */
    public boolean getEventListSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 8L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is Playback support
     */
    public boolean getPlaybackSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x10L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is SetWiFi support
     */
    public boolean getWiFiSettingSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x20L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is SetEvent support
     */
    public boolean getEventSettingSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x40L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is SetRecord support
     */
    public boolean getRecordSettingSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x80L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is FormatExtstorage support
     */
    public boolean getSDCardFormatSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x100L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is Upside-down rendering support
     */
    public boolean getVideoFlipSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x200L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is IOControl of EnvironmentMode support
     */
    public boolean getEnvironmentModeSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x400L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return is Multi-stream mode support
     */
    public boolean getMultiStreamSupported(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x800L) == 0L;
    }

    /**
     *
     * @param avChannel
     * @return AudioCodec Id
     */
    public int getAudioOutEncodingFormat(int avChannel) {
        // Returns 141 when bit 0x1000 is clear and 139 when it is set; callers get the numeric
        // codec id, not a boolean.
        return (getChannelServiceType(avChannel) & 0x1000L) == 0L ?
                141 :
                139;

    }

    public boolean getVideoQualitySettingSupport(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x2000L) == 0L;
    }

    public boolean getDeviceInfoSupport(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x4000L) == 0L;
    }

    /**
     * Despite its name, returns a capability flag for bit 0x8000, using the same clear-bit rule,
     * and not a time zone.
     */
    public boolean getTimeZone(int avChannel) {
        return (getChannelServiceType(avChannel) & 0x8000L) == 0L;
    }

    /**
     * Empty callbacks are required by IRegisterIOTCListener; only receiveIOCtrlData acts on
     * replies.
     */
    @Override
    public void receiveSessionInfo(Camera camera, int resultCode) {

    }

    @Override
    public void receiveChannelInfo(Camera camera, int avChannel, int resultCode) {

    }

    @Override
    public void receiveFrameData(Camera camera, int avChannel, Bitmap bmp) {

    }

    @Override
    public void receiveFrameInfo(Camera camera, int avChannel, long bitRate, int frameRate, int onlineNm, int frameCount, int incompleteFrameCount) {

    }

    /**
     * Receive information from Camera. Parses msgType and msgContent and stores the results.
     * @param camera source
     * @param avChannel channel
     * @param msgType IOCtrl type
     * @param msgContent payload
     */
    @Override
    public void receiveIOCtrlData(Camera camera, int avChannel, int msgType, byte[] msgContent) {
        // The list is cleared before parsing, so a reply that yields no entries leaves
        // getSupportedStream empty.
        if (msgType == 809) {
            mStreamDefs.clear();

            // The payload is a 4-byte little-endian count followed by 8-byte stream entries.
            int count = Packet.byteArrayToInt_Little(msgContent, 0);
            // Clamps the claimed count to what the payload can hold; with a 28-byte payload
            // (28-4)/8 = 3, so a count of 5 becomes 3 and a negative count becomes 0.
            count = Math.max(0, Math.min(count, (msgContent.length - 4) / 8));
            // Entries are added and started only for channel 0 when multi-stream is supported;
            // otherwise the list stays empty after the clear.
            if (avChannel == 0 && getMultiStreamSupported(0)) {
                AVIOCTRLDEFs.SStreamDef ssd;
                for(int i = 0; i < count; i++ ) {
                    // Each entry gets its own 8-byte slice taken from offset 4 + i*8, e.g. the
                    // third entry starts at byte 20.
                    byte[] cnt = new byte[8];
                    System.arraycopy(msgContent, 4 + i * 8, cnt, 0, 8);
                    ssd = new AVIOCTRLDEFs.SStreamDef(cnt);
                    mStreamDefs.add(ssd);
                    // Starts the stream's channel on the camera that sent the reply, with the
                    // stored account and password.
                    camera.start(ssd.channel, mAcc, mPwd);
                }
            }
        }
        else if (msgType == 8191) {
            // The event kind is the little-endian int at byte 12 of the payload.
            int nEvent = Packet.byteArrayToInt_Little(msgContent, 12);

            // 1 sets motion and 4 clears it; 3 sets IO alarm and 6 clears it; other values are
            // ignored. Example: events 1, 1, 4, 1 raise mEventCount by 2.
            if (nEvent == 1) {
                if (!bIsMotionDetected) {
                    mEventCount++;
                }

                bIsMotionDetected = true;
            }
            else if( nEvent == 4){
                bIsMotionDetected = false;
            }
            else if( nEvent == 3) {
                if (!bIsIOAlarm) {
                    mEventCount++;
                }

                bIsIOAlarm = true;
            }
            else if( nEvent == 6){
                bIsIOAlarm = false;
            }
        }
        else if (msgType == 929) {
            // Layout: size at 0, support flag at 4, GMT difference at 8, 256-byte string at 12, so
            // the payload must hold at least 268 bytes.
            byte[] bcbSize 				= new byte[4];
            byte[] bIsSupportTimeZone 	= new byte[4];
            byte[] bGMTDiff 			= new byte[4];

            System.arraycopy(msgContent, 0, bcbSize, 0, 4);
            cbSize = Packet.byteArrayToInt_Little(bcbSize);
            System.arraycopy(msgContent, 4, bIsSupportTimeZone, 0, 4);
            nIsSupportTimeZone = Packet.byteArrayToInt_Little(bIsSupportTimeZone);
            System.arraycopy(msgContent, 8, bGMTDiff, 0, 4);
            nGMTDiff = Packet.byteArrayToInt_Little(bGMTDiff);
            System.arraycopy(msgContent, 12, szTimeZoneString, 0, 256);

            try {
                // Decodes all 256 bytes as UTF-8, so any trailing zero bytes are part of the
                // logged text.
                Log.i("szTimeZoneString", new String(szTimeZoneString, 0, szTimeZoneString.length, "utf-8"));//指定字節編碼轉換
            } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
            }

        }
        else if (msgType == 945) {
            // Same layout and fields as the previous branch, parsed without the log line.
            byte[] bcbSize 				= new byte[4];
            byte[] bIsSupportTimeZone 	= new byte[4];
            byte[] bGMTDiff 			= new byte[4];

            System.arraycopy(msgContent, 0, bcbSize, 0, 4);
            cbSize = Packet.byteArrayToInt_Little(bcbSize);
            System.arraycopy(msgContent, 4, bIsSupportTimeZone, 0, 4);
            nIsSupportTimeZone = Packet.byteArrayToInt_Little(bIsSupportTimeZone);
            System.arraycopy(msgContent, 8, bGMTDiff, 0, 4);
            nGMTDiff = Packet.byteArrayToInt_Little(bGMTDiff);
            System.arraycopy(msgContent, 12, szTimeZoneString, 0, 256);
        }
        else if (msgType == 1057) {
            byte[] bCh 				= new byte[4];
            byte[] bMotionDetect 	= new byte[4];
            byte[] bMotionInfo_szDevID 	= new byte[4];
            byte[] bMotionInfo_szDevName = new byte[24];
            byte[] bSoundDetect = new byte[4];
            byte[] bSoundInfo_szDevID 	= new byte[4];
            byte[] bSoundInfo_szDevName = new byte[24];
            byte[] bAlarm	 	= new byte[4];
            byte[] bSendEmail	 	= new byte[4];
            byte[] bArrContact1 	= new byte[68];
            byte[] bArrContact2 	= new byte[68];
            byte[] bArrContact3 	= new byte[68];
            byte[] bArrContact4 	= new byte[68];
            byte[] bAlarmSDRec = new byte[4];
            byte[] bPushNotify 	= new byte[4];
            if (this.sNeoAlarmSystemData == null)
                this.sNeoAlarmSystemData = new SNeoAlarmSystemData();

            // nOffset walks a fixed layout field by field, so the reads below must stay in exactly
            // this order; inserting or reordering one shifts every later field.
            int nOffset = 0;
            String sDevID = "";

            // The first 4 bytes are copied out as the channel and then stepped over.
            System.arraycopy(msgContent, 0, bCh, 0, 4); //channel
            nOffset += 4;
            // Guard is true only when the value is exactly 1; any other value, such as 2, gives
            // false.
            int nGuard = Packet.byteArrayToInt_Little(msgContent, nOffset);
            if (1 == nGuard)
                this.sNeoAlarmSystemData.bGuard = true;
            else
                this.sNeoAlarmSystemData.bGuard = false;
            nOffset += 4;

            System.arraycopy(msgContent, nOffset, bMotionDetect, 0, 4);
            sNeoAlarmSystemData.nMotionDetect = Packet.byteArrayToInt_Little(bMotionDetect);
            nOffset += 4;
            // A sensor block is four ints (16 bytes); its device store that follows is a 4-byte
            // id, a 24-byte name and four ints, 44 bytes in all.
            SSensorStatus ssMotionDetect = new SSensorStatus();
            ssMotionDetect.nPaired					= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            ssMotionDetect.nCamPreset 				= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            ssMotionDetect.nLinkOutlet 				= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            ssMotionDetect.nActivated 				= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            this.sNeoAlarmSystemData.sMotionInfo = ssMotionDetect;

            // A fresh store replaces the previous one on every reply, so nothing from an earlier
            // reply survives in it.
            this.sNeoAlarmSystemData.sMotionInfo.sNeoDevStore = new SNeoDevStore();
            { //ssMotionDetect.sDevStore
                System.arraycopy(msgContent, nOffset, bMotionInfo_szDevID, 0, 4);
                nOffset += 4;
                System.arraycopy(msgContent, nOffset, bMotionInfo_szDevName, 0, 24);
                nOffset += 24;

                sDevID = "";
                // Formats the 4 id bytes as two-digit lowercase hex separated by spaces, e.g.
                // 0x0A, 0xFF, 0x01, 0x20 gives "0a ff 01 20"; the device-node branch uppercases
                // its ids instead.
                for (int i = 0; i < bMotionInfo_szDevID.length; ++i) {
                    if (i != bMotionInfo_szDevID.length-1)
                        sDevID += ((Integer.toHexString(bMotionInfo_szDevID[i]&0xFF).length() == 1) ? ("0" + Integer.toHexString(bMotionInfo_szDevID[i]&0xFF)) + " " : Integer.toHexString(bMotionInfo_szDevID[i]&0xFF) + " ");	//byte to two-digit hex text
                    else
                        sDevID += ((Integer.toHexString(bMotionInfo_szDevID[i]&0xFF).length() == 1) ? ("0" + Integer.toHexString(bMotionInfo_szDevID[i]&0xFF)) : Integer.toHexString(bMotionInfo_szDevID[i]&0xFF));	//byte to two-digit hex text
                }
                sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevID = sDevID;
                sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bMotionInfo_szDevName);
                sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nIndex = Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
                sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nCurTemp = Packet.byteArrayToInt_Little(msgContent, nOffset);nOffset+=4;
                sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nLowTemp = Packet.byteArrayToInt_Little(msgContent, nOffset);nOffset+=4;
                sNeoAlarmSystemData.sMotionInfo.sNeoDevStore.nHiTemp = Packet.byteArrayToInt_Little(msgContent, nOffset);nOffset+=4;
            }

            // The sound section starts at offset 72 (motion flag 8-11, sensor 12-27, store 28-71)
            // and repeats the motion section's 64-byte layout, ending at 136.
            System.arraycopy(msgContent, nOffset, bSoundDetect, 0, 4);
            sNeoAlarmSystemData.nSoundDetect = Packet.byteArrayToInt_Little(bSoundDetect);
            nOffset += 4;
            SSensorStatus ssSoundInfo = new SSensorStatus();
            ssSoundInfo.nPaired					= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            ssSoundInfo.nCamPreset 				= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            ssSoundInfo.nLinkOutlet 				= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            ssSoundInfo.nActivated 				= Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
            sNeoAlarmSystemData.sSoundInfo = ssSoundInfo;

            sNeoAlarmSystemData.sSoundInfo.sNeoDevStore = new SNeoDevStore();
            { //ssSoundInfo.sDevStore
                System.arraycopy(msgContent, nOffset, bSoundInfo_szDevID, 0, 4);
                nOffset += 4;
                System.arraycopy(msgContent, nOffset, bSoundInfo_szDevName, 0, 24);
                nOffset += 24;

                sDevID = "";
                for (int i = 0; i < bSoundInfo_szDevID.length; ++i) {
                    if (i != bSoundInfo_szDevID.length-1)
                        sDevID += ((Integer.toHexString(bSoundInfo_szDevID[i]&0xFF).length() == 1) ? ("0" + Integer.toHexString(bSoundInfo_szDevID[i]&0xFF)) + " " : Integer.toHexString(bSoundInfo_szDevID[i]&0xFF) + " ");	//byte to two-digit hex text
                    else
                        sDevID += ((Integer.toHexString(bSoundInfo_szDevID[i]&0xFF).length() == 1) ? ("0" + Integer.toHexString(bSoundInfo_szDevID[i]&0xFF)) : Integer.toHexString(bSoundInfo_szDevID[i]&0xFF));	//byte to two-digit hex text
                }
                sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevID = sDevID;
                sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.szDevName = ArithmeticUtil.byteToString(bSoundInfo_szDevName);
                sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nIndex = Packet.byteArrayToInt_Little(msgContent, nOffset);	nOffset+=4;
                sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nCurTemp = Packet.byteArrayToInt_Little(msgContent, nOffset);nOffset+=4;
                sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nLowTemp = Packet.byteArrayToInt_Little(msgContent, nOffset);nOffset+=4;
                sNeoAlarmSystemData.sSoundInfo.sNeoDevStore.nHiTemp = Packet.byteArrayToInt_Little(msgContent, nOffset);nOffset+=4;
            }

            // Logged under an empty tag.
            Log.i("", "ssSoundInfo.nPaired = " + ssSoundInfo.nPaired);
            Log.i("", "ssSoundInfo.nCamPreset = " + ssSoundInfo.nCamPreset);
            Log.i("", "ssSoundInfo.nLinkOutlet = " + ssSoundInfo.nLinkOutlet);
            Log.i("", "ssSoundInfo.nActivated = " + ssSoundInfo.nActivated);

            System.arraycopy(msgContent, nOffset, bAlarm, 0, 4);
            int nAlarm = Packet.byteArrayToInt_Little(bAlarm);
            // As with guard, only a value of exactly 1 counts as true; the same rule holds for
            // send-email, SD recording and push notification.
            if (1 == nAlarm)
                this.sNeoAlarmSystemData.bAlarm = true;
            else
                this.sNeoAlarmSystemData.bAlarm = false;
            nOffset += 4;
            System.arraycopy(msgContent, nOffset, bSendEmail, 0, 4);
            int nSendEmail = Packet.byteArrayToInt_Little(bSendEmail);
            if (1 == nSendEmail)
                this.sNeoAlarmSystemData.bSendEmail = true;
            else
                this.sNeoAlarmSystemData.bSendEmail = false;
            nOffset += 4;
            // Four 68-byte contact fields occupy offsets 144 to 415, after alarm at 136 and
            // send-email at 140.
            System.arraycopy(msgContent, nOffset, bArrContact1, 0, 68); nOffset+=68;
            System.arraycopy(msgContent, nOffset, bArrContact2, 0, 68); nOffset+=68;
            System.arraycopy(msgContent, nOffset, bArrContact3, 0, 68); nOffset+=68;
            System.arraycopy(msgContent, nOffset, bArrContact4, 0, 68); nOffset+=68;

            this.sNeoAlarmSystemData.sArrContact1 = ArithmeticUtil.byteToString(bArrContact1);
            this.sNeoAlarmSystemData.sArrContact2 = ArithmeticUtil.byteToString(bArrContact2);
            this.sNeoAlarmSystemData.sArrContact3 = ArithmeticUtil.byteToString(bArrContact3);
            this.sNeoAlarmSystemData.sArrContact4 = ArithmeticUtil.byteToString(bArrContact4);

            // SD-record flag at 416 and push-notify at 420, so this branch reads 424 bytes in
            // total.
            System.arraycopy(msgContent, nOffset, bAlarmSDRec, 0, 4);
            int nAlarmSDRec = Packet.byteArrayToInt_Little(bAlarmSDRec);
            if (1 == nAlarmSDRec)
                this.sNeoAlarmSystemData.bAlarmSDRec = true;
            else
                this.sNeoAlarmSystemData.bAlarmSDRec = false;
            nOffset += 4;
            System.arraycopy(msgContent, nOffset, bPushNotify, 0, 4);
            int nPushNotify = Packet.byteArrayToInt_Little(bPushNotify);
            // Push-notify is the last field, so nOffset is not advanced afterwards.
            if (1 == nPushNotify)
                this.sNeoAlarmSystemData.bPushNotify = true;
            else
                this.sNeoAlarmSystemData.bPushNotify = false;

        }
        else if (msgType == 1081) {
            // Layout: a 12-byte header of total count, response index and device count, then
            // per-device 44-byte store entries, then one 4-byte online flag per device.
            byte[] bTotalCount 		= new byte[4];
            byte[] bResponseIdx 	= new byte[4];
            byte[] bNumOfDev 		= new byte[4];
            byte[] bDevStore_szDevID 	= new byte[4];
            byte[] bDevStore_szDevName 	= new byte[24];
            byte[] bDevStore_nIndex = new byte[4];
            String sDevStore_szDevID = "";

            // Allocated once with 18 slots; slots past the current nNumOfDev keep entries from
            // earlier, longer replies.
            if (sNeoDevNodeInfo == null)
                sNeoDevNodeInfo = new SNeoDevNodeInfo[18];	//max 18 dev.

            int nLen = 0;
            int nTotalCount;
            int nResponseIdx;

            System.arraycopy(msgContent, nLen, bTotalCount, 0, 4); //total packet count
            nLen += 4; //pointer to next field.
            // The total count and response index are parsed but do not affect how many entries are
            // read.
            nTotalCount = Packet.byteArrayToInt_Little(bTotalCount);

            System.arraycopy(msgContent, nLen, bResponseIdx, 0, 4); //start packet number
            nLen += 4; //pointer to next field.
            nResponseIdx = Packet.byteArrayToInt_Little(bResponseIdx);

            System.arraycopy(msgContent, nLen, bNumOfDev, 0, 4); //num of DevNodeInfor
            nLen += 4; //pointer to next field.
            // Clamped after this read; e.g. a 108-byte payload allows (108-12)/48 = 2 devices, and
            // the result never exceeds the 18 slots.
            nNumOfDev = Packet.byteArrayToInt_Little(bNumOfDev);
            // each device occupies a 44-byte store entry plus a 4-byte online flag
            nNumOfDev = Math.max(0, Math.min(nNumOfDev, Math.min(sNeoDevNodeInfo.length, (msgContent.length - nLen) / 48)));

            //SNeoDevStore entries
            for (int i = 0; i < nNumOfDev; ++i) {
                System.arraycopy(msgContent, nLen, bDevStore_szDevID, 0, 4);
                nLen += 4;
                // An entry whose first or last id byte is zero is stored as a blank node; skipping
                // its remaining 40 bytes keeps the next entry aligned on the 44-byte stride.
                if (bDevStore_szDevID[0] == 0 || bDevStore_szDevID[3] == 0)
                {
                    sNeoDevNodeInfo[i] = new SNeoDevNodeInfo();
                    sNeoDevNodeInfo[i].devStore.szDevID = "";
                    // Resetting the shared id builder keeps an empty entry from leaking text into
                    // the next one.
                    sDevStore_szDevID = "";
                    sNeoDevNodeInfo[i].devStore.szDevName = "";
                    sNeoDevNodeInfo[i].devStore.nIndex = 0;
                    sNeoDevNodeInfo[i].devStore.nCurTemp = 0;
                    sNeoDevNodeInfo[i].devStore.nLowTemp = 0;
                    sNeoDevNodeInfo[i].devStore.nHiTemp = 0;
                    nLen += 40;
                    continue;
                }

                System.arraycopy(msgContent, nLen, bDevStore_szDevName, 0, 24);
                nLen += 24;
                int nTmpIndex;
                int nCurTemp;
                int nLowTemp;
                int nHiTemp;

                // The real index is copied before the id is formatted but decoded only after the
                // loop.
                System.arraycopy(msgContent, nLen, bDevStore_nIndex, 0, 4);	//real index
                // Appends to a builder shared across entries; it is cleared at the blank-entry
                // branch and again after each use.
                for (int j = 0; j < bDevStore_szDevID.length; ++j) {
                    if (j != bDevStore_szDevID.length-1)
                        sDevStore_szDevID += ((Integer.toHexString(bDevStore_szDevID[j]&0xFF).length() == 1) ? ("0" + Integer.toHexString(bDevStore_szDevID[j]&0xFF)) + " " : Integer.toHexString(bDevStore_szDevID[j]&0xFF) + " ");	//byte to two-digit hex text
                    else
                        sDevStore_szDevID += ((Integer.toHexString(bDevStore_szDevID[j]&0xFF).length() == 1) ? ("0" + Integer.toHexString(bDevStore_szDevID[j]&0xFF)) : Integer.toHexString(bDevStore_szDevID[j]&0xFF));	//byte to two-digit hex text
                }
                nTmpIndex = Packet.byteArrayToInt_Little(bDevStore_nIndex);
                nLen += 4;

                nCurTemp = Packet.byteArrayToInt_Little(msgContent, nLen);
                nLen += 4;

                nLowTemp = Packet.byteArrayToInt_Little(msgContent, nLen);
                nLen += 4;

                nHiTemp = Packet.byteArrayToInt_Little(msgContent, nLen);
                nLen += 4;

                sNeoDevNodeInfo[i] = new SNeoDevNodeInfo();
                // Uppercased, so bytes 0x0A, 0xFF, 0x01, 0x20 are stored as "0A FF 01 20".
                sNeoDevNodeInfo[i].devStore.szDevID = sDevStore_szDevID.toUpperCase();
                sDevStore_szDevID = "";

                sNeoDevNodeInfo[i].devStore.szDevName = ArithmeticUtil.byteToString(bDevStore_szDevName);
                sNeoDevNodeInfo[i].devStore.nIndex = nTmpIndex;
                sNeoDevNodeInfo[i].devStore.nCurTemp = nCurTemp;
                sNeoDevNodeInfo[i].devStore.nLowTemp = nLowTemp;
                sNeoDevNodeInfo[i].devStore.nHiTemp = nHiTemp;
            }

            // The online flags follow all store entries in the same order; each slot i below
            // nNumOfDev was filled in the loop above, so the assignment finds an object there.
            byte[] bOnline = new byte[4];
            for (int i = 0; i < nNumOfDev; ++i) {
                System.arraycopy(msgContent, nLen, bOnline, 0, 4);
                int nOnline = Packet.byteArrayToInt_Little(bOnline);
                nLen += 4;

                sNeoDevNodeInfo[i].nOnline = nOnline;

                Log.i("sNeoDevNodeInfo["+i+"].nOnline", "sNeoDevNodeInfo["+i+"].nOnline = " + nOnline);
            }
        }
        else if (msgType == 1085) {
            // Layout: switch count at offset 0, then four status ints at 4 to 19.
            byte[] bNumOfSwitch = new byte[4];
            byte[] bStatus = new byte[4];

            //bNumOfSwitch
            System.arraycopy(msgContent, 0, bNumOfSwitch, 0, 4);
            sNeoAlarmSystemData.nOutlet_Count = Packet.byteArrayToInt_Little(bNumOfSwitch);
            int nLen = 4;
            // Always reads four status values into slots 0 to 3, whatever nOutlet_Count says.
            for (int i = 0; i < 4; ++i) {
                //bArrStatus
                System.arraycopy(msgContent, nLen, bStatus, 0, 4);
                sNeoAlarmSystemData.nOutlet_Status[i] = Packet.byteArrayToInt_Little(bStatus);
                nLen += 4;
            }
        }
    }

    /**
     * Raw media-codec frames are not handled here; this override is empty.
     */
    @Override
    public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int length
            , int pFrmNo, byte[] pFrmInfoBuf, boolean isIframe, int codecId){

    }

}
