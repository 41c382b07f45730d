/*
 * Stand-in for the camera SDK's Camera (the SDK is not served; the camera is a device). No network:
 * it records the connected UID, the started channels and every IOCtrl sent, and receiveIOCtrl hands a
 * reply from the camera to every registered listener, as the SDK's receive thread does.
 */
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Camera {
    public static class IOCtrl {
        public final int channel;
        public final int type;
        public final byte[] data;

        IOCtrl(int channel, int type, byte[] data) {
            this.channel = channel;
            this.type = type;
            this.data = data;
        }
    }

    public static class Channel {
        public final int channel;
        public final String account;
        public final String password;

        Channel(int channel, String account, String password) {
            this.channel = channel;
            this.account = account;
            this.password = password;
        }
    }

    public String connectedUID;
    public final List<Channel> startedChannels = Collections.synchronizedList(new ArrayList<Channel>());
    public final List<IOCtrl> sentIOCtrls = Collections.synchronizedList(new ArrayList<IOCtrl>());
    /** Service-type bits of every channel; a set bit means the feature is not supported. */
    public long serviceType = 0;
    private final List<IRegisterIOTCListener> listeners = new CopyOnWriteArrayList<IRegisterIOTCListener>();

    public void connect(String uid) {
        connectedUID = uid;
    }

    public void connect(String uid, String activeCode) {
        connectedUID = uid;
    }

    public void disconnect() {
        connectedUID = null;
        startedChannels.clear();
    }

    public void start(int avChannel, String account, String password) {
        startedChannels.add(new Channel(avChannel, account, password));
    }

    public boolean registerIOTCListener(IRegisterIOTCListener listener) {
        return !listeners.contains(listener) && listeners.add(listener);
    }

    public boolean unregisterIOTCListener(IRegisterIOTCListener listener) {
        return listeners.remove(listener);
    }

    public void sendIOCtrl(int avChannel, int type, byte[] data) {
        sentIOCtrls.add(new IOCtrl(avChannel, type, data));
    }

    public long getChannelServiceType(int avChannel) {
        return serviceType;
    }

    /** A reply from the camera: each registered listener gets it once. */
    public void receiveIOCtrl(int avChannel, int type, byte[] data) {
        for (IRegisterIOTCListener listener : listeners) {
            listener.receiveIOCtrlData(this, avChannel, type, data);
        }
    }
}
