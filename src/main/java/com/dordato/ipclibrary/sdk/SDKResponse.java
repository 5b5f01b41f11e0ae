package com.dordato.ipclibrary.sdk;

import org.json.JSONObject;

/**
 * Reply to one device command: the SDK's result code, and the reply body when the device sent
 * one that parses as JSON (otherwise null).
 */
public class SDKResponse {
    public int result;
    public JSONObject json;
}
