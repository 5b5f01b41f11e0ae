package com.dordato.ipclibrary.sdk;

import android.content.Context;

import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.model.DiscoveryDev;
import com.dordato.ipclibrary.model.EIvyAccountZone;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Process-wide setup of the camera library: its log file, the application context, the account
 * zone pushed to devices after login, and the search for a device on the local network.
 */
public class SDKManager {
    /** Zone of the user's account; IvyCamera pushes it to devices found on the local network. */
    public static EIvyAccountZone account_zone = EIvyAccountZone.CN;

    /** How long one search of the local network waits for the device. */
    private static final int DISCOVERY_TIMEOUT = 3000;

    private static final SDKManager instance = new SDKManager();

    public static SDKManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        IvyIoSdkJni.init();
    }

    /**
     * Logs to ipc.log in logDir; enable 1 turns logging on, any other value off.
     */
    public void initIvySDKLog(String logDir, int enable) throws Throwable {
        Logs.initLogConfig(new File(logDir, "ipc.log").getAbsolutePath(), enable == 1);
    }

    /**
     * Searches the local network for the device with this uid; null when it does not answer.
     */
    public DiscoveryDev discoveryDeviceInWLAN(String uid) {
        byte[] reply = new byte[4096];
        IvyIoInteger replyLen = new IvyIoInteger(0);
        if (IvyIoSdkJni.discoveryDevice(uid, reply, replyLen, DISCOVERY_TIMEOUT) != 0) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(new String(reply, 0, replyLen.intValue(), StandardCharsets.UTF_8));
            DiscoveryDev dev = new DiscoveryDev();
            dev.uid = uid;
            dev.ip = json.optString("ip");
            dev.port = json.optInt("port");
            dev.mac = json.optString("mac");
            dev.name = json.optString("name");
            return dev;
        } catch (JSONException e) {
            Logs.e("discoveryDeviceInWLAN reply is not JSON: " + e.getMessage());
            return null;
        }
    }
}
