package com.dordato.ipclibrary.sdk;

import com.dordato.ipclibrary.common.Global;
import com.dordato.ipclibrary.common.Logs;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Sends JSON commands and CGI requests to a logged-in device and reads back the reply. Runs on
 * the calling thread and blocks until the reply or the timeout.
 */
public class CmdHelper {
    /** Replies are read into a buffer of this size. */
    private static final int REPLY_BUFFER_SIZE = 64 * 1024;

    public static SDKResponse sendCmd(int handle, int cmdId, String json) {
        return sendCmd(handle, cmdId, json, Global.CGI_TIMEOUT);
    }

    public static SDKResponse sendCmd(int handle, int cmdId, String json, int timeoutMs) {
        byte[] reply = new byte[REPLY_BUFFER_SIZE];
        IvyIoInteger replyLen = new IvyIoInteger(0);
        SDKResponse response = new SDKResponse();
        response.result = IvyIoSdkJni.sendCommand(handle, cmdId, json, reply, replyLen, timeoutMs);
        Logs.d("sendCmd cmd=" + cmdId + ",result=" + response.result);
        if (response.result == 0 && replyLen.intValue() > 0) {
            try {
                response.json = new JSONObject(new String(reply, 0, replyLen.intValue(), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                Logs.e("sendCmd cmd=" + cmdId + " reply is not JSON: " + e.getMessage());
            }
        }
        return response;
    }

    /**
     * Returns the device's XML reply, or null when the request fails.
     */
    public static String doCGI(int handle, String query) {
        byte[] reply = new byte[REPLY_BUFFER_SIZE];
        IvyIoInteger replyLen = new IvyIoInteger(0);
        int result = IvyIoSdkJni.cgiCommand(handle, query, reply, replyLen, Global.CGI_TIMEOUT);
        if (result != 0) {
            return null;
        }
        return new String(reply, 0, replyLen.intValue(), StandardCharsets.UTF_8);
    }
}
