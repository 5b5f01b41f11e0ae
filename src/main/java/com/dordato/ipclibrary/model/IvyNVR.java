/*
 * Wraps one network video recorder reached through the IvyIoSdkJni native SDK: it lazily creates
 * an SDK handle from uid, usrName and password, logs in on demand, and offers device queries and
 * settings as asynchronous calls. Most public operations run a task on Global.es that first calls
 * login(), then sends a numbered command through CmdHelper.sendCmd or a direct JNI call, parses
 * the JSON reply into a model object, and reports the outcome through postSuccess, postError or
 * postLoginError on the main looper. The shared state is the handle in nvrSDKHandler. create()
 * fills it, destroy() and destroyBySyn() reset it to 0, and a failed login with any code other
 * than 15 destroys it so the next call starts fresh. Observers added through addObserver receive
 * device events from an inner polling thread, which also replaces the stored camera list on one
 * event id. Device and product info are cached after the first query until resetConfiguration()
 * clears them.
 */
package com.dordato.ipclibrary.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.ivyio.sdk.Event;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsType0;
import com.dordato.ipclibrary.common.Global;
import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.sdk.CmdHelper;
import com.dordato.ipclibrary.sdk.ISdkCallback;
import com.dordato.ipclibrary.sdk.SDKResponse;
import com.dordato.ipclibrary.util.CommonUtil;
import com.dordato.ipclibrary.util.DataUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Observable so device events can be pushed to registered observers. Serializable carries
 * the credentials, cached models and the handle's int value, while the polling thread is kept out
 * of the serialized form.
 */
public class IvyNVR extends Observable implements Serializable {

    /**
     * Default timeout in milliseconds, 30000 being 30 seconds, used for the SDK login and the
     * formatHardDisk command. Several JNI calls below pass a literal 30000 instead, so changing
     * this constant does not reach them.
     */
    private static final int CGI_TIMEOUT = 30000;  //30s

    /**
     * Static and bound to the main looper, so every callback posted by postSuccess, postError and
     * postLoginError runs on the UI thread, whichever executor thread produced the result. All
     * instances share it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Cache filled by getDevInfo after a successful reply that carries JSON. While it is non-null,
     * getDevInfo answers from it without contacting the device. resetConfiguration sets it back to
     * null.
     */
    private DevInfo devInfo;  //设备信息

    /**
     * Cache filled by getProductAllInfo. It is assigned as soon as the command returns result 0
     * and before any parsing, so a reply without JSON still leaves an empty object cached until
     * resetConfiguration.
     */
    private ProductAllInfo productAllInfo;

    /**
     * Polling thread that exists only while at least one observer is registered. Thread does not
     * implement Serializable, so without transient, serializing an instance with a live thread
     * would fail.
     */
    private transient EventMessageThread eventMessageThread;

    /**
     * Passed to IvyIoSdkJni.login and to the one sendCmd call that takes a timeout. Nothing here
     * assigns it after construction, so it stays at CGI_TIMEOUT.
     */
    private int timeOutMS = CGI_TIMEOUT;

    public static final String DEVICE_SIGN = "@##@##@";
    /**
     * Pattern a device name must fully match after updateDeviceName rewrites it: 1 to 20
     * characters, each a space, digit, ASCII letter, underscore, hyphen or whitespace character.
     * matches() tests the whole string, so "Cam-01" passes while "Cam#1" or any 21-character name
     * fails.
     */
    private static final String reg_need_modify_device_name = "[ 0-9a-zA-Z_\\-\\s]{1,20}";
    /**
     * Peer id given to createEx1. Together with usrName and password it is read only when a handle
     * is created, so changing these fields affects the device connection only after the handle is
     * destroyed and created again. modifyUsrNameAndPwd also sends usrName and password as the
     * current credentials.
     */
    public String uid = "";
    public String usrName = "admin";
    public String password = "";

    public NVRAbilityInitModel mNVRAbilityInitModel = null;
    /**
     * Replaced by the event thread each time event 42020 arrives. getNvripcInfos returns this same
     * object, and the field can become null if that event carries no message.
     */
    private List<NVRIPCInfo> nvripcInfos = new ArrayList<>();  //设备列表内置摄像头
    /**
     * Holds -1 before any create, the value returned by createEx1 afterwards, and 0 after destroy.
     * create() treats any value of 0 or below as "no handle" and builds a new one, which is how an
     * instance recovers after a destroy on its next login.
     */
    private int nvrSDKHandler = -1;  //sdk返回句柄,大于0 为初始化成功

    public IvyNVR() {
    }

    /**
     * Stores the credentials only. No SDK handle exists until create() or login() runs.
     */
    public IvyNVR(String uid, String usrName, String password) {
        this.uid = uid;
        this.usrName = usrName;
        this.password = password;
    }

    /**
     * 增加设备状态监听
     *
     * @param observer
     */
    @Override
    public synchronized void addObserver(Observer observer) {
        Logs.e("addObserver");
        super.addObserver(observer);
        // The override is synchronized on this instance, as Observable.addObserver is, so the
        // count read here already includes the add. The thread starts when this add leaves exactly
        // one observer, so the first subscriber starts event delivery and later ones share that
        // thread. The thread reads nvrSDKHandler on every poll, so registering before login is
        // allowed: it picks up the handle once create() runs.
        if (countObservers() == 1) {
            eventMessageThread = new EventMessageThread();
            eventMessageThread.start();
        }
    }

    /**
     * 检查handle状态
     *
     * @return handle状态为 2 或 11 时返回 true（已登录）
     */
    public boolean checkHandle() {
        // Reads the native handle state without creating a handle or logging in, so before
        // create() it asks about -1. Unlike login(), it does not tell states 4 and 6 apart: any
        // state other than 2 or 11 gives false.
        int checkHandle = IvyIoSdkJni.checkHandle(getSDKHandler());
        Logs.d("checkHandler=" + checkHandle);
        return checkHandle == 2 || checkHandle == 11;
    }

    public int create() {

        // Fast path outside the lock. Once a positive handle exists it is returned without
        // synchronizing, which is what repeated login() calls hit.
        if (nvrSDKHandler > 0) {
            return nvrSDKHandler;
        }

        synchronized (this) {
            // The check is repeated inside the lock so that two threads that both passed the first
            // check create only one native handle. The second thread finds the positive value and
            // falls through to the final return. If createEx1 returns 0 or a negative value, that
            // value is stored and the next call tries to create again.
            if (nvrSDKHandler <= 0) {
                String peerId = uid;
                int struct = 2;
                int cnx = 1001;
                nvrSDKHandler = IvyIoSdkJni.createEx1(null, peerId, null, usrName, password, struct, cnx, 0);
                // The password is masked in this log, while the uid and user name are written as
                // they are.
                Logs.d("\n=================== nvr create info ===================" +
                        "\n===== handler        = " + this.nvrSDKHandler +
                        "\n===== uid            = " + uid +
                        "\n===== usrName        = " + usrName +
                        "\n===== password       = ******" +
                        "\n=======================================================\n");
                // Applied once to each newly created handle, right after createEx1, with a count
                // of 1.
                IvyIoSdkJni.setCPUCount(nvrSDKHandler, 1);
                return nvrSDKHandler;
            }
        }
        return nvrSDKHandler;
    }

    /**
     * 移除设备状态监听
     *
     * @param observer
     */
    @Override
    public synchronized void deleteObserver(Observer observer) {
        Logs.e("deleteObserver");
        super.deleteObserver(observer);
        // When the last observer leaves, the thread is asked to stop and the reference is dropped.
        // A later addObserver starts a new thread, since a finished Thread cannot be restarted.
        // The stop is cooperative: the old thread exits only after its current getEvent call or
        // sleep returns.
        if (countObservers() == 0) {
            if (eventMessageThread != null) {
                eventMessageThread.stopRunnable();
            }
            eventMessageThread = null;
        }
    }

    /**
     * 异步销毁
     */
    public void destroy() {
        // The release runs on Global.es, so this method returns at once. nvrSDKHandler becomes 0
        // only after the native destroy returns, and that 0 is what makes the next create() build
        // a new handle.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                Logs.d("void destroy start.handle=" + nvrSDKHandler);
                IvyIoSdkJni.destroy(nvrSDKHandler);
                Logs.d("void destroy end.handle=" + nvrSDKHandler);
                nvrSDKHandler = 0;
            }
        });
    }

    /**
     * 同步销毁
     */
    public void destroyBySyn() {
        // Same release as destroy() but on the calling thread. postLoginError calls it from
        // executor tasks, so the handle is already 0 by the time the error callback is queued.
        Logs.d("destroyBySyn destroy start.handle=" + nvrSDKHandler);
        IvyIoSdkJni.destroy(nvrSDKHandler);
        Logs.d("destroyBySyn destroy end.handle=" + nvrSDKHandler);
        nvrSDKHandler = 0;
    }

    /**
     * 格式化硬盘
     *
     * @param index    硬盘编号
     * @param callback
     */
    public void formatHardDisk(final int index, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                // Every device task starts this way. login() creates the handle if needed and logs
                // in. On a non-zero code the task stops, and postLoginError reports the code and,
                // except for code 15, destroys the handle.
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The caller's index is sent as diskId. type is always 0.
                    jsonObject.put("diskId", index);
                    jsonObject.put("type", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("formatHardDisk start.");
                // The only sendCmd call in this class that passes an explicit timeout (timeOutMS,
                // 30 s). All the others use the three-argument form.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 26033, jsonObject.toString(), timeOutMS);
                Logs.d("formatHardDisk end, result=" + (sdkResponse.json == null ? "json is null" : sdkResponse.json.toString()));
                // A transport result of 0 is not enough: the device's own ret field must also be
                // 0. ret starts at -1, so a reply with no JSON or no ret reports -1. For example,
                // result 0 with {"ret":2} reports 2, while result 5 reports 5 without looking at
                // ret.
                if (sdkResponse.result == 0) {
                    int ret = -1;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("ret"))
                                ret = sdkResponse.json.getInt("ret");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (ret == 0) {  //ret=0 表示格式化硬盘成功
                        postSuccess(callback, null);
                    } else {
                        postError(callback, ret);
                    }
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 设备硬件信息
     */
    public void getDevInfo(final ISdkCallback<DevInfo> callback) {
        // A cached answer is still posted through the main-thread handler, so callers get the same
        // asynchronous delivery whether or not the device is contacted.
        if (devInfo != null) {
            postSuccess(callback, devInfo);
            return;
        }
        // submit is used rather than execute, and the returned Future is discarded. Any exception
        // thrown by the task is held in that Future instead of reaching the executor thread.
        Global.es.submit(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                // Command 22025 with an empty body. The reply fields are copied one by one into a
                // new DevInfo.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 22025, "");
                if (sdkResponse.result == 0) {
                    Logs.d("getDevInfo getDevInfo.result=" + (sdkResponse.json == null ? "json is null" : sdkResponse.json.toString()));
                    if (sdkResponse.json != null) {
                        try {
                            // devInfo is assigned before its fields are filled. A JSONException
                            // halfway through leaves a partially filled object cached, and
                            // postSuccess still delivers it.
                            devInfo = new DevInfo();
                            if (!sdkResponse.json.isNull("devType"))
                                devInfo.devType = sdkResponse.json.getInt("devType");
                            if (!sdkResponse.json.isNull("platType"))
                                devInfo.platType = sdkResponse.json.getInt("platType");
                            if (!sdkResponse.json.isNull("sensorType"))
                                devInfo.sensorType = sdkResponse.json.getInt("sensorType");
                            if (!sdkResponse.json.isNull("wifiType"))
                                devInfo.wifiType = sdkResponse.json.getInt("wifiType");
                            if (!sdkResponse.json.isNull("language"))
                                devInfo.language = sdkResponse.json.getInt("language");
                            if (!sdkResponse.json.isNull("productName"))
                                devInfo.productName = sdkResponse.json.getString("productName");
                            if (!sdkResponse.json.isNull("devName"))
                                devInfo.devName = new String(Base64.decode(sdkResponse.json.getString("devName"), 0));
                            if (!sdkResponse.json.isNull("firmwareVersion"))
                                devInfo.firmwareVersion = sdkResponse.json.getString("firmwareVersion");
                            if (!sdkResponse.json.isNull("hardwareVersion"))
                                devInfo.hardwareVersion = sdkResponse.json.getString("hardwareVersion");
                            if (!sdkResponse.json.isNull("serialNo"))
                                devInfo.serialNo = sdkResponse.json.getString("serialNo");
                            if (!sdkResponse.json.isNull("uid"))
                                devInfo.uid = sdkResponse.json.getString("uid");
                            if (!sdkResponse.json.isNull("mac"))
                                devInfo.mac = sdkResponse.json.getString("mac");
                            if (!sdkResponse.json.isNull("oemCode"))
                                devInfo.oemCode = sdkResponse.json.getInt("oemCode");
                            // channels is read only when present. For one specific productName the
                            // count is forced to 8 whatever the reply says. This depends on
                            // productName having been parsed earlier in this same block, so keep
                            // that order.
                            if (!sdkResponse.json.isNull("channels"))
                                if ("FN7108HE".equals(devInfo.productName)) {
                                    devInfo.channels = 8;
                                } else {
                                    devInfo.channels = sdkResponse.json.getInt("channels");
                                }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // With result 0 and no JSON, devInfo is never assigned. Success then carries
                    // null (the cache was empty, or the early return would have fired), and the
                    // next call queries the device again.
                    postSuccess(callback, devInfo);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取设备硬盘信息
     *
     * @param callback
     */
    public void getDiskInfo(final ISdkCallback<DiskInfo> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                DiskInfo diskInfo = null;
                Logs.d("getDiskInfo start.");
                // Command 26031 with an empty body. Unlike device info, the result is not cached:
                // each call builds a new DiskInfo.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 26031, "");
                Logs.d("getDiskInfo end, result=" + (sdkResponse.json == null ? "json is null" : sdkResponse.json.toString()));
                if (sdkResponse.result == 0) {
                    if (sdkResponse.json != null) {
                        // Only keys present in the reply are set; the rest keep DiskInfo's
                        // defaults. The two space values are read as long, so sizes beyond the int
                        // range survive.
                        diskInfo = new DiskInfo();
                        try {
                            if (!sdkResponse.json.isNull("name"))
                                diskInfo.name = sdkResponse.json.getString("name");
                            if (!sdkResponse.json.isNull("busId"))
                                diskInfo.busId = sdkResponse.json.getInt("busId");
                            if (!sdkResponse.json.isNull("index"))
                                diskInfo.index = sdkResponse.json.getInt("index");
                            if (!sdkResponse.json.isNull("busType"))
                                diskInfo.busType = sdkResponse.json.getInt("busType");
                            if (!sdkResponse.json.isNull("state"))
                                diskInfo.state = sdkResponse.json.getInt("state");
                            if (!sdkResponse.json.isNull("busy"))
                                diskInfo.busy = sdkResponse.json.getInt("busy");
                            if (!sdkResponse.json.isNull("freeSpace"))
                                diskInfo.freeSpace = sdkResponse.json.getLong("freeSpace");
                            if (!sdkResponse.json.isNull("totalSpace"))
                                diskInfo.totalSpace = sdkResponse.json.getLong("totalSpace");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A reply without JSON still counts as success and delivers null, so callers
                    // must handle a null DiskInfo.
                    postSuccess(callback, diskInfo);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取NVR mNVRIPCInfoList内置ipc列表，通道信息，连接状态等
     */
    public void getIPCListInfo(final ISdkCallback<ArrayList<NVRIPCInfo>> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                ArrayList<NVRIPCInfo> mNVRIPCInfoList = new ArrayList<NVRIPCInfo>();
                // Command 36023. The reply's array key is IpcListInfo with a capital I, while the
                // event path in procIPCListChg reads ipcListInfo.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 36023, "");
                if (sdkResponse.result == 0) {
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("IpcListInfo")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("IpcListInfo");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    NVRIPCInfo nvripcInfo = new NVRIPCInfo();
                                    if (!jsonObject.isNull("channel"))
                                        nvripcInfo.channel = jsonObject.getInt("channel");
                                    if (!jsonObject.isNull("isOnline"))
                                        nvripcInfo.isOnline = jsonObject.getInt("isOnline");
                                    if (!jsonObject.isNull("ip"))
                                        nvripcInfo.ip = jsonObject.getString("ip");
                                    // devName is decoded only when present and non-empty. An empty
                                    // string leaves the field at its default instead of decoding
                                    // to an empty name.
                                    if (!jsonObject.isNull("devName") && !TextUtils.isEmpty(jsonObject.getString("devName")))
                                        nvripcInfo.devName = new String(Base64.decode(jsonObject.getString("devName"), 0));
                                    if (!jsonObject.isNull("appVer"))
                                        nvripcInfo.appVer = jsonObject.getString("appVer");
                                    if (!jsonObject.isNull("sysVer"))
                                        nvripcInfo.sysVer = jsonObject.getString("sysVer");
                                    if (!jsonObject.isNull("macAddr"))
                                        nvripcInfo.macAddr = jsonObject.getString("macAddr");
                                    if (!jsonObject.isNull("uid"))
                                        nvripcInfo.uid = jsonObject.getString("uid");
                                    // Every element is added, even one with no fields set. Unlike
                                    // procIPCListChg, entries are not filtered by macAddr here.
                                    mNVRIPCInfoList.add(nvripcInfo);
                                }
                            }
                        } catch (JSONException e) {
                            // A malformed element stops the loop, but the entries already added
                            // are still delivered as a success.
                            e.printStackTrace();
                        }
                    }
                    // The list goes only to the callback. It does not update nvripcInfos, which
                    // only the event thread and setNvripcInfos replace.
                    postSuccess(callback, mNVRIPCInfoList);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取通道翻转信息
     *
     * @param callback
     */
    public void getMirrorAndFlip(final int channel, final ISdkCallback<Integer[]> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                // The body is built by string concatenation. channel is an int, so no escaping is
                // needed: channel 3 gives {"channel":3}.
                String jsonString = "{\"channel\":" + channel + "}";
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 24037, jsonString);
                if (sdkResponse.result == 0) {
                    Integer[] integers = null;
                    if (sdkResponse.json != null) {
                        // Two slots, [0] for mirror and [1] for flip. A missing key leaves that
                        // slot null, so unboxing without a null check can throw. With no JSON at
                        // all the whole array is null.
                        integers = new Integer[2];
                        try {
                            if (!sdkResponse.json.isNull("mirror"))
                                integers[0] = sdkResponse.json.getInt("mirror");
                            if (!sdkResponse.json.isNull("flip"))
                                integers[1] = sdkResponse.json.getInt("flip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, integers);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    @Deprecated
    public void getMotionDetectConfig(final ISdkCallback<NVRMotionDetect> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                NVRMotionDetect nvrMotionDetect = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    // Only cfgType 1 is sent, with no channel. The channel overload of this method
                    // below sends channel instead and also reads rowNumber and colNumber.
                    jsonObject.put("cfgType", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Command 24033, the same command the channel overload uses.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 24033, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    if (sdkResponse.json != null) {
                        nvrMotionDetect = new NVRMotionDetect();

                        try {
                            if (!sdkResponse.json.isNull("channel"))
                                nvrMotionDetect.channel = sdkResponse.json.getInt("channel");
                            if (!sdkResponse.json.isNull("enable"))
                                nvrMotionDetect.enable = sdkResponse.json.getInt("enable");
                            if (!sdkResponse.json.isNull("linkage"))
                                nvrMotionDetect.linkage = sdkResponse.json.getInt("linkage");
                            if (!sdkResponse.json.isNull("snapInterval"))
                                nvrMotionDetect.snapInterval = sdkResponse.json.getInt("snapInterval");
                            if (!sdkResponse.json.isNull("triggerInterval"))
                                nvrMotionDetect.triggerInterval = sdkResponse.json.getInt("triggerInterval");
                            if (!sdkResponse.json.isNull("moveAlarmEnable"))
                                nvrMotionDetect.moveAlarmEnable = sdkResponse.json.getInt("moveAlarmEnable");
                            if (!sdkResponse.json.isNull("pirAlarmEnable"))
                                nvrMotionDetect.pirAlarmEnable = sdkResponse.json.getInt("pirAlarmEnable");
                            if (!sdkResponse.json.isNull("sensitivity"))
                                nvrMotionDetect.sensitivity = sdkResponse.json.getInt("sensitivity");
                            if (!sdkResponse.json.isNull("schedule")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("schedule");
                                // The schedule array is copied element by element into a long[] of
                                // the same length. An empty array gives an empty long[].
                                nvrMotionDetect.schedule = new long[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++)
                                    nvrMotionDetect.schedule[i] = jsonArray.getLong(i);
                            }

                            if (!sdkResponse.json.isNull("area")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("area");
                                // area is kept only when its first element is not a JSONObject; an
                                // array of objects leaves the field null. An empty area array
                                // makes get(0) throw JSONException, which the catch swallows, also
                                // leaving area null. Because area is parsed last, the fields
                                // before it survive.
                                if (!jsonArray.get(0).getClass().equals(JSONObject.class)){
                                    nvrMotionDetect.area = new int[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++)
                                        nvrMotionDetect.area[i] = jsonArray.getInt(i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, nvrMotionDetect);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * Returns the live field, not a copy, and it may be null. The event thread can replace the
     * list at any time, so keep the returned reference rather than calling again partway through a
     * loop.
     */
    public List<NVRIPCInfo> getNvripcInfos() {
        return nvripcInfos;
    }

    /**
     * 获取录像详情
     *
     * @param recordType  录像类型
     * @param starttime   开始时间
     * @param endtime     结束时间
     * @param channel     通道
     * @param callback
     */
    public void getPBList(final int recordType, final long starttime
            , final long endtime, final int channel, final ISdkCallback<ArrayList<PlaybackRecordInfo>>
                                  callback) {

        // Asks for playback records in pages of 40 and collects them into one list, which is
        // delivered to the callback on the main thread.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                ArrayList<PlaybackRecordInfo> list = new ArrayList<PlaybackRecordInfo>();
                // The channel is converted by CommonUtil.powerMethod before it is passed to the
                // search.
                int searchChannel = CommonUtil.powerMethod(channel);
                int recodeType;
                // The caller's recordType is mapped to a request value: 0 gives 2, 1 gives 508,
                // and any other value gives 511. For example, recordType 7 searches with 511.
                switch (recordType) {
                    case 0:
                        recodeType = 2;
                        break;
                    case 1:
                        recodeType = 508;
                        break;
                    default:
                        recodeType = 511;
                        break;

                }
                Logs.d("getNVRPlaybackRecodeList before," +
                        " StartTime=" + starttime + ",endTime:" + endtime + ",searchChannel:" + searchChannel + ",recodeType:" + recodeType);
                // First page: startNo 0, at most 40 entries, between starttime and endtime.
                GetPlaybackListArgsType0 sendArgsType0 = new GetPlaybackListArgsType0();
                sendArgsType0.startNo = 0;
                sendArgsType0.sTime = starttime;
                sendArgsType0.eTime = endtime;
                sendArgsType0.cnt = 40;
                sendArgsType0.type = recodeType;
                PlaybackRecordListArgsArrayType0 getPlaybackListArrayArgsType0 = new PlaybackRecordListArgsArrayType0();
                // Uses a fixed 30000 ms timeout rather than timeOutMS.
                int result = IvyIoSdkJni.getPlaybackRecordList(nvrSDKHandler, sendArgsType0, getPlaybackListArrayArgsType0, 30000, searchChannel);
                Logs.d("getNVRPlaybackRecodeList after,result=" + result);
                if (result == 0) {
                    // Only list[0] of the reply is read. A missing or empty list is reported as
                    // error -1.
                    if (null != getPlaybackListArrayArgsType0.list && getPlaybackListArrayArgsType0.list.length > 0) {
                        PlaybackRecordListArgsType0 getPlaybackListArgsType0 = getPlaybackListArrayArgsType0.list[0];
                        if (null != getPlaybackListArgsType0) {
                            int totalCnt = getPlaybackListArgsType0.totalCnt;//查询录像文件总个数
                            int curCnt = getPlaybackListArgsType0.curCnt;//查询录像文件当前查询个数
                            for (int i = 0; i < curCnt; i++) {
                                PlaybackRecordListInfoArgsType0 list1 = new PlaybackRecordListInfoArgsType0();
                                com.ivyio.sdk.PlaybackRecordListInfoArgsType0 playbackType0 = getPlaybackListArgsType0.list[i];
                                // Entries whose recordType, sTime and eTime are all 0 are skipped.
                                // They still count toward curCnt, so the next page's startNo stays
                                // aligned with the device's numbering.
                                if (playbackType0.recordType == 0 && 0L == playbackType0.eTime && 0L == playbackType0.sTime) {
                                    continue;
                                }
                                list1.channel = playbackType0.channel;
                                list1.recordType = playbackType0.recordType;
                                list1.eTime = playbackType0.eTime;
                                list1.sTime = playbackType0.sTime;
                                // Only records that start strictly after starttime are kept. With
                                // starttime 1000, a record with sTime 1000 is dropped and one with
                                // sTime 1001 is kept, so a recording already running at the window
                                // start is left out.
                                if (list1.sTime > starttime) {
                                    list.add(list1);
                                }
                            }
                            // A totalCnt of 0 or less is reported as error -1 rather than as an
                            // empty list. Callers therefore see "no recordings" as an error.
                            if (totalCnt > 0) {
                                if (totalCnt > 40) {
                                    // Pages of 40 are fetched until curCnt reaches totalCnt or a
                                    // later page comes back empty.
                                    // startNo is the number of entries already returned, including
                                    // skipped ones. With totalCnt 95 the calls start at 0, 40 and
                                    // 80 and return 40, 40 and 15 entries, ending with curCnt at
                                    // 95.
                                    do {
                                        sendArgsType0.startNo = curCnt;
                                        sendArgsType0.sTime = starttime;
                                        sendArgsType0.eTime = endtime;
                                        sendArgsType0.cnt = 40;
                                        sendArgsType0.type = recodeType;

                                        // The same output object is refilled on each call, so
                                        // list[0] always holds the latest page.
                                        result = IvyIoSdkJni.getPlaybackRecordList(nvrSDKHandler, sendArgsType0, getPlaybackListArrayArgsType0, 30000, searchChannel);
                                        // A failed later page ends paging, but the entries
                                        // gathered so far are kept and the call still succeeds.
                                        if (result != 0) {
                                            break;
                                        }
                                        int currentCount = getPlaybackListArrayArgsType0.list[0].curCnt;
                                        // A page with no entries stops paging even if curCnt is
                                        // still below totalCnt. Because each continuing page adds
                                        // a positive count to curCnt, the loop always moves toward
                                        // totalCnt.
                                        if (currentCount <= 0) {
                                            break;
                                        }
                                        // Each page is gathered into its own list and appended
                                        // only once the whole page has been read.
                                        ArrayList<PlaybackRecordListInfoArgsType0> tempList = new ArrayList<PlaybackRecordListInfoArgsType0>();
                                        for (int i = 0; i < currentCount; i++) {
                                            PlaybackRecordListInfoArgsType0 list1 = new PlaybackRecordListInfoArgsType0();
                                            com.ivyio.sdk.PlaybackRecordListInfoArgsType0 playbackType0 = getPlaybackListArrayArgsType0.list[0].list[i];
                                            if (playbackType0.recordType == 0 && 0L == playbackType0.eTime && 0L == playbackType0.sTime) {
                                                continue;
                                            }
                                            list1.channel = playbackType0.channel;
                                            list1.recordType = playbackType0.recordType;
                                            list1.eTime = playbackType0.eTime;
                                            list1.sTime = playbackType0.sTime;
                                            if (list1.sTime > starttime) {
                                                tempList.add(list1);
                                            }
                                        }
                                        curCnt += currentCount;
                                        list.addAll(tempList);
                                        Logs.d("getNVRPlaybackRecodeList after,result=" + result);

                                    } while (curCnt < totalCnt);
                                }
                                // Reached for any positive totalCnt. When totalCnt is 40 or less,
                                // the first page alone makes up the result.
                                postSuccess(callback, list);
                            } else {
                                postError(callback, -1);
                            }
                        } else {
                            postError(callback, -1);
                        }
                    } else {
                        postError(callback, -1);
                    }
                } else {
                    // The JNI result itself is not passed on. This path reports -1, like the other
                    // failure paths above.
                    postError(callback, -1);
                }
            }
        });
    }

    /**
     * 读取行人检测配置
     *
     * @param callback
     */
    public void getPedestrianDetectConfig(final int channel, final ISdkCallback<NVRPedestrianDetectConfig> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                NVRPedestrianDetectConfig pedestrianDetectConfig = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    // Only the channel is sent. The reply's own channel field is copied into the
                    // result if present.
                    jsonObject.put("channel", channel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Command 32043 reads the config. setPedestrianDetectConfig writes it with 32041.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 32043, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    if (sdkResponse.json != null) {
                        pedestrianDetectConfig = new NVRPedestrianDetectConfig();
                        try {
                            if (!sdkResponse.json.isNull("channel"))
                                pedestrianDetectConfig.channel = sdkResponse.json.getInt("channel");
                            if (!sdkResponse.json.isNull("isEnable"))
                                pedestrianDetectConfig.isEnable = sdkResponse.json.getInt("isEnable");
                            if (!sdkResponse.json.isNull("linkage"))
                                pedestrianDetectConfig.linkage = sdkResponse.json.getInt("linkage");
                            if (!sdkResponse.json.isNull("snapInterval"))
                                pedestrianDetectConfig.snapInterval = sdkResponse.json.getInt("snapInterval");
                            if (!sdkResponse.json.isNull("triggerInterval"))
                                pedestrianDetectConfig.triggerInterval = sdkResponse.json.getInt("triggerInterval");
                            if (!sdkResponse.json.isNull("sensitivity"))
                                pedestrianDetectConfig.sensitivity = sdkResponse.json.getInt("sensitivity");
                            if (!sdkResponse.json.isNull("isTrackEnable"))
                                pedestrianDetectConfig.isTrackEnable = sdkResponse.json.getInt("isTrackEnable");
                            if (!sdkResponse.json.isNull("isDrawBox"))
                                pedestrianDetectConfig.isDrawBox = sdkResponse.json.getInt("isDrawBox");

                            // schedule is copied into a long[] of the reply's length. If the key
                            // is missing, the field keeps NVRPedestrianDetectConfig's default.
                            if (!sdkResponse.json.isNull("schedule")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("schedule");
                                pedestrianDetectConfig.schedule = new long[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++)
                                    pedestrianDetectConfig.schedule[i] = jsonArray.getLong(i);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, pedestrianDetectConfig);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取产品信息，包括支持的功能
     */
    public void getProductAllInfo(final ISdkCallback<ProductAllInfo> callback) {
        // The cached object is returned through the main-thread handler, even when it was cached
        // from a reply without JSON.
        if (productAllInfo != null) {
            postSuccess(callback, productAllInfo);
            return;
        }
        Global.es.submit(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                // Command 22029 with an empty body. The reply carries raw words val0 to val8,
                // which are turned into flags below.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 22029, "");
                if (sdkResponse.result == 0) {
                    // Assigned before parsing, so the cache is set as soon as the command
                    // succeeds, whether or not JSON follows.
                    productAllInfo = new ProductAllInfo();
                    Logs.d("getProductAllInfo GET_DEVABILITY.result=" + (sdkResponse.json == null ? "json is null" : sdkResponse.json.toString()));
                    if (sdkResponse.json != null) {
                        try {
                            // reserve keeps the raw val1 to val4 and reserveFlag the raw val5 to
                            // val8, both sized 4. An absent key leaves 0 in its slot.
                            productAllInfo.reserve = new int[4];
                            productAllInfo.reserveFlag = new int[4];

                            if (!sdkResponse.json.isNull("val1")) {
                                productAllInfo.reserve[0] = sdkResponse.json.getInt("val1");
                                // Flags are derived from the raw words with DataUtil.getBData and
                                // an index. val1 feeds one flag at index 2, val2 feeds four at
                                // indexes 1 to 4, and val4 feeds four at indexes 4, 5, 9 and 6.
                                productAllInfo.isEnableFoscamCloudPush = DataUtil.getBData(productAllInfo.reserve[0], 2);
                            }

                            if (!sdkResponse.json.isNull("val2")) {
                                productAllInfo.reserve[1] = sdkResponse.json.getInt("val2");
                                productAllInfo.isEnableAudioDetect = DataUtil.getBData(productAllInfo.reserve[1], 1);
                                productAllInfo.isEnableTemperatureDetect = DataUtil.getBData(productAllInfo.reserve[1], 2);
                                productAllInfo.isEnableHumidityDetect = DataUtil.getBData(productAllInfo.reserve[1], 3);
                                productAllInfo.isEnablePIRDetect = DataUtil.getBData(productAllInfo.reserve[1], 4);
                            }
                            if (!sdkResponse.json.isNull("val3"))
                                productAllInfo.reserve[2] = sdkResponse.json.getInt("val3");

                            if (!sdkResponse.json.isNull("val4")) {
                                productAllInfo.reserve[3] = sdkResponse.json.getInt("val4");
                                productAllInfo.isEnableLedOnOff = DataUtil.getBData(productAllInfo.reserve[3], 4);
                                productAllInfo.isEnableNightLight = DataUtil.getBData(productAllInfo.reserve[3], 5);
                                productAllInfo.isEnableIpcTipVoice = DataUtil.getBData(productAllInfo.reserve[3], 9);
                                productAllInfo.isEnableChangeVoice = DataUtil.getBData(productAllInfo.reserve[3], 6);
                            }

                            if (!sdkResponse.json.isNull("val5"))
                                productAllInfo.reserveFlag[0] = sdkResponse.json.getInt("val5");
                            if (!sdkResponse.json.isNull("val6"))
                                productAllInfo.reserveFlag[1] = sdkResponse.json.getInt("val6");
                            if (!sdkResponse.json.isNull("val7"))
                                productAllInfo.reserveFlag[2] = sdkResponse.json.getInt("val7");
                            if (!sdkResponse.json.isNull("val8"))
                                productAllInfo.reserveFlag[3] = sdkResponse.json.getInt("val8");

                            if (!sdkResponse.json.isNull("val0")) {
                                // val0 feeds seventeen flags at indexes 0 to 16. The flags from
                                // index 11 on are stored as booleans by comparing getBData's
                                // result with 1; the earlier ones keep getBData's return value as
                                // it is.
                                productAllInfo.sdFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 0);
                                productAllInfo.outdoorFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 1);
                                productAllInfo.ptFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 2);
                                productAllInfo.zoomFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 3);
                                productAllInfo.rs485Flag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 4);
                                productAllInfo.ioAlarmFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 5);
                                productAllInfo.onvifFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 6);
                                productAllInfo.p2pFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 7);
                                productAllInfo.wpsFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 8);
                                productAllInfo.audioFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 9);
                                productAllInfo.talkFlag = DataUtil.getBData(sdkResponse.json.getInt("val0"), 10);
                                productAllInfo.bDuplexVoice = DataUtil.getBData(sdkResponse.json.getInt("val0"), 11) == 1;
                                productAllInfo.bNetworkAdapter = DataUtil.getBData(sdkResponse.json.getInt("val0"), 12) == 1;
                                productAllInfo.bStreamMode = DataUtil.getBData(sdkResponse.json.getInt("val0"), 13) == 1;
                                productAllInfo.bMotionArea = DataUtil.getBData(sdkResponse.json.getInt("val0"), 14) == 1;
                                productAllInfo.bOneKeyCall = DataUtil.getBData(sdkResponse.json.getInt("val0"), 15) == 1;
                                productAllInfo.bNightVisionSchedule = DataUtil.getBData(sdkResponse.json.getInt("val0"), 16) == 1;
                            }

                            // The model is read by a separate JNI call with a fixed 30000 ms
                            // timeout. Its return code is not checked, and model takes whatever
                            // the IvyIoInteger holds afterward, which starts at 0. The call runs
                            // only when the reply had JSON, because it sits inside that branch.
                            IvyIoInteger model = new IvyIoInteger(0);
                            IvyIoSdkJni.getModel(nvrSDKHandler, model, 30000);
                            productAllInfo.model = model.intValue();

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, productAllInfo);

                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取推送配置信息
     *
     * @param callback
     */
    public void getPushConfig(final ISdkCallback callback) {
        // Unlike the other device tasks, this one does not call login(). It sends with
        // nvrSDKHandler as it stands, so a handle must already be created and logged in.
        Global.es.submit(new Runnable() {
            @Override
            public void run() {

                Logs.d("getPushConfig start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 34021, "");
                Logs.d("getPushConfig end.");

                boolean result = false;
                PushConfigInfo cmdGetPushConfigSuccess = new PushConfigInfo();
                // Success needs both result 0 and a JSON body. A result of 0 without JSON ends in
                // postError with code 0.
                if (sdkResponse.result == 0 && sdkResponse.json != null) {
                    result = true;
                    Logs.d("getPushConfig result=" + sdkResponse.json.toString());
                    try {
                        if (!sdkResponse.json.isNull("isEnable"))
                            cmdGetPushConfigSuccess.isEnable = sdkResponse.json.getInt("isEnable");
                        if (!sdkResponse.json.isNull("statusMsg"))
                            cmdGetPushConfigSuccess.statusMsg = sdkResponse.json.getString("statusMsg");
                        if (!sdkResponse.json.isNull("pushServer"))
                            cmdGetPushConfigSuccess.pushServer = sdkResponse.json.getInt("pushServer");
                        if (!sdkResponse.json.isNull("tag"))
                            cmdGetPushConfigSuccess.tag = sdkResponse.json.getString("tag");
                        if (!sdkResponse.json.isNull("fosTag"))
                            cmdGetPushConfigSuccess.FosTag = sdkResponse.json.getString("fosTag");
                        if (!sdkResponse.json.isNull("server"))
                            cmdGetPushConfigSuccess.server = sdkResponse.json.getString("server");
                        if (!sdkResponse.json.isNull("port"))
                            cmdGetPushConfigSuccess.port = sdkResponse.json.getInt("port");
                        if (!sdkResponse.json.isNull("securityServer"))
                            cmdGetPushConfigSuccess.securityServer = sdkResponse.json.getString("securityServer");
                        if (!sdkResponse.json.isNull("securityPort"))
                            cmdGetPushConfigSuccess.securityPort = sdkResponse.json.getInt("securityPort");
                        if (!sdkResponse.json.isNull("richMediaEnable"))
                            cmdGetPushConfigSuccess.richMediaEnable = sdkResponse.json.getInt("richMediaEnable");
                        if (!sdkResponse.json.isNull("richMediaType"))
                            cmdGetPushConfigSuccess.richMediaType = sdkResponse.json.getInt("richMediaType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // The post helpers already ignore a null callback, so this outer check changes
                // nothing.
                if (callback != null) {
                    if (result) {
                        postSuccess(callback, cmdGetPushConfigSuccess);
                    } else {
                        postError(callback, sdkResponse.result);
                    }
                }
            }
        });
    }

    /**
     * Can be -1 before any create and 0 after a destroy. Callers that need a usable handle should
     * go through login() or create().
     */
    public int getSDKHandler() {
        return nvrSDKHandler;
    }

    public void getStorageConfig(final ISdkCallback<StrogeConfigModel> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                StrogeConfigModel strogeConfigModel = null;
                Logs.d("getStrogeConfig start.");
                // Command 28047 reads storage settings. setStorageConfig and
                // setDiskIntelligentInfo write them with 28045.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 28047, "");
                Logs.d("getStrogeConfig end, result=" + (sdkResponse.json == null ? "json is null" : sdkResponse.json.toString()));
                if (sdkResponse.result == 0) {
                    if (sdkResponse.json != null) {
                        strogeConfigModel = new StrogeConfigModel();
                        try {
                            if (!sdkResponse.json.isNull("diskRewrite"))
                                strogeConfigModel.diskRewrite = sdkResponse.json.getInt("diskRewrite");
                            if (!sdkResponse.json.isNull("previewTime"))
                                strogeConfigModel.previewTime = sdkResponse.json.getInt("previewTime");
                            if (!sdkResponse.json.isNull("smartMode"))
                                strogeConfigModel.smartMode = sdkResponse.json.getInt("smartMode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, strogeConfigModel);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * SDK登录
     *
     * @return 0 表示成功，其他错误码
     */
    public int login() {

        // 先create
        nvrSDKHandler = create();
        // create() returns the existing positive handle or makes a new one, so after this line
        // nvrSDKHandler is the handle the state check below examines.
        Logs.d("login start.handle=" + nvrSDKHandler);

        // check
        int handleState = IvyIoSdkJni.checkHandle(getSDKHandler());
        Logs.d("login check.handleState=" + handleState);
        // Handle states are mapped to this method's return codes. 2 and 11 return 0 without a new
        // SDK login. 4 returns 8 and 6 returns 3, both without calling the SDK login. Any other
        // state falls through to IvyIoSdkJni.login.
        if (handleState == 2 || handleState == 11) {
            Logs.d("已经登录不需要重复登录");
            return 0;
        } else if (handleState == 4) {
            Logs.d("超过最大用户数");
            return 8;
        } else if (handleState == 6) {
            Logs.e("用户名或者密码错误");
            return 3;
        }

        // do login
        int result = IvyIoSdkJni.login(nvrSDKHandler, timeOutMS);

        // The SDK's login result is returned as it is, so callers see either the mapped codes
        // above or raw SDK codes; 0 means success in both. Callers treat code 15 specially:
        // postLoginError keeps the handle for it, and modifyUsrNameAndPwd carries on with it.
        Logs.d("login end.handle=" + nvrSDKHandler + ",result=" + result);

        return result;
    }

    /**
     * 登录设备
     *
     * @param callback
     */
    public void loginDevice(ISdkCallback callback) {
        // Runs login() on Global.es. Success carries null, and a failure goes through
        // postLoginError, which destroys the handle unless the code is 15.
        Global.es.execute(() -> {
            int loginCode = login();
            if (loginCode == 0) {
                postSuccess(callback, null);
            } else {
                postLoginError(callback, loginCode);
            }
        });
    }

    /**
     * SDK登出
     */
    public void logout() {
        // A missing handle (-1) or a destroyed one (0) is skipped with an error log. The handle is
        // not reset after logout, so a later login() reuses it and its checked state decides
        // whether the SDK login runs again.
        if (getSDKHandler() <= 0) {
            Logs.e("logout(exception): ,handlerNO = " + getSDKHandler());
            return;
        }
        Logs.d("logout start:  ，handlerNO:" + getSDKHandler());
        IvyIoSdkJni.logout(getSDKHandler());
        Logs.d("logout end.");
    }

    /**
     * 更新NVR用户名和密码
     *
     * @param usrName     新用户名
     * @param password    新密码
     * @param callback
     */
    public void modifyUsrNameAndPwd(final String usrName, final String password, ISdkCallback callback) {
        Global.es.execute(() -> {
            int loginCode = login();
            // Code 15 is accepted along with 0, so the change is tried even in that login state.
            // Any other code aborts before the command is sent.
            if (loginCode != 0 && loginCode != 15) {
                postLoginError(callback, loginCode);
                return;
            }
            JSONObject jsonObject = new JSONObject();
            try {
                // The current credentials come from the instance fields and the new ones from the
                // parameters, which shadow those fields. this.usrName and this.password are not
                // updated on success, so a handle created later still uses the old values unless
                // the caller updates them.
                jsonObject.put("usr", this.usrName);
                jsonObject.put("newUsr", usrName);
                jsonObject.put("pwd", this.password);
                jsonObject.put("newPwd", password);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Command 22023 carries both the current and the new credentials in one request.
            SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 22023, jsonObject.toString());
            if (sdkResponse.result == 0) {
                postSuccess(callback, null);
            } else {
                postError(callback, sdkResponse.result);
            }
        });
    }

    /**
     * NVR 重启动
     *
     * @param callback
     */
    public void rebootDevice(final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The reboot request always names channel 0.
                    jsonObject.put("channel", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("rebootDevice start.");
                // Command 26023. Success means only that the command was accepted; the connection
                // may drop afterwards as the device restarts.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 26023, jsonObject.toString());
                Logs.d("rebootDevice end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 清除缓存的设备信息和产品信息
     */
    public void resetConfiguration() {
        // Clears both caches so the next getDevInfo and getProductAllInfo query the device again.
        // The handle and login state are left as they are.
        if (devInfo != null) {
            devInfo = null;
        }
        if (productAllInfo != null) {
            productAllInfo = null;
        }
    }

    public void setDiskIntelligentInfo(final GetStorageConfigModel configModel, final ISdkCallback<GetStorageConfigModel> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // The three storage fields are sent as they are, with no range checks.
                    jsonObject.put("diskRewrite", configModel.diskRewrite);
                    jsonObject.put("previewTime", configModel.previewTime);
                    jsonObject.put("smartMode", configModel.smartMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Same command 28045 as setStorageConfig. On success the caller's model is echoed
                // back, and the reply is not parsed.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 28045, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, configModel);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 设置通道翻转信息
     *
     * @param flip     翻转
     * @param channel  通道
     * @param callback
     */
    public void setFlip(final int flip, final int channel, final ISdkCallback<Integer> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Only channel and flip are sent. setMirror sends the same command with mirror
                    // instead, so each call changes one of the two settings.
                    jsonObject.put("channel", channel);
                    jsonObject.put("flip", flip);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 24035, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    // Success echoes the requested flip value, not a value read back from the
                    // device.
                    postSuccess(callback, flip);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 设置NVR内置IPC远程升级
     *
     * @param channel
     * @param downloadUrl
     * @param callback
     */
    public void setIPCOnlineUpgrade(final int channel, final String downloadUrl, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("bitCh", channel);
                    // channel is sent under the key bitCh. The URL is Base64-encoded with NO_WRAP
                    // so no line breaks end up inside the JSON string, and getBytes() uses the
                    // platform default charset. downloadUrl must be non-null: a
                    // NullPointerException is not caught by the JSONException handler, so no
                    // callback would be posted. Unlike setOnlineUpgrade, no type key is sent.
                    jsonObject.put("url", Base64.encodeToString(downloadUrl.getBytes(), Base64.NO_WRAP));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Logs.d("setOnlineUpgrade start.");
                // Command 26035, shared with setOnlineUpgrade. The two requests differ only in the
                // type key.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 26035, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    Logs.d("setOnlineUpgrade success, result=" + sdkResponse.json);
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 设置通道镜像信息
     *
     * @param mirror   镜像
     * @param channel  通道
     * @param callback
     */
    public void setMirror(final int mirror, final int channel, final ISdkCallback<Integer> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("channel", channel);
                    // Command 24035 below is the same one setFlip uses; here the body carries
                    // mirror instead of flip.
                    jsonObject.put("mirror", mirror);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 24035, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    // Success echoes the requested mirror value.
                    postSuccess(callback, mirror);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 设置移动侦测
     *
     * @param mMotionDetect
     * @param callback
     */
    @Deprecated
    public void setMotionDetectConfig(NVRMotionDetect mMotionDetect, final ISdkCallback<NVRMotionDetect> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject2 = new JSONObject();
                try {
                    // The channel is taken from the object itself, unlike the channel overload,
                    // which overwrites it. rowNumber and colNumber are not sent by this version.
                    jsonObject2.put("channel", mMotionDetect.channel);
                    jsonObject2.put("enable", mMotionDetect.enable);
                    jsonObject2.put("linkage", mMotionDetect.linkage);
                    jsonObject2.put("snapInterval", mMotionDetect.snapInterval);
                    jsonObject2.put("triggerInterval", mMotionDetect.triggerInterval);
                    jsonObject2.put("moveAlarmEnable", mMotionDetect.moveAlarmEnable);
                    jsonObject2.put("pirAlarmEnable", mMotionDetect.pirAlarmEnable);
                    jsonObject2.put("sensitivity", mMotionDetect.sensitivity);
                    JSONArray jsonArray = new JSONArray();
                    // schedule must be non-null, because its length is read without a guard and a
                    // NullPointerException escapes the JSONException catch, so no callback would
                    // be posted. A null area is allowed and is sent as an empty array.
                    for (int i = 0; i < mMotionDetect.schedule.length; i++)
                        jsonArray.put(mMotionDetect.schedule[i]);
                    jsonObject2.put("schedule", jsonArray);

                    JSONArray jsonArray2 = new JSONArray();
                    if (mMotionDetect.area != null) {
                        for (int i = 0; i < mMotionDetect.area.length; i++)
                            jsonArray2.put(mMotionDetect.area[i]);
                    }
                    jsonObject2.put("area", jsonArray2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Command 24031, the same one the channel overload of setMotionDetectConfig uses.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 24031, jsonObject2.toString());
                if (sdkResponse.result == 0) {
                    // The caller's object is returned on success, unchanged by this method.
                    postSuccess(callback, mMotionDetect);
                } else {
                    postError(callback, sdkResponse.result);
                }

            }
        });
    }

    /**
     * IvyNVR 设置传入 NVRIPCInfo 中的 一些属性
     *
     * @param nvripcInfos
     */
    public void setNvripcInfos(List<NVRIPCInfo> nvripcInfos) {
        // Stores the reference without copying it. The event thread calls this with a freshly
        // built list each time event 42020 arrives, and can pass null.
        this.nvripcInfos = nvripcInfos;
    }

    /**
     * 设置NVR设备远程升级
     *
     * @param callback
     * @param downloadUrl 升级文件地址
     */
    public void setOnlineUpgrade(final int channel, final String downloadUrl, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Same body as setIPCOnlineUpgrade plus type 1. downloadUrl must be non-null
                    // for the same reason: a NullPointerException escapes the JSONException catch.
                    jsonObject.put("bitCh", channel);
                    jsonObject.put("url", Base64.encodeToString(downloadUrl.getBytes(), Base64.NO_WRAP));
                    jsonObject.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("setOnlineUpgrade start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 26035, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    Logs.d("setOnlineUpgrade success, result=" + sdkResponse.json);
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 设置行人检测
     *
     * @param mPedestrianDetectConfig
     * @param callback
     */
    public void setPedestrianDetectConfig(NVRPedestrianDetectConfig mPedestrianDetectConfig, final int channel,
                                          final ISdkCallback<NVRPedestrianDetectConfig> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                // The channel parameter overwrites the caller's object before the request is
                // built. The object passed in is therefore changed, and it comes back in the
                // success callback with that channel.
                mPedestrianDetectConfig.channel = channel;
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("channel", mPedestrianDetectConfig.channel);
                    jsonObject2.put("isEnable", mPedestrianDetectConfig.isEnable);
                    jsonObject2.put("isTrackEnable", mPedestrianDetectConfig.isTrackEnable);
                    jsonObject2.put("isDrawBox", mPedestrianDetectConfig.isDrawBox);
                    jsonObject2.put("linkage", mPedestrianDetectConfig.linkage);
                    jsonObject2.put("snapInterval", mPedestrianDetectConfig.snapInterval);
                    jsonObject2.put("triggerInterval", mPedestrianDetectConfig.triggerInterval);
                    jsonObject2.put("sensitivity", mPedestrianDetectConfig.sensitivity);
                    JSONArray jsonArray = new JSONArray();
                    // schedule must be non-null. Its length is read without a guard, and a
                    // NullPointerException is not caught here.
                    for (int i = 0; i < mPedestrianDetectConfig.schedule.length; i++)
                        jsonArray.put(mPedestrianDetectConfig.schedule[i]);
                    jsonObject2.put("schedule", jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Command 32041 writes the config that getPedestrianDetectConfig reads with 32043.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 32041, jsonObject2.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, mPedestrianDetectConfig);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });

    }

    /**
     * 发送 push 消息配置，fosTag， 保存；
     *
     * @param fosTag
     */
    public void setPushConfig(final String fosTag, String pushServer, int port, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    // Push is always enabled with pushServer 255 and rich media switched off. Only
                    // fosTag, the server string and the port come from the caller, and the
                    // pushServer parameter fills the server key, not pushServer.
                    jsonObject.put("isEnable", 1);
                    jsonObject.put("pushServer", 255);
                    jsonObject.put("fosTag", fosTag);
                    jsonObject.put("server", pushServer);
                    jsonObject.put("port", port);
                    jsonObject.put("richMediaEnable", 0);
                    jsonObject.put("richMediaType", 0);
                    jsonObject.put("supportRichMedia", 0);
                    Logs.d("setPushConfig start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Command 34019. getPushConfig reads the same settings back with 34021.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 34019, jsonObject.toString());
                if (sdkResponse.result == 0) {
                    Logs.d("setPushConfig success, result=" + sdkResponse.json);
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    public void setStorageConfig(final StrogeConfigModel strogeConfig, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                StrogeConfigModel strogeConfigModel = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    // The caller's model is only read here; the result is a separate object built
                    // from the reply.
                    jsonObject.put("diskRewrite", strogeConfig.diskRewrite);
                    jsonObject.put("previewTime", strogeConfig.previewTime);
                    jsonObject.put("smartMode", strogeConfig.smartMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Logs.d("setStrogeConfig start.");
                // Command 28045, shared with setDiskIntelligentInfo.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 28045, jsonObject.toString());
                Logs.d("setStrogeConfig end, result=" + (sdkResponse.json == null ? "json is null" : sdkResponse.json.toString()));
                if (sdkResponse.result == 0) {
                    // Unlike setDiskIntelligentInfo, the reply JSON is parsed into a new model.
                    // With result 0 and no JSON, success carries null.
                    if (sdkResponse.json != null) {
                        strogeConfigModel = new StrogeConfigModel();
                        try {
                            if (!sdkResponse.json.isNull("diskRewrite"))
                                strogeConfigModel.diskRewrite = sdkResponse.json.getInt("diskRewrite");
                            if (!sdkResponse.json.isNull("previewTime"))
                                strogeConfigModel.previewTime = sdkResponse.json.getInt("previewTime");
                            if (!sdkResponse.json.isNull("smartMode"))
                                strogeConfigModel.smartMode = sdkResponse.json.getInt("smartMode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, strogeConfigModel);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 开始手动录像
     *
     * @param filePath 录像文件路径
     * @param channel  录像通道号
     * @param callback
     */
    public void startRecord(final String filePath, final int channel, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                Logs.d("startRecord start.handle=" + nvrSDKHandler);

                // A direct JNI call rather than a JSON command. The literal 1 and 0 arguments are
                // passed unchanged, while filePath and channel come from the caller. A non-zero
                // JNI result is passed to postError as it is.
                int result = IvyIoSdkJni.startRecord(nvrSDKHandler, 1, filePath, 0, channel);

                Logs.d("startRecord end.handle=" + nvrSDKHandler + ",result=" + result);

                if (result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, result);
                }
            }
        });
    }

    /**
     * 停止手动录像
     *
     * @param channel  录像通道号
     * @param callback
     */
    public void stopRecord(final int channel, final ISdkCallback callback) {

        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                Logs.d("stopRecord start.handle=" + nvrSDKHandler);

                // Stops the recording on the given channel through JNI. Its result code is
                // reported to the callback directly.
                int result = IvyIoSdkJni.stopRecord(nvrSDKHandler, channel);
                Logs.d("stopRecord end.handle=" + nvrSDKHandler + ",result=" + result);

                if (result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, result);
                }
            }
        });
    }

    /**
     * 修改设备名称，空格替换为下划线
     *
     * @param devName  新设备名称
     * @param channel  通道
     * @param callback
     */
    public void updateDeviceName(String devName, final int channel, final ISdkCallback callback) {
        // The name is normalized on the caller's thread: it is trimmed, then each run of spaces
        // becomes one underscore, so "  Front  door " becomes "Front_door". A null devName throws
        // here, before any task is queued.
        devName = devName.trim();
        String newDevNameNoEmpty = devName.replaceAll(" +", "_");
        final String finalDevName = newDevNameNoEmpty;

        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                //参数校验
                if (!finalDevName.matches(reg_need_modify_device_name)) {
                    // Validation runs after login, so an invalid name still creates and logs in
                    // the handle. It is rejected with code 4 through postError, not
                    // postLoginError. For example, a 21-character name or one containing '#' ends
                    // here.
                    postError(callback, 4);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("channel", channel);
                    // The name is Base64-encoded with NO_WRAP so no line breaks end up inside the
                    // JSON string.
                    jsonObject.put("devName", Base64.encodeToString(finalDevName.getBytes(), Base64.NO_WRAP));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("updateDeviceName start.handle=" + nvrSDKHandler);
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 22027, jsonObject.toString());
                Logs.d("updateDeviceName end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    public void getMotionDetectConfig(final int channel, final ISdkCallback<NVRMotionDetect> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                NVRMotionDetect nvrMotionDetect = null;
                JSONObject jsonObject = new JSONObject();
                try {
                    // Sends the requested channel, unlike the deprecated overload, which sends
                    // cfgType 1.
                    jsonObject.put("channel", channel);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Command 24033, shared with the deprecated overload.
                SDKResponse sdkResponse = CmdHelper.sendCmd(nvrSDKHandler, 24033, jsonObject.toString());
                Logs.d("getMotionDetectConfig NVRMotionDetect.channel=" + (sdkResponse.json == null ? "json is null" : sdkResponse.json.toString()));
                if (sdkResponse.result == 0) {
                    if (sdkResponse.json != null) {
                        nvrMotionDetect = new NVRMotionDetect();

                        try {
                            if (!sdkResponse.json.isNull("channel"))
                                nvrMotionDetect.channel = sdkResponse.json.getInt("channel");
                            if (!sdkResponse.json.isNull("enable"))
                                nvrMotionDetect.enable = sdkResponse.json.getInt("enable");
                            if (!sdkResponse.json.isNull("linkage"))
                                nvrMotionDetect.linkage = sdkResponse.json.getInt("linkage");
                            if (!sdkResponse.json.isNull("snapInterval"))
                                nvrMotionDetect.snapInterval = sdkResponse.json.getInt("snapInterval");
                            if (!sdkResponse.json.isNull("triggerInterval"))
                                nvrMotionDetect.triggerInterval = sdkResponse.json.getInt("triggerInterval");
                            if (!sdkResponse.json.isNull("moveAlarmEnable"))
                                nvrMotionDetect.moveAlarmEnable = sdkResponse.json.getInt("moveAlarmEnable");
                            if (!sdkResponse.json.isNull("pirAlarmEnable"))
                                nvrMotionDetect.pirAlarmEnable = sdkResponse.json.getInt("pirAlarmEnable");
                            if (!sdkResponse.json.isNull("sensitivity"))
                                nvrMotionDetect.sensitivity = sdkResponse.json.getInt("sensitivity");
                            //移动侦测行，列
                            if (!sdkResponse.json.isNull("rowNumber"))
                                nvrMotionDetect.rowNumber = sdkResponse.json.getInt("rowNumber");
                            // The motion grid's row and column counts are read only by this
                            // overload. setMotionDetectConfig with a channel sends them back.
                            if (!sdkResponse.json.isNull("colNumber"))
                                nvrMotionDetect.colNumber = sdkResponse.json.getInt("colNumber");
                            if (!sdkResponse.json.isNull("schedule")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("schedule");
                                nvrMotionDetect.schedule = new long[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++)
                                    nvrMotionDetect.schedule[i] = jsonArray.getLong(i);
                            }
                            if (!sdkResponse.json.isNull("area")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("area");
                                // Same rule as the deprecated overload: area is kept only when its
                                // first element is not a JSONObject, and an empty array throws
                                // inside the try, leaving area null. Since area comes last, the
                                // fields parsed before it survive.
                                if (!jsonArray.get(0).getClass().equals(JSONObject.class)) {
                                    nvrMotionDetect.area = new int[jsonArray.length()];
                                    for (int i = 0; i < jsonArray.length(); i++)
                                        nvrMotionDetect.area[i] = jsonArray.getInt(i);
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A reply without JSON delivers null as success, so callers must check for
                    // null before reading fields.
                    postSuccess(callback, nvrMotionDetect);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    public void setMotionDetectConfig(NVRMotionDetect mMotionDetect, final int channel, final ISdkCallback<NVRMotionDetect> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int loginCode = login();
                if (loginCode != 0) {
                    postLoginError(callback, loginCode);
                    return;
                }
                // The channel parameter overwrites the caller's object, so the object returned on
                // success carries that channel.
                mMotionDetect.channel = channel;
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("channel", mMotionDetect.channel);
                    jsonObject2.put("enable", mMotionDetect.enable);
                    jsonObject2.put("linkage", mMotionDetect.linkage);
                    jsonObject2.put("snapInterval", mMotionDetect.snapInterval);
                    jsonObject2.put("triggerInterval", mMotionDetect.triggerInterval);
                    jsonObject2.put("moveAlarmEnable", mMotionDetect.moveAlarmEnable);
                    jsonObject2.put("pirAlarmEnable", mMotionDetect.pirAlarmEnable);

                    //移动侦测时间
                    JSONArray jsonArray = new JSONArray();
                    // schedule must be non-null; a NullPointerException here escapes the
                    // JSONException catch and no callback is posted. A null area is sent as an
                    // empty array.
                    for (int i = 0; i < mMotionDetect.schedule.length; i++)
                        jsonArray.put(mMotionDetect.schedule[i]);
                    jsonObject2.put("schedule", jsonArray);

                    //移动侦测区域
                    JSONArray jsonArray2 = new JSONArray();
                    if (mMotionDetect.area != null) {
                        for (int i = 0; i < mMotionDetect.area.length; i++)
                            jsonArray2.put(mMotionDetect.area[i]);
                    }
                    jsonObject2.put("area", jsonArray2);

                    //灵敏度
                    jsonObject2.put("sensitivity", mMotionDetect.sensitivity);

                    //移动侦测行，列
                    jsonObject2.put("rowNumber", mMotionDetect.rowNumber);
                    // Row and column counts are sent so the device can interpret area; this
                    // overload sends them, the deprecated one does not. The order of keys in the
                    // JSON object does not matter.
                    jsonObject2.put("colNumber", mMotionDetect.colNumber);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("setMotionDetectConfig NVRMotionDetect.channel=" + jsonObject2.toString());
                // Command 24031 carries the full motion config, schedule and area included.
                SDKResponse sdkResponse2 = CmdHelper.sendCmd(nvrSDKHandler, 24031, jsonObject2.toString());
                if (sdkResponse2.result == 0) {
                    postSuccess(callback, mMotionDetect);
                } else {
                    postError(callback, sdkResponse2.result);
                }
            }
        });
    }

    private void postError(final ISdkCallback callback, final int error) {
        // All three post helpers do nothing for a null callback. Delivery happens later on the
        // main thread, after this method has returned.
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(error);
                }
            });
        }
    }

    private void postLoginError(final ISdkCallback callback, final int error) {
        // Every login code except 15 destroys the handle synchronously before the callback is
        // queued. nvrSDKHandler is therefore already 0 when onLoginError runs, and the next
        // login() creates a new handle. Code 15 keeps the handle.
        if (15 != error) {
            destroyBySyn();
        }
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginError(error);
                }
            });
        }
    }

    private <T> void postSuccess(final ISdkCallback<T> callback, final T returnData) {
        // Generic so that the payload type matches the callback's type. returnData may be null and
        // is passed through as it is.
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(returnData);
                }
            });
        }
    }

    //处理设备上报的IPC列表事件
    private ArrayList<NVRIPCInfo> procIPCListChg(String msg) {
        // Parses the body of event 42020. Two layouts are handled: an ipcListInfo array with
        // required keys, or a rows array with optional keys. If neither key is present, the result
        // is an empty list. A null message returns null.
        if (msg == null) return null;
        ArrayList<NVRIPCInfo> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(msg);
            if (!jsonObject.isNull("ipcListInfo")) {
                JSONArray jsonArray = jsonObject.getJSONArray("ipcListInfo");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    NVRIPCInfo ipcInfo = new NVRIPCInfo();
                    // In this layout every key is required. A missing key throws JSONException,
                    // which ends parsing and returns the entries added so far. The online flag is
                    // read from isOnLine here but from isOnline in the rows layout.
                    ipcInfo.channel = object.getInt("channel");
                    ipcInfo.ip = object.getString("ip");
                    ipcInfo.appVer = object.getString("appVer");
                    ipcInfo.sysVer = object.getString("sysVer");
                    ipcInfo.macAddr = object.getString("macAddr");
                    if (TextUtils.isEmpty(ipcInfo.macAddr) || "unknow".equals(ipcInfo.macAddr))  //空值或者unknow 即为未接入通道
                        continue;
                    // devName is stored exactly as received, without the Base64 decoding that
                    // getIPCListInfo applies.
                    ipcInfo.devName = object.getString("devName");
                    ipcInfo.isOnline = object.getInt("isOnLine");
                    list.add(ipcInfo);
                }
            } else if (!jsonObject.isNull("rows")) {
                JSONArray jsonArray = jsonObject.getJSONArray("rows");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jObject = jsonArray.getJSONObject(i);
                    NVRIPCInfo ipcInfo = new NVRIPCInfo();
                    // Every key is optional in this layout; absent ones keep NVRIPCInfo's
                    // defaults.
                    if (!jObject.isNull("channel")) ipcInfo.channel = jObject.getInt("channel");
                    if (!jObject.isNull("appVer")) ipcInfo.appVer = jObject.getString("appVer");
                    if (!jObject.isNull("sysVer")) ipcInfo.sysVer = jObject.getString("sysVer");
                    if (!jObject.isNull("macAddr")) ipcInfo.macAddr = jObject.getString("macAddr");
                    if (!jObject.isNull("channel")) ipcInfo.channel = jObject.getInt("channel");
                    if (!jObject.isNull("isOnline")) ipcInfo.isOnline = jObject.getInt("isOnline");
                    if (!jObject.isNull("batteryLevel"))
                        ipcInfo.batteryLevel = jObject.getInt("batteryLevel");
                    if (!jObject.isNull("powerStatus"))
                        ipcInfo.powerStatus = jObject.getInt("powerStatus");
                    if (!jObject.isNull("protocol")) ipcInfo.protocol = jObject.getInt("protocol");
                    if (!jObject.isNull("temperature"))
                        ipcInfo.temperature = jObject.getInt("temperature");
                    if (!jObject.isNull("workState")) ipcInfo.workState = jObject.getInt("workState");
                    if (!jObject.isNull("wifiLevel")) ipcInfo.wifiLevel = jObject.getInt("wifiLevel");
                    // There is no macAddr filter in this layout, so every row becomes an entry.
                    list.add(ipcInfo);
                }
            }
            // Both returns give the same list object. After a JSON error it holds only the entries
            // built before the failure.
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * An inner, non-static class, so it reads the outer nvrSDKHandler on every poll and calls
     * setChanged and notifyObservers on the owning IvyNVR.
     */
    public class EventMessageThread extends Thread {
        /**
         * One Event object is reused for every poll. Its id and data are read into a new Message
         * before the next getEvent call fills it again.
         */
        private Event eventData = new Event();
        /**
         * volatile so that the write made by stopRunnable on another thread is seen by this loop.
         */
        private volatile boolean runEnable = true;

        @Override
        public void run() {
            super.run();
            while (runEnable) {
                // The code treats a 0 return as an event to deliver. Any other value means nothing
                // to report, and the thread sleeps 20 ms before polling again, which is about 50
                // polls a second while idle.
                int eventReturn = IvyIoSdkJni.getEvent(nvrSDKHandler, eventData);
                if (eventReturn == 0) {
                    String msg = eventData.data;
                    Logs.d("event msg id:" + eventData.id + " msg:" + msg);
                    // The Message only carries the id and data to observers; it is never sent
                    // through a Handler.
                    Message message = new Message();
                    message.what = eventData.id;
                    message.obj = msg;
                    if (message.what == 42020) {  //接到设备上报IPC列表，消息特殊处理，保存在IvyNVR里
                        ArrayList<NVRIPCInfo> ipcInfoList = procIPCListChg(msg);
                        // The stored list is replaced before observers are notified, so an
                        // observer handling 42020 already sees the new list through
                        // getNvripcInfos.
                        setNvripcInfos(ipcInfoList);
                    }
                    // setChanged is required because Observable.notifyObservers does nothing
                    // unless the changed flag is set, and notifyObservers clears it again.
                    // Observers are called on this polling thread, not on the main thread, so UI
                    // work must be posted from there.
                    setChanged();
                    notifyObservers(message);
                } else {
                    SystemClock.sleep(20);
                }
            }
        }

        /**
         * Only clears the flag. The loop exits after the current getEvent call or sleep returns,
         * and nothing waits for the thread to finish.
         */
        public void stopRunnable() {
            this.runEnable = false;
        }
    }
}
