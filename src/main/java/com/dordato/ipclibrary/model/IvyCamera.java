/*
 * Wraps one camera session of the native IvyIoSdkJni library as asynchronous calls that answer
 * through ISdkCallback. Most public operations follow the same path: queue a Runnable on Global.es
 * (record downloads use Global.single_es), call login() to create or reuse the shared handle, then
 * send either a direct SDK call or a numbered JSON command through CmdHelper.sendCmd, and post the
 * outcome to the main thread through mainHandler. Device info and the ability set are cached after
 * their first fetch and steer later requests. Adding the first Observer starts EventMessageThread,
 * which polls device events, keeps stream parameters in strStreamParam and forwards each event to
 * observers as an android.os.Message.
 */
package com.dordato.ipclibrary.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.Event;
import com.ivyio.sdk.GetMultiPictureType0;
import com.ivyio.sdk.GetMultiPictureType1;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.GetPlaybackListArgsType2;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.PictureFile;
import com.ivyio.sdk.PictureFileArrayType0;
import com.ivyio.sdk.PictureInfo;
import com.ivyio.sdk.PictureInfoEx;
import com.ivyio.sdk.PictureList;
import com.ivyio.sdk.PictureListType0;
import com.ivyio.sdk.PictureListType1;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType2;
import com.ivyio.sdk.SearchPictureType0;
import com.ivyio.sdk.SearchPictureType1;
import com.dordato.ipclibrary.common.Global;
import com.dordato.ipclibrary.common.Logs;
import com.dordato.ipclibrary.sdk.CmdHelper;
import com.dordato.ipclibrary.sdk.ISdkCallback;
import com.dordato.ipclibrary.sdk.SDKManager;
import com.dordato.ipclibrary.sdk.SDKResponse;
import com.dordato.ipclibrary.util.CommonUtil;
import com.dordato.ipclibrary.util.DateUtil;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends java.util.Observable so screens can subscribe to device events. Each notification
 * carries an android.os.Message whose what field is the event id. Its obj is usually the event's
 * JSON text, but getVideoStreamMode sends an Integer instead, so observers must handle both.
 */
public class IvyCamera extends Observable implements Serializable {
    private static final String TAG = "IvyCamera";
    /**
     * Matches 1 to 20 characters drawn from spaces, ASCII digits and letters, underscore, hyphen
     * and other whitespace. The "20" is spliced in as a string, so the finished pattern ends with
     * the quantifier {1,20}.
     */
    private static final String reg_need_modify_device_name = "[ 0-9a-zA-Z_\\-\\s]{1," + "20" + "}";
    /**
     * The uid and the two credential fields are read only when create() builds a new handle, so
     * changing them has no effect while a positive handle exists. modifyUsrNameAndPwd also sends
     * usrName and password as the current pair.
     */
    public String uid;
    public String usrName;
    public String password;
    /**
     * Raw JSON of the most recent 42033 or 42034 event, written by EventMessageThread. It stays
     * null until such an event arrives. doStreamTypeEventChg reads its "param" array to look up
     * the bit rate and resolution of each stream.
     */
    private String strStreamParam;
    /**
     * Null until addObserver sees an observer count of 1 after adding, which creates and starts
     * it. deleteObserver stops it and sets the field back to null once the count drops to 0.
     */
    private EventMessageThread eventMessageThread;
    /**
     * Bound to the main Looper, so every callback posted by postSuccess, postError and
     * postLoginError runs on the UI thread, no matter which worker thread produced the result.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cached reply of getDevInfo. Once set, getDevInfo answers from it without contacting the
     * device, and setCloudRecord compares its mac with the caller's. resetConfiguration clears it.
     */
    private DevInfo devInfo;
    /**
     * Cached reply of getDevAbility. getPictureList, downloadPictureFile and updateDeviceName read
     * its flags, so until getDevAbility has succeeded they take the older picture request format
     * and skip the second device-name request.
     */
    private DevAbility ability;
    private String macId;
    // SDK连接句柄
    private int handle = 0;
    /**
     * Stream index passed to openAudio. It defaults to 0 and is changed only by setStreamType; it
     * is never sent to the device by itself.
     */
    private int streamType = 0;
    /**
     * Passed to the SDK login call and doubled for formatSD. It defaults to 60 * 1000 and can be
     * changed through setLoginTimeout before the next login.
     */
    private int LOGIN_TIMEOUT = 60 * 1000;
    /**
     * Set from devSdkVer(handle) == 0 each time login() reaches the SDK login call. When login()
     * returns early because the handle is already usable, the previous value stays.
     * downloadSDCardRecord, cancelSDCardDownload and the 42046 event conversion branch on it.
     */
    private boolean isIvySmartDevice = false;
    /**
     * Guards the bind-info request in login() so it is queued at most once per object. It is
     * cleared before setDeviceBindInfo is queued.
     */
    private boolean isNeedSetDeviceZone = true;

    /**
     * Leaves uid and the credentials null. They must be assigned on the public fields before the
     * first login, because create() reads them only when it builds a handle.
     */
    public IvyCamera() {
    }

    /**
     * Stores the device uid and login pair without contacting the device. The first login(),
     * whether direct or inside any asynchronous operation, creates the SDK handle from them.
     */
    public IvyCamera(String uid, String usrName, String password) {
        this.uid = uid;
        this.usrName = usrName;
        this.password = password;
    }

    /**
     * Packs a byte array into an int by OR-ing each element shifted left by its index, so element
     * i lands on bit i when it holds 0 or 1. For {1, 0, 1, 1} the result is 1 | 0 | 4 | 8 = 13.
     * setOSDSetting uses it to rebuild osdType from four flags.
     */
    private static int byteArr2int(byte[] binary) {
        int sum = 0;
        for (int i = 0; i < binary.length; i++) {
            sum = sum | (binary[i] << i);
        }
        return sum;
    }

    /**
     * Inverse of byteArr2int for flags: element i receives bit i of integer, so 13 with length 4
     * gives {1, 0, 1, 1}. Bits at or above binaryArrLength are dropped, which is why getOSDSetting
     * sees only the low four bits of osdType.
     */
    private static byte[] int2byteArr(int integer, int binaryArrLength) {
        byte[] result = new byte[binaryArrLength];
        for (int i = 0; i < result.length; i++) {
            // (integer >> i) & 1 keeps only the lowest bit after the shift, so the sign of integer
            // never leaks into an element; each element is 0 or 1.
            result[i] = (byte) ((integer >> i) & 1);
        }
        return result;
    }

    /**
     * Posts onError to the main thread. A null callback makes it a no-op, so callers that do not
     * care about the outcome can pass null.
     */
    private void postError(final ISdkCallback callback, final int errorCode) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(errorCode);
                }
            });
        }
    }

    /**
     * Reports a failed login. Unless the code is 15, the handle is destroyed synchronously on the
     * calling worker thread first, which sets handle to 0 so the next operation builds a fresh
     * handle through create() instead of reusing the failed one.
     */
    private void postLoginError(final ISdkCallback callback, final int errorCode) {
        if (15 != errorCode) {
            destroyBySyn();
        }
        // The handle is torn down before this check, so a caller that passes a null callback still
        // resets the session on a login failure.
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onLoginError(errorCode);
                }
            });
        }
    }

    /**
     * Generic form used for every successful result. returnData is captured by reference and
     * delivered later on the main thread, so a mutable result such as a list must not be changed
     * by the worker after posting.
     */
    private <T> void postSuccess(final ISdkCallback<T> callback, final T returnData) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(returnData);
                }
            });
        }
    }

    /**
     * Returns the existing handle when it is positive; otherwise it creates one under the object's
     * monitor, so two worker threads calling login() at once end up with a single handle. The
     * first check avoids locking on the common path, and the second check inside the lock catches
     * a handle created while this thread waited.
     */
    private int create() {
        //如果已有句柄则不重复创建
        if (handle > 0) {
            return handle;
        }
        // Locks on this object, the same monitor used by the synchronized addObserver and
        // deleteObserver, so handle creation and observer changes never run at the same time.
        synchronized (this) {
            if (handle <= 0) {
                // The value returned by createEx goes straight into handle. A result of 0 or below
                // leaves the object without a handle, and the next call to create() tries again.
                handle = IvyIoSdkJni.createEx(null, uid, null, usrName, password, 0, 1000);
                Logs.d("\n=================== IPC create info ===================" +
                        "\n===== handler        = " + handle +
                        "\n===== uid            = " + uid +
                        "\n===== usrName        = " + usrName +
                        "\n===== password       = " + "******" +
                        "\n=======================================================\n");
                if (!TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$")) {
                    int account_zone = SDKManager.account_zone == EIvyAccountZone.COM ? 1 : 0;
                    IvyIoSdkJni.setDispatchLocationType(handle, account_zone);
                }
                return handle;
            } else {
                return handle;
            }
        }
    }

    // 设置设备所在区域
    private void setDeviceBindInfo(String token, EIvyAccountZone zone, ISdkCallback callback) {
        // Runs on Global.es: logs in, then sends command 26179. login() calls this with a null
        // token and a null callback, so in that case only the area is added, and only when
        // SDKManager.account_zone is non-null; the outcome is then not reported to anyone.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                // standardization is fixed to 1, the same value getDevAbility sends; token and
                // area are added only when supplied, and area is 1 for COM and 0 for any other
                // zone.
                params.put("standardization", 1);
                if (!TextUtils.isEmpty(token)) {
                    params.put("token", token);
                }
                if (zone != null) {
                    params.put("area", zone == EIvyAccountZone.COM ? 1 : 0);
                }
                JSONObject cmdParams = new JSONObject(params);
                Logs.d("setDeviceBindInfo start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26179, cmdParams.toString());
                Logs.d("setDeviceBindInfo end.");
                // Only sdkResponse.result decides the outcome; any reply JSON is ignored.
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * Makes the handle usable and returns 0 on success or an error code. It creates or reuses the
     * handle, then asks the SDK for the handle's state: states 2 and 11 return 0 at once, state 6
     * returns 3, and any other state leads to a full SDK login bounded by LOGIN_TIMEOUT. It is not
     * synchronized and runs on whichever thread calls it; almost every operation in this class
     * calls it before touching the device.
     */
    public int login() {
        // 创建句柄
        handle = create();
        Logs.d("login start.handle=" + handle);
        // 检查句柄
        int handleState = IvyIoSdkJni.checkHandle(handle);
        Logs.d("login check.handleState=" + handleState);
        // When the state is 2 or 11 the method returns before the code below, so isIvySmartDevice
        // and the one-time bind-info step are refreshed only on calls that reach the SDK login.
        switch (handleState) {
            case 2:
            case 11:
                return 0;
            case 6:
                return 3;
        }
        // 登录设备
        int loginResult = IvyIoSdkJni.login(handle, LOGIN_TIMEOUT);
        Logs.d("login end.handle=" + handle + ",result=" + loginResult);

        // Evaluated after every SDK login attempt, even a failed one. A devSdkVer of 0 marks the
        // device as one that uses PlaybackRecordListInfoArgsType0 records and the downloadRecord
        // API.
        isIvySmartDevice = IvyIoSdkJni.devSdkVer(handle) == 0;
        // The bind-info request needs four things at once: a successful login, a uid matching the
        // same pattern create() checks, the flag still set, and SDKManager having discovered this
        // uid on the local network. If any of them fails, the flag stays set and the check runs
        // again after the next full login.
        if (loginResult == 0 &&
                !TextUtils.isEmpty(uid) && uid.matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$") &&
                // 登录成功后，只设置一次归属地
                isNeedSetDeviceZone &&
                SDKManager.getInstance().discoveryDeviceInWLAN(uid) != null) {
            // Cleared before setDeviceBindInfo is queued, because that task calls login() again;
            // with the flag already false, the nested login cannot queue a second request.
            isNeedSetDeviceZone = false;
            setDeviceBindInfo(null, SDKManager.account_zone, null);
        }
        return loginResult;
    }

    public void logout() {
        // 登出设备
        Logs.d("logout start.handle=" + handle);
        // Logs out through the SDK but keeps the handle value, so the next login() reuses the same
        // handle and lets the checkHandle state decide whether a new SDK login is needed.
        IvyIoSdkJni.logout(handle);
        Logs.d("logout end.handle=" + handle);
    }

    /**
     * Destroys session
     */
    public void destroy() {
        // Destroys the handle on a worker thread and returns at once. handle is set to 0 only
        // after the SDK destroy call returns, which makes the next create() build a new handle.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                // 销毁句柄
                Logs.d("void destroy start.handle=" + handle);
                IvyIoSdkJni.destroy(handle);
                Logs.d("void destroy end.handle=" + handle);
                //销毁成功 句柄置为0
                handle = 0;
            }
        });
    }

    /**
     * Destroys session
     */
    public void destroy(final ISdkCallback callback) {
        // Same as destroy() but posts onSuccess(null) on the main thread once the handle has been
        // destroyed and reset to 0. A null callback skips only the notification.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                // 销毁句柄
                Logs.d("callback destroy start.handle=" + handle);
                IvyIoSdkJni.destroy(handle);
                Logs.d("callback destroy end.handle=" + handle);
                //销毁成功 句柄置为0
                handle = 0;
                postSuccess(callback, null);
            }
        });
    }

    /**
     * Runs the destroy on the calling thread and resets handle to 0 before returning.
     * postLoginError uses this synchronous form so the reset has already happened when the error
     * reaches the caller.
     */
    public void destroyBySyn() {
        // 销毁句柄
        Logs.d("destroyBySyn destroy start.handle=" + handle);
        IvyIoSdkJni.destroy(handle);
        Logs.d("destroyBySyn destroy end.handle=" + handle);
        //销毁成功 句柄置为0
        handle = 0;
    }

    /**
     * Returns the raw value, which is 0 before the first login and after any destroy.
     */
    public int getHandle() {
        return handle;
    }

    /**
     * Exposes the SDK's state code for the current handle without logging in; login() treats
     * states 2 and 11 as already connected and state 6 as error 3.
     */
    public int checkHandle() {
        return IvyIoSdkJni.checkHandle(handle);
    }

    /**
     * The first registered observer turns event polling on; later observers share the same thread
     * and receive the same Message objects.
     */
    @Override
    public synchronized void addObserver(Observer observer) {
        Logs.e("addObserver");
        super.addObserver(observer);
        // countObservers is read after super.addObserver, so the count already includes the new
        // observer; a value of 1 means it is the only one registered.
        if (countObservers() == 1) {
            // 开启接收事件线程
            eventMessageThread = new EventMessageThread();
            eventMessageThread.start();
        }
    }

    /**
     * When the last observer leaves, the thread is asked to stop and the reference is dropped. The
     * thread finishes its current getEvent call or sleep before it checks runEnable and exits.
     */
    @Override
    public synchronized void deleteObserver(Observer observer) {
        Logs.e("deleteObserver");
        super.deleteObserver(observer);
        // Stopping at zero means no thread polls the handle while nobody listens. A later
        // addObserver starts a new thread instead of restarting the stopped one.
        if (countObservers() == 0) {
            if (eventMessageThread != null) {
                eventMessageThread.stopRunnable();
            }
            eventMessageThread = null;
        }
    }

    /**
     * Only affects later openAudio calls; the value is not sent to the device here.
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public int getStreamType() {
        return streamType;
    }

    /**
     * 开始音频播放
     */
    public void openAudio(final ISdkCallback callback) {
        // Queued on Global.es. After a successful login the stream chosen by setStreamType is
        // opened for audio, and the SDK's return code decides between onSuccess(null) and onError
        // with that code.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // 开始播放
                Logs.d("openAudio start.handle=" + handle);
                // streamType is read when the task runs, not when openAudio is called, so a
                // setStreamType call made before the task starts still takes effect.
                int openAudioResult = IvyIoSdkJni.openAudio(handle, streamType, 30000, 0);
                Logs.d("openAudio end.handle=" + handle + ",result=" + openAudioResult);
                if (openAudioResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, openAudioResult);
                }
            }
        });
    }

    /**
     * 关闭音频播放
     *
     * @param callback
     */
    public void closeAudio(final ISdkCallback callback) {
        // Closes audio on the current handle after making sure it is logged in. No stream index is
        // passed, unlike openAudio.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // 停止播放
                Logs.d("closeAudio start.handle=" + handle);
                int closeAudioResult = IvyIoSdkJni.closeAudio(handle, 30000, 0);
                Logs.d("closeAudio end.handle=" + handle + ",result=" + closeAudioResult);
                if (closeAudioResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, closeAudioResult);
                }
            }
        });
    }

    /**
     * 开启对讲
     *
     * @param callback
     */
    public void openTalk(final ISdkCallback callback) {
        // Opens the talk channel through the SDK after login; a result of 0 gives onSuccess(null),
        // any other value is passed to onError unchanged.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("openTalk start.handle=" + handle);
                int openTalkResult = IvyIoSdkJni.openTalk(handle, 30000, 0);
                Logs.d("openTalk end.handle=" + handle + ",result=" + openTalkResult);
                if (openTalkResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, openTalkResult);
                }
            }
        });
    }

    /**
     * 关闭对讲
     *
     * @param callback
     */
    public void closeTalk(final ISdkCallback callback) {
        // Closes talk. Like the other media calls it logs in first, so on a destroyed session a
        // new handle is created and logged in before the close call is made.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("closeTalk start.handle=" + handle);
                int closeTalkResult = IvyIoSdkJni.closeTalk(handle, 30000, 0);
                Logs.d("closeTalk end.handle=" + handle + ",result=" + closeTalkResult);
                if (closeTalkResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, closeTalkResult);
                }
            }
        });
    }

    /**
     * 开始录像
     *
     * @param recordingPath 本地地址
     * @param callback
     */
    public void startRecord(final String recordingPath, final ISdkCallback callback) {
        // Starts local recording into recordingPath. The path goes to the SDK as given, with no
        // check here, and the other arguments 1, 0 and 0 are the same on every call.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // 发送开始录像命令
                Logs.d("startRecord start.handle=" + handle);
                int startRecordResult = IvyIoSdkJni.startRecord(handle, 1, recordingPath, 0, 0);
                Logs.d("startRecord end.handle=" + handle + ",result=" + startRecordResult);
                if (startRecordResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, startRecordResult);
                }
            }
        });
    }

    /**
     * 结束录像
     *
     * @param callback
     */
    public void stopRecord(final ISdkCallback callback) {
        // Stops local recording on the current handle. It does not check that startRecord was
        // called first and leaves that case to the SDK's return code.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // 发送结束录像命令
                Logs.d("stopRecord start.handle=" + handle);
                int stopRecordResult = IvyIoSdkJni.stopRecord(handle, 0);
                Logs.d("stopRecord end.handle=" + handle + ",result=" + stopRecordResult);
                if (stopRecordResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, stopRecordResult);
                }
            }
        });
    }

    /**
     * 查询回放视频列表
     *
     * @param startTime  开始时间
     * @param endTime    结束时间
     * @param recordType 录像类型
     * @param callback
     */
    public void getPBList(final int startTime, final int endTime, final int recordType, final ISdkCallback<ArrayList<PlaybackRecordInfo>> callback) {
        // Fetches the whole playback list for the range. After login it asks devSdkVer directly
        // and picks getIvyPBList for 0 or getFosPBList for any other value. Each helper pages
        // through the device until all records are collected and posts one list, and both run
        // inside this worker task, so the whole loop occupies one Global.es thread.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // 查询回放视频
                if (IvyIoSdkJni.devSdkVer(handle) == 0) {
                    getIvyPBList(startTime, endTime, recordType, callback);
                } else {
                    getFosPBList(startTime, endTime, recordType, callback);
                }
            }
        });
    }

    /**
     * 分页查询回放视频列表
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param callback
     */
    public void getPBList(final int startTime, final int endTime, final int recordType, int startNo, final ISdkCallback<PlaybackRecordList> callback) {
        // One-page variant. It posts a PlaybackRecordList holding the requested startNo, the
        // page's count and the device's total, so the caller can request the following page
        // itself.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // 查询回放视频
                if (IvyIoSdkJni.devSdkVer(handle) == 0) {
                    getIvyPBListForPage(startTime, endTime, recordType, startNo, callback);
                } else {
                    getFosPBListForPage(startTime, endTime, recordType, startNo, callback);
                }
            }
        });
    }

    /**
     * Collects every record for a devSdkVer 0 device in pages of up to 40. Each request starts at
     * the number of records already gathered, and the loop ends when that count reaches the
     * device's totalCnt. Example: totalCnt 95 gives requests at 0, 40 and 80 that return 40, 40
     * and 15 records, and the loop stops at 95. Any failed page posts onError with that page's
     * code and discards what was gathered.
     */
    private void getIvyPBList(final int startTime, final int endTime, final int recordType, final ISdkCallback<ArrayList<PlaybackRecordInfo>> callback) {
        ArrayList<PlaybackRecordInfo> returnData = new ArrayList<>();
        int result;
        int totalCnt = 0;
        do {
            int start;
            PlaybackRecordListArgsType0 recordListInfoArgsType0;
            // 视频总列表
            start = returnData.size();
            // sTime and eTime are passed as given, with no time-zone shift, unlike the requests in
            // getFosPBList.
            GetPlaybackListArgsType0 info = new GetPlaybackListArgsType0();
            info.startNo = start;
            info.sTime = startTime;
            info.eTime = endTime;
            // start is recomputed from returnData.size() on every pass, so each page resumes right
            // after the records already stored.
            info.cnt = 40;
            info.type = recordType;
            PlaybackRecordListArgsArrayType0 recordListArgsArrayType0 = new PlaybackRecordListArgsArrayType0();
            Logs.d("getPlaybackRecordList start.handle=" + handle);
            result = IvyIoSdkJni.getPlaybackRecordList(handle, info, recordListArgsArrayType0, 30000, 0);
            Logs.d("getPlaybackRecordList end.handle=" + handle + ",result=" + result);
            if (result == 0) {
                // Only the first entry of the returned array is read. When it is null nothing is
                // added and totalCnt keeps its previous value, so a null first page ends the loop
                // with an empty list.
                recordListInfoArgsType0 = recordListArgsArrayType0.list[0];
                if (recordListInfoArgsType0 != null) {
                    totalCnt = recordListInfoArgsType0.totalCnt;
                    int count = recordListInfoArgsType0.curCnt;
                    for (int i = 0; i < count; i++) {
                        // Each SDK record is copied into the library's own
                        // PlaybackRecordListInfoArgsType0, the type downloadSDCardRecord casts
                        // back to for these devices.
                        PlaybackRecordListInfoArgsType0 playbackRecordInfo = new PlaybackRecordListInfoArgsType0();
                        com.ivyio.sdk.PlaybackRecordListInfoArgsType0 src = recordListArgsArrayType0.list[0].list[i];
                        playbackRecordInfo.channel = src.channel;
                        playbackRecordInfo.recordType = src.recordType;
                        playbackRecordInfo.eTime = src.eTime;
                        playbackRecordInfo.sTime = src.sTime;
                        returnData.add(playbackRecordInfo);
                    }
                }
            } else {
                postError(callback, result);
                return;
            }
        } while (returnData.size() < totalCnt);
        postSuccess(callback, returnData);
    }

    /**
     * Collects all record paths for devices whose devSdkVer is not 0. Both times are shifted by
     * the default time zone's raw offset, and startNo advances by the device's curCnt until it
     * reaches totalCnt. Records are PlaybackRecordListInfoArgsType1 items that hold only
     * recordPath. A failed page posts onError and drops the partial list.
     */
    private void getFosPBList(final int startTime, final int endTime, final int recordType, final ISdkCallback<ArrayList<PlaybackRecordInfo>> callback) {
        ArrayList<PlaybackRecordInfo> returnData = new ArrayList<>();
        int result;
        int startNo = 0;
        int totalCnt = 0;
        do {
            GetPlaybackListArgsType2 info = new GetPlaybackListArgsType2();
            info.startNo = startNo;
            // getRawOffset() is in milliseconds, so dividing by 1000 gives seconds. Example: in a
            // UTC+8 zone it returns 28800000, so 28800 is added and a startTime of 1000 becomes
            // 29800. The raw offset ignores daylight saving, so the shift is the same all year.
            info.startTime = TimeZone.getDefault().getRawOffset() / 1000 + startTime;
            info.endTime = TimeZone.getDefault().getRawOffset() / 1000 + endTime;
            info.recordType = recordType;
            // recordPath is the string "0" in every request.
            info.recordPath = "0";
            PlaybackRecordListArgsType2 mPlaybackRecordListArgsType2 = new PlaybackRecordListArgsType2();
            // 查询回放视频列表
            Logs.d("getPlaybackRecordList start.handle=" + handle);
            result = IvyIoSdkJni.getPlaybackRecordList(handle, info, mPlaybackRecordListArgsType2, 30000, 0);
            Logs.d("getPlaybackRecordList end.handle=" + handle + ",result=" + result);
            if (result == 0) {
                totalCnt = mPlaybackRecordListArgsType2.totalCnt;
                // The next request starts after the records the device reports in curCnt, not
                // after the number of paths in recordInfo. Example: with totalCnt 25 and replies
                // of 10, 10 and 5, startNo goes 0, 10, 20 and the loop stops at 25.
                startNo += mPlaybackRecordListArgsType2.curCnt;
                String[] recordInfo = mPlaybackRecordListArgsType2.recordInfo;
                if (recordInfo != null) {
                    for (String recordPath : recordInfo) {
                        PlaybackRecordListInfoArgsType1 playbackRecordListInfoArgsType1 = new PlaybackRecordListInfoArgsType1();
                        playbackRecordListInfoArgsType1.recordPath = recordPath;
                        returnData.add(playbackRecordListInfoArgsType1);
                    }
                }
            } else {
                postError(callback, result);
                return;
            }
        } while (startNo < totalCnt);
        postSuccess(callback, returnData);
    }

    /**
     * One request of the listing used by getFosPBList, with the same raw time-zone shift and the
     * fixed recordPath "0". When the reply has paths it posts a PlaybackRecordList whose curCnt
     * and totalCount come from the device; otherwise onError receives the SDK result.
     */
    private void getFosPBListForPage(final int startTime, final int endTime, final int recordType, int startNO, final ISdkCallback<PlaybackRecordList> callback) {
        GetPlaybackListArgsType2 info = new GetPlaybackListArgsType2();
        info.startNo = startNO;
        info.startTime = TimeZone.getDefault().getRawOffset() / 1000 + startTime;
        info.endTime = TimeZone.getDefault().getRawOffset() / 1000 + endTime;
        info.recordType = recordType;
        info.recordPath = "0";
        PlaybackRecordListArgsType2 mPlaybackRecordListArgsType2 = new PlaybackRecordListArgsType2();
        // 查询回放视频列表
        Logs.d("getPlaybackRecordList start.handle=" + handle);
        int result = IvyIoSdkJni.getPlaybackRecordList(handle, info, mPlaybackRecordListArgsType2, 30000, 0);
        Logs.d("getPlaybackRecordList end.handle=" + handle + ",result=" + result);
        if (result == 0) {
            if (mPlaybackRecordListArgsType2.recordInfo != null) {
                PlaybackRecordList playbackRecordList = new PlaybackRecordList();
                playbackRecordList.curCnt = mPlaybackRecordListArgsType2.curCnt;
                playbackRecordList.totalCount = mPlaybackRecordListArgsType2.totalCnt;
                // startNo echoes the argument rather than a value from the reply, so the caller
                // keeps track of its own position in the list.
                playbackRecordList.startNo = startNO;
                for (String recordPath : mPlaybackRecordListArgsType2.recordInfo) {
                    PlaybackRecordListInfoArgsType1 playbackRecordListInfoArgsType1 = new PlaybackRecordListInfoArgsType1();
                    playbackRecordListInfoArgsType1.recordPath = recordPath;
                    playbackRecordList.recordList.add(playbackRecordListInfoArgsType1);
                }
                postSuccess(callback, playbackRecordList);
            } else {
                postError(callback, result);
            }
        } else {
            postError(callback, result);
        }
    }

    /**
     * One page of up to 40 records for devSdkVer 0 devices, starting at startNo, with the times
     * passed through unshifted. Records are copied into PlaybackRecordListInfoArgsType0 items and
     * posted together with the device's totalCnt and curCnt.
     */
    private void getIvyPBListForPage(final int startTime, final int endTime, final int recordType, final int startNo, final ISdkCallback<PlaybackRecordList> callback) {
        GetPlaybackListArgsType0 getPlaybackListArgsType0 = new GetPlaybackListArgsType0();
        getPlaybackListArgsType0.startNo = startNo;
        getPlaybackListArgsType0.sTime = startTime;
        getPlaybackListArgsType0.eTime = endTime;
        getPlaybackListArgsType0.cnt = 40;
        getPlaybackListArgsType0.type = recordType;
        PlaybackRecordListArgsArrayType0 recordListArgsArrayType0 = new PlaybackRecordListArgsArrayType0();
        // 查询回放视频
        Logs.d("getPlaybackRecordList start.handle=" + handle);
        int result = IvyIoSdkJni.getPlaybackRecordList(handle, getPlaybackListArgsType0, recordListArgsArrayType0, 30000, 0);
        Logs.d("getPlaybackRecordList end.handle=" + handle + ",result=" + result);
        if (result == 0) {
            // As in getIvyPBList, only the first entry of the returned array is read.
            if (recordListArgsArrayType0.list[0] != null) {
                PlaybackRecordList playbackRecordList = new PlaybackRecordList();
                PlaybackRecordListArgsType0 playbackRecordListArgsType0 = recordListArgsArrayType0.list[0];
                playbackRecordList.totalCount = playbackRecordListArgsType0.totalCnt;
                playbackRecordList.curCnt = playbackRecordListArgsType0.curCnt;
                playbackRecordList.startNo = startNo;
                // The loop runs to curCnt, so the SDK's inner list must hold at least curCnt
                // entries.
                for (int i = 0; i < playbackRecordList.curCnt; i++) {
                    PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType0 = new PlaybackRecordListInfoArgsType0();
                    playbackRecordListInfoArgsType0.channel = recordListArgsArrayType0.list[0].list[i].channel;
                    playbackRecordListInfoArgsType0.recordType = recordListArgsArrayType0.list[0].list[i].recordType;
                    playbackRecordListInfoArgsType0.eTime = recordListArgsArrayType0.list[0].list[i].eTime;
                    playbackRecordListInfoArgsType0.sTime = recordListArgsArrayType0.list[0].list[i].sTime;
                    playbackRecordList.recordList.add(playbackRecordListInfoArgsType0);
                }
                postSuccess(callback, playbackRecordList);
            } else {
                postError(callback, result);
            }
        } else {
            postError(callback, result);
        }
    }

    /**
     * 下载SD卡录像
     *
     * @param playbackRecordInfo 录像信息
     * @param dstPath            本地地址
     * @param callback
     */
    public void downloadSDCardRecord(final PlaybackRecordInfo playbackRecordInfo, final String dstPath, final ISdkCallback callback) {
        // Downloads one playback record to dstPath, queued on Global.single_es rather than
        // Global.es. The record's runtime type must match the device:
        // PlaybackRecordListInfoArgsType0 when isIvySmartDevice is true,
        // PlaybackRecordListInfoArgsType1 otherwise, as produced by the matching getPBList branch;
        // any other type throws ClassCastException inside the worker task.
        Global.single_es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }

                // 开始下载录像
                if (isIvySmartDevice) {
                    // The record's channel, type and times go into a DownloadRecord; eTime and
                    // sTime are narrowed to int with a cast.
                    PlaybackRecordListInfoArgsType0 recordInfo = (PlaybackRecordListInfoArgsType0) playbackRecordInfo;
                    Logs.d("downloadRecord start.handle=" + handle);
                    DownloadRecord download = new DownloadRecord();
                    download.channel = recordInfo.channel;
                    download.endTime = (int) recordInfo.eTime;
                    download.startTime = (int) recordInfo.sTime;
                    download.recordType = recordInfo.recordType;
                    int downloadRecordResult = IvyIoSdkJni.downloadRecord(handle, download, dstPath, 30000);
                    Logs.d("downloadRecord end.handle=" + handle + ",result=" + downloadRecordResult);
                    if (downloadRecordResult == 0) {
                        postSuccess(callback, null);
                    } else {
                        postError(callback, downloadRecordResult);
                    }
                } else {
                    PlaybackRecordListInfoArgsType1 recordInfo = (PlaybackRecordListInfoArgsType1) playbackRecordInfo;
                    Logs.d("downloadSDCardRecord start.handle=" + handle);
                    // Other devices are downloaded by record path, with 60000 as the last argument
                    // instead of the 30000 used by most SDK calls in this class.
                    int download = 60000;
                    int downloadRecordResult = IvyIoSdkJni.startDownLoadFosIPCRecord(handle, recordInfo.recordPath, dstPath, download);
                    Logs.d("downloadSDCardRecord end.handle=" + handle + ",result=" + downloadRecordResult);
                    if (downloadRecordResult == 0) {
                        postSuccess(callback, null);
                    } else {
                        postError(callback, downloadRecordResult);
                    }
                }
            }
        });
    }

    /**
     * 停止下载录像
     *
     * @param callback
     */
    public void cancelSDCardDownload(final ISdkCallback callback) {
        // Cancels a record download, queued on Global.single_es like the download itself. For
        // devices flagged isIvySmartDevice the cancel call's outcome is not checked and
        // onSuccess(null) is posted; for other devices the stop call's return code decides the
        // callback.
        Global.single_es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }

                // 停止下载录像
                if (isIvySmartDevice) {
                    IvyIoSdkJni.downloadRecordCancel(handle);
                    postSuccess(callback, null);
                } else {
                    Logs.d("downloadSDCardRecord start.handle=" + handle);
                    int stopDownLoadFosIPCRecordResult = IvyIoSdkJni.stopDownLoadFosIPCRecord(handle, 30000);
                    Logs.d("downloadSDCardRecord end.handle=" + handle + ",result=" + stopDownLoadFosIPCRecordResult);
                    if (stopDownLoadFosIPCRecordResult == 0) {
                        postSuccess(callback, null);
                    } else {
                        postError(callback, stopDownLoadFosIPCRecordResult);
                    }
                }
            }
        });
    }

    /**
     * 查询图片列表
     *
     * @param startTime   开始时间
     * @param endTime     结束时间
     * @param pictureType 图片类型
     * @param startNo     开始坐标
     * @param callback
     */
    public void getPictureList(int startTime, int endTime, int pictureType, int startNo, final ISdkCallback<PictureList> callback) {
        // Lists up to 20 pictures starting at startNo within the time range. When the cached
        // ability allows the new picture type, the extended SearchPictureType1 request is used and
        // the reply carries a parallel listEx; otherwise the older SearchPictureType0 is used.
        // ability is filled only by getDevAbility, so a call made before getDevAbility always
        // takes the older format.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }

                if (ability != null && ability.isEnableNewPictureType) {
                    SearchPictureType1 searchPictureType1 = new SearchPictureType1();
                    searchPictureType1.sTime = startTime;
                    searchPictureType1.eTime = endTime;
                    searchPictureType1.type = pictureType;
                    searchPictureType1.startNo = startNo;
                    // count is fixed at 20 per request; the caller pages by passing the next
                    // startNo.
                    searchPictureType1.count = 20;
                    Logs.d("getPictureList start.handle=" + handle);
                    PictureListType1 pictureListType1 = new PictureListType1();
                    int getPictureListResult = IvyIoSdkJni.getPictureList(handle, searchPictureType1, pictureListType1, 30000, 0);
                    Logs.d("getPictureList end.handle=" + handle + ",result=" + getPictureListResult);
                    if (getPictureListResult == 0) {
                        // A reply with both counts at 0 is reported as onSuccess(null), so callers
                        // treat null as "no pictures" rather than as an error.
                        if (pictureListType1.curCount == 0 && pictureListType1.totalCount == 0) {
                            postSuccess(callback, null);
                        } else {
                            if (pictureListType1.list != null && pictureListType1.list.length > 0) {
                                ArrayList<PictureInfo> pictureInfos = new ArrayList<>();
                                ArrayList<PictureInfoEx> pictureInfoExs = new ArrayList<>();
                                for (int i = 0; i < pictureListType1.list.length; i++) {
                                    PictureInfo pictureInfo = pictureListType1.list[i];
                                    // listEx is read with list's index, so it must be at least as
                                    // long as list.
                                    PictureInfoEx pictureInfoEx = pictureListType1.listEx[i];
                                    // The array is cut at the first entry whose type, time and
                                    // format are all 0; that entry and everything after it are
                                    // dropped. Example: a 20-slot array with data in slots 0 to 6
                                    // is cut to 7 entries. listEx is cut at the same index, so
                                    // both arrays stay aligned.
                                    if (pictureInfo.type == 0 && 0 == pictureInfo.time && pictureInfo.format == 0) {
                                        break;
                                    } else {
                                        pictureInfoExs.add(pictureInfoEx);
                                        pictureInfos.add(pictureInfo);
                                    }
                                }
                                pictureListType1.list = pictureInfos.toArray(new PictureInfo[0]);
                                pictureListType1.listEx = pictureInfoExs.toArray(new PictureInfoEx[0]);
                            }
                            postSuccess(callback, pictureListType1);
                        }
                    } else {
                        postError(callback, getPictureListResult);
                    }
                } else {
                    SearchPictureType0 searchPictureType0 = new SearchPictureType0();
                    searchPictureType0.sTime = startTime;
                    searchPictureType0.eTime = endTime;
                    searchPictureType0.type = pictureType;
                    searchPictureType0.startNo = startNo;
                    searchPictureType0.count = 20;
                    Logs.d("getPictureList start.handle=" + handle);
                    PictureListType0 pictureListType0 = new PictureListType0();
                    int getPictureListResult = IvyIoSdkJni.getPictureList(handle, searchPictureType0, pictureListType0, 30000, 0);
                    Logs.d("getPictureList end.handle=" + handle + ",result=" + getPictureListResult);
                    if (getPictureListResult == 0) {
                        if (pictureListType0.curCount == 0 && pictureListType0.totalCount == 0) {
                            postSuccess(callback, null);
                        } else {
                            if (pictureListType0.list != null && pictureListType0.list.length > 0) {
                                ArrayList<PictureInfo> pictureInfos = new ArrayList<>();
                                for (int i = 0; i < pictureListType0.list.length; i++) {
                                    PictureInfo pictureInfo = pictureListType0.list[i];
                                    // Same trimming rule as the extended branch: the first
                                    // all-zero entry ends the list.
                                    if (pictureInfo.type == 0 && 0 == pictureInfo.time && pictureInfo.format == 0) {
                                        break;
                                    } else {
                                        pictureInfos.add(pictureInfo);
                                    }
                                }
                                pictureListType0.list = pictureInfos.toArray(new PictureInfo[0]);
                            }
                            postSuccess(callback, pictureListType0);
                        }
                    } else {
                        postError(callback, getPictureListResult);
                    }
                }
            }
        });
    }

    /**
     * 下载图片
     *
     * @param pictureDetail 图片信息
     * @param callback
     */
    public void downloadPictureFile(final PictureDetail pictureDetail, final ISdkCallback<PictureFile> callback) {
        // Fetches one picture file described by pictureDetail. The request always asks for exactly
        // one picture, through countOfUsed 1 and an IvyIoInteger of 1, and only files[0] of the
        // reply is delivered to onSuccess.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }

                // Uses the same ability flag as getPictureList, so the listing and the download
                // switch formats together; only the extended form adds weight and direction
                // through a PictureInfoEx.
                if (ability != null && ability.isEnableNewPictureType) {
                    GetMultiPictureType1 getMultiPictureType1 = new GetMultiPictureType1();
                    getMultiPictureType1.countOfUsed = 1;
                    getMultiPictureType1.pictureInfo = new PictureInfo[1];
                    PictureInfo pictureInfo = new PictureInfo();
                    getMultiPictureType1.pictureInfo[0] = pictureInfo;
                    pictureInfo.format = pictureDetail.format;
                    pictureInfo.time = pictureDetail.time;
                    pictureInfo.type = pictureDetail.type;
                    getMultiPictureType1.pictureInfoEx = new PictureInfoEx[1];
                    PictureInfoEx pictureInfoEx = new PictureInfoEx();
                    getMultiPictureType1.pictureInfoEx[0] = pictureInfoEx;
                    pictureInfoEx.weight = pictureDetail.weight;
                    pictureInfoEx.direction = pictureDetail.direction;
                    Logs.d("downloadPictureFile start.handle=" + handle);
                    PictureFileArrayType0 pictureFileArray = new PictureFileArrayType0();
                    int getPictureResult = IvyIoSdkJni.getPicture(handle, getMultiPictureType1, pictureFileArray, new IvyIoInteger(1), 30000, 0);
                    Logs.d("downloadPictureFile end.handle=" + handle + ",result=" + getPictureResult);
                    if (getPictureResult == 0) {
                        PictureFile[] files = pictureFileArray.files;
                        if (files != null && files.length > 0) {
                            postSuccess(callback, files[0]);
                        } else {
                            postError(callback, getPictureResult);
                        }
                    } else {
                        postError(callback, getPictureResult);
                    }
                } else {
                    GetMultiPictureType0 getMultiPictureType0 = new GetMultiPictureType0();
                    getMultiPictureType0.countOfUsed = 1;
                    getMultiPictureType0.pictureInfo = new PictureInfo[1];
                    PictureInfo pictureInfo = new PictureInfo();
                    getMultiPictureType0.pictureInfo[0] = pictureInfo;
                    pictureInfo.format = pictureDetail.format;
                    pictureInfo.time = pictureDetail.time;
                    pictureInfo.type = pictureDetail.type;
                    Logs.d("downloadPictureFile start.handle=" + handle);
                    PictureFileArrayType0 pictureFileArray = new PictureFileArrayType0();
                    int getPictureResult = IvyIoSdkJni.getPicture(handle, getMultiPictureType0, pictureFileArray, new IvyIoInteger(1), 30000, 0);
                    Logs.d("downloadPictureFile end.handle=" + handle + ",result=" + getPictureResult);
                    if (getPictureResult == 0) {
                        PictureFile[] files = pictureFileArray.files;
                        if (files != null && files.length > 0) {
                            postSuccess(callback, files[0]);
                        } else {
                            postError(callback, getPictureResult);
                        }
                    } else {
                        postError(callback, getPictureResult);
                    }
                }
            }
        });
    }

    /**
     * 获取设备信息
     *
     * @param callback
     */
    public void getDevInfo(final ISdkCallback<DevInfo> callback) {
        // Answers from the cached devInfo when present, posting it on the main thread without a
        // worker task or login. Otherwise it logs in, sends command 22025 and parses the reply. A
        // reply without JSON posts onSuccess with the field's current value, which is null on a
        // first fetch.
        if (devInfo != null) {
            postSuccess(callback, devInfo);
            return;
        }
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }

                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 22025, "");
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    if (sdkResponse.json != null) {
                        try {
                            // The new object is stored in the field before parsing, so a reply
                            // that breaks off with a JSONException still leaves a partly filled
                            // DevInfo cached and delivered as success.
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
                                devInfo.devName = new String(Base64.decode(sdkResponse.json.getString("devName"), Base64.DEFAULT));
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
                            // macId keeps the original mac because the next step replaces mac with
                            // devId when the reply has a non-empty devId. Example: mac "A" and
                            // devId "B" end as macId "A" and mac "B". setCloudRecord later
                            // compares against this possibly replaced mac.
                            devInfo.macId = devInfo.mac;
                            if (!sdkResponse.json.isNull("devId")) {
                                String devId = sdkResponse.json.getString("devId");
                                if (!TextUtils.isEmpty(devId)) devInfo.mac = devId;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, devInfo);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取设备能力集
     *
     * @param callback
     */
    public void getDevAbility(final ISdkCallback<DevAbility> callback) {
        // Answers from the cached ability when present. Otherwise it logs in, sends command 22029
        // with standardization 1, turns the "ability" array into abilityArray, lets DevAbility
        // derive its properties, and asks the SDK for the model number. As in getDevInfo, the
        // object is cached before parsing completes, and a reply without JSON leaves ability null
        // and posts onSuccess(null).
        if (ability != null) {
            postSuccess(callback, ability);
            return;
        }
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                int standardization = 1;
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("standardization", standardization);
                    Logs.d("setNetworkAutoAdapt start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The reply is parsed only when result is 0; any other result goes to onError with
                // ability still null, so the next call asks the device again.
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 22029, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    if (sdkResponse.json != null) {
                        ability = new DevAbility();
                        try {
                            if (!sdkResponse.json.isNull("ability")) {
                                JSONArray abilityJsonArray = sdkResponse.json.getJSONArray("ability");
                                // abilityArray gets exactly the length of the reply's array, one
                                // long per element.
                                ability.abilityArray = new long[abilityJsonArray.length()];
                                for (int i = 0; i < abilityJsonArray.length(); i++) {
                                    ability.abilityArray[i] = abilityJsonArray.getLong(i);
                                }
                                // getAbilityProperty runs only after abilityArray has been filled;
                                // when the "ability" key is missing it is not called at all.
                                ability.getAbilityProperty();
                                Logs.i(" productAllInfo  : " + ability.toString());
                            }
                            //获取当前设备型号
                            IvyIoInteger i = new IvyIoInteger(0);
                            // getModel writes into an IvyIoInteger; its value is copied into
                            // ability.model whatever reModelResult is, since that code is only
                            // logged.
                            int reModelResult = IvyIoSdkJni.getModel(handle, i, 30000);
                            Logs.d("getModel re:" + reModelResult + ",," + "model:" + i);
                            if (ability != null)
                                ability.model = i.intValue();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, ability);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 根据能力集和设备信息获取可选清晰度
     *
     * @return 分辨率类型
     */
    public EDefinitionItem.EResolutionMode[] getDefinitionItems(DevAbility mDevAbility, DevInfo mDevInfo) {
        // Picks the resolution choices without any I/O. Either argument null gives the NORMAL set.
        // Otherwise the first matching rule wins: bStreamMode gives LOWEST, then the 313E platform
        // check gives MSTAR_313E, then the 315DM check with the sensor type gives MSTAR_400W, and
        // anything else gives NORMAL. It ignores this object's cached info, so callers pass the
        // values they hold.
        EDefinitionItem.EResolutionMode[] definitionItems;
        if (mDevAbility == null || mDevInfo == null) {
            definitionItems = EDefinitionItem.NORMAL.getResolutionItem();
            return definitionItems;
        }
        // bStreamMode is tested first, so a device with that flag gets LOWEST even when it also
        // passes one of the platform checks.
        if (mDevAbility.bStreamMode) {
            definitionItems = EDefinitionItem.LOWEST.getResolutionItem();
        } else if (CommonUtil.is313EPlatform(mDevAbility)) {
            definitionItems = EDefinitionItem.MSTAR_313E.getResolutionItem();
        } else if (CommonUtil.is315DMPlatform(mDevAbility, mDevInfo.sensorType)) {
            definitionItems = EDefinitionItem.MSTAR_400W.getResolutionItem();
        } else {
            definitionItems = EDefinitionItem.NORMAL.getResolutionItem();
        }
        return definitionItems;
    }

    /**
     * 获取系统时间
     *
     * @param devSystemTime callback
     */
    private int getSystemTime(DevSystemTime devSystemTime) {
        // Reads the device clock and settings with command 26021 into the given object and returns
        // the command's result. Absent keys leave the matching fields untouched, and three key
        // names differ from the fields: "Dst" fills dst, "month" fills mon and "min" fills minute.
        // It runs on the caller's thread and expects login() to have succeeded.
        SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26021, "");
        final int retResult = sdkResponse.result;
        if (retResult == 0) {
            if (sdkResponse.json != null) {
                try {
                    if (!sdkResponse.json.isNull("dateFormat"))
                        devSystemTime.dateFormat = sdkResponse.json.getInt("dateFormat");
                    if (!sdkResponse.json.isNull("timeFormat"))
                        devSystemTime.timeFormat = sdkResponse.json.getInt("timeFormat");
                    if (!sdkResponse.json.isNull("Dst"))
                        devSystemTime.dst = sdkResponse.json.getInt("Dst");
                    if (!sdkResponse.json.isNull("isDst"))
                        devSystemTime.isDst = sdkResponse.json.getInt("isDst");
                    if (!sdkResponse.json.isNull("ntpServer"))
                        devSystemTime.ntpServer = sdkResponse.json.getString("ntpServer");
                    if (!sdkResponse.json.isNull("month"))
                        devSystemTime.mon = sdkResponse.json.getInt("month");
                    if (!sdkResponse.json.isNull("year"))
                        devSystemTime.year = sdkResponse.json.getInt("year");
                    if (!sdkResponse.json.isNull("day"))
                        devSystemTime.day = sdkResponse.json.getInt("day");
                    if (!sdkResponse.json.isNull("hour"))
                        devSystemTime.hour = sdkResponse.json.getInt("hour");
                    if (!sdkResponse.json.isNull("min"))
                        devSystemTime.minute = sdkResponse.json.getInt("min");
                    if (!sdkResponse.json.isNull("sec"))
                        devSystemTime.sec = sdkResponse.json.getInt("sec");
                    if (!sdkResponse.json.isNull("timeZone"))
                        devSystemTime.timeZone = sdkResponse.json.getInt("timeZone");
                    if (!sdkResponse.json.isNull("timeSource"))
                        devSystemTime.timeSource = sdkResponse.json.getInt("timeSource");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return retResult;
        } else {
            return retResult;
        }
    }

    /**
     * 设置系统时间
     *
     * @param devSystemTime devSystemTime
     */
    private int setSystemTime(DevSystemTime devSystemTime) {
        // Writes all thirteen fields of devSystemTime with command 26019 and returns its result.
        // The keys mirror those read by getSystemTime, so a read-then-write round trip sends back
        // the values the caller did not change. Like the reader it runs synchronously and expects
        // a logged-in handle.
        JSONObject cmdParams = new JSONObject();
        try {
            cmdParams.put("isDst", devSystemTime.isDst);
            cmdParams.put("Dst", devSystemTime.dst);
            cmdParams.put("ntpServer", devSystemTime.ntpServer);
            cmdParams.put("year", devSystemTime.year);
            cmdParams.put("month", devSystemTime.mon);
            cmdParams.put("day", devSystemTime.day);
            cmdParams.put("hour", devSystemTime.hour);
            cmdParams.put("min", devSystemTime.minute);
            cmdParams.put("sec", devSystemTime.sec);
            cmdParams.put("timeZone", devSystemTime.timeZone);
            cmdParams.put("timeSource", devSystemTime.timeSource);
            cmdParams.put("dateFormat", devSystemTime.dateFormat);
            cmdParams.put("timeFormat", devSystemTime.timeFormat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26019, cmdParams.toString());
        return sdkResponse.result;
    }

    /**
     * 重置设备
     *
     * @param callback
     */
    public void resetDevice(final ISdkCallback callback) {
        // Sends command 26027 with no parameters after login; only the command result is reported.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("resetDevice start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26027, "");
                Logs.d("resetDevice end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取PTZ-预置点列表
     *
     * @param callback
     */
    public void getPTZPresetList(final ISdkCallback<ResetPointList> callback) {
        // Presets are handled through command 26029 with a "cmd" selector, and this method uses 24
        // to read the list. On success the reply's "point" strings fill pointName; a reply without
        // JSON gives onSuccess(null), and one without "point" gives a ResetPointList whose fields
        // are not set here.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("cmd", 24);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26029, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    ResetPointList resetPointList = null;
                    if (sdkResponse.json != null) {
                        try {
                            resetPointList = new ResetPointList();
                            if (!sdkResponse.json.isNull("point")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("point");
                                // pointCnt is set from the same array length, so it always matches
                                // pointName.
                                resetPointList.pointName = new String[jsonArray.length()];
                                resetPointList.pointCnt = jsonArray.length();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    resetPointList.pointName[i] = jsonArray.getString(i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, resetPointList);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 添加PTZ-预置点
     *
     * @param name     name
     * @param callback
     */
    public void addPTZPreset(String name, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    // Adds a preset with selector 21 and the given name. The "point" entry is
                    // whatever a fresh ResetPointList holds in pointName, not a list read from the
                    // device. JSONObject.put with a null value removes the key, so a null name or
                    // pointName is simply not sent.
                    cmdParams.put("cmd", 21);
                    cmdParams.put("name", name);
                    cmdParams.put("point", new ResetPointList().pointName);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26029, cmdParams.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 删除PTZ-预置点
     *
     * @param name     name
     * @param callback
     */
    public void deletePTZPreset(String name, final ISdkCallback<ResetPointList> callback) {
        // Deletes the named preset with selector 23. Unlike addPTZPreset, the reply is parsed like
        // getPTZPresetList, so the callback receives the point list contained in the reply.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("cmd", 23);
                    cmdParams.put("name", name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26029, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    ResetPointList resetPointList = null;
                    if (sdkResponse.json != null) {
                        try {
                            resetPointList = new ResetPointList();
                            if (!sdkResponse.json.isNull("point")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("point");
                                resetPointList.pointName = new String[jsonArray.length()];
                                resetPointList.pointCnt = jsonArray.length();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    resetPointList.pointName[i] = jsonArray.getString(i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, resetPointList);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 转到PTZ-预置点
     *
     * @param name     name
     * @param callback
     */
    public void goToPTZPresetPoint(String name, final ISdkCallback callback) {
        // Moves to the named preset with selector 22; only the command result is reported.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("cmd", 22);
                    cmdParams.put("name", name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26029, cmdParams.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 开启PTZ-巡航
     *
     * @param callback
     */
    public void startPTZCruise(String name, final ISdkCallback callback) {
        // Starts a cruise with selector 27, sending name as given; a null name drops the key, as
        // JSONObject.put removes null values.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("cmd", 27);
                    cmdParams.put("name", name);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26029, cmdParams.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 结束PTZ-巡航
     *
     * @param callback
     */
    public void stopPTZCruise(final ISdkCallback callback) {
        // Stops the cruise with selector 28 and no name.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("cmd", 28);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26029, cmdParams.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * PTZ命令
     *
     * @param callback
     */
    public void ptzControl(int cmd, final ISdkCallback<Integer> callback) {
        // Sends any selector through the same command 26029, building the JSON by string
        // concatenation; cmd 5, for example, becomes {"cmd":5}. On success the callback receives
        // the same cmd, so a caller that fires several commands can tell which one finished.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                String cmdParams = "{\"cmd\":" + cmd + "}";
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26029, cmdParams);
                if (sdkResponse.result == 0) {
                    postSuccess(callback, cmd);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 音量控制
     *
     * @param volume   pm
     * @param callback callback
     */
    public void setAudioVolume(int volume, final ISdkCallback callback) {
        // Sets the volume with command 24047; the value is sent unchanged and any range check is
        // left to the device.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("volume", volume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24047, cmdParams.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取音量大小
     *
     * @param callback
     */
    public void getAudioVolume(final ISdkCallback callback) {
        // Reads the volume with command 24049. A missing reply or key yields 0, so 0 can mean
        // either a zero volume or no data. The callback is raw-typed but receives an Integer.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24049, "");
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int volume = 0;
                    if (sdkResponse.json != null && !sdkResponse.json.isNull("volume")) {
                        try {
                            volume = sdkResponse.json.getInt("volume");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, volume);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * Needs strStreamParam from an earlier 42033 or 42034 event; without it the event is ignored.
     * currentStreamType indexes the param array; an index at or above param.length() is ignored.
     * A missing bitRate or resolution counts as 0.
     */
    private void doStreamTypeEventChg(String data) {
        // Example: with strStreamParam
        // {"param":[{"bitRate":2048,"resolution":1},{"bitRate":512,"resolution":3}]} and event
        // data {"streamType":1}, the second entry is chosen and getVideoStreamMode(512, 3) is
        // queued. Runs on the event thread; a malformed event or table is only printed.
        Logs.d("event message(STREAMTYPE_EVENT_CHG):" + data);
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                if (!jsonObject.isNull("streamType")) {
                    int currentStreamType = jsonObject.getInt("streamType");
                    Logs.d("event message(STREAMTYPE_EVENT_CHG):" + strStreamParam);
                    // A negative stream type, or no stored table, ends the handling here without
                    // any request to the device.
                    if (!TextUtils.isEmpty(strStreamParam) && currentStreamType >= 0) {
                        try {
                            JSONObject jsonObject1 = new JSONObject(strStreamParam);
                            if (!jsonObject1.isNull("param")) {
                                JSONArray param = jsonObject1.getJSONArray("param");

                                //取出各码流的码率和分辨率,查询当前清晰度
                                int[] bitrates = new int[param.length()];
                                int[] resolution = new int[param.length()];
                                // Both arrays have param's length, so each stream index maps to
                                // its own bit rate and resolution.
                                for (int i = 0; i < param.length(); i++) {
                                    JSONObject o = param.getJSONObject(i);
                                    if (!o.isNull("bitRate")) {
                                        bitrates[i] = o.getInt("bitRate");
                                    }
                                    if (!o.isNull("resolution")) {
                                        resolution[i] = o.getInt("resolution");
                                    }
                                }
                                // The index is checked only after the arrays are filled, so a
                                // table with fewer entries than the event's index makes the event
                                // a no-op.
                                if (currentStreamType < param.length()) {
                                    getVideoStreamMode(bitrates[currentStreamType], resolution[currentStreamType]);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the device which stream mode matches a bit rate and resolution (command 24025) and
     * announces the answer to observers as a Message with what 42046 and an Integer obj. It runs
     * on Global.es, so this notification comes from a worker thread, after the raw 42035 or 42036
     * message has already been forwarded by the event thread.
     */
    private void getVideoStreamMode(int bitrates, int resolution) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int i = login();
                // There is no callback here, so a failed login ends the task silently.
                if (i != 0) {
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("bitRate", bitrates);
                    cmdParams.put("resolution", resolution);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24025, cmdParams.toString());
                Logs.d("当前清晰度:" + sdkResponse.json);
                final int result = sdkResponse.result;
                if (result == 0 && sdkResponse.json != null) {
                    try {
                        if (!sdkResponse.json.isNull("streamMode")) {
                            int streamMode = sdkResponse.json.getInt("streamMode");
                            Message newMsg = new Message();
                            newMsg.what = 42046;
                            newMsg.obj = streamMode;
                            // setChanged is needed because Observable.notifyObservers delivers
                            // nothing unless the changed flag is set; notifyObservers clears it
                            // again.
                            setChanged();
                            notifyObservers(newMsg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 切换清晰度
     *
     * @param streamMode
     * @param callback
     */
    public void changeDefinition(int streamMode, final ISdkCallback callback) {
        // Switches the stream's definition by sending streamMode with command 24023; the value is
        // sent as given.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("streamMode", streamMode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24023, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置夜视模式
     *
     * @param callback
     */
    public void setInfraredLed(int mode, int onOff, final ISdkCallback<Integer[]> callback) {
        // Sends mode and onoff together with command 24053.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("mode", mode);
                    cmdParams.put("onoff", onOff);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24053, cmdParams.toString());
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    // On success the sent values are echoed back as {mode, onOff}, so the caller
                    // need not read them again.
                    postSuccess(callback, new Integer[]{mode, onOff});
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 查询夜视模式
     *
     * @param callback
     */
    public void getInfraredLed(final ISdkCallback<Integer[]> callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // The request JSON is assembled by hand as {"channel":  0}; the extra spaces are
                // still valid JSON.
                String reqData = "{" +
                        "\"" +
                        "channel" +
                        "\"" +
                        ":" +
                        "  0" +
                        "}";
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24055, reqData);
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    Integer[] ret = null;
                    if (sdkResponse.json != null) {
                        // When the reply has JSON, ret has two slots that stay null for missing
                        // keys: index 0 is mode, index 1 is onoff. Without JSON, ret itself is
                        // null.
                        ret = new Integer[2];
                        try {
                            if (!sdkResponse.json.isNull("mode"))
                                ret[0] = sdkResponse.json.getInt("mode");
                            if (!sdkResponse.json.isNull("onoff"))
                                ret[1] = sdkResponse.json.getInt("onoff");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, ret);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置指示灯的开启状态
     *
     * @param isEnable
     * @param callback
     */
    public void setLedEnableState(final int isEnable, final ISdkCallback callback) {
        // Writes isEnable with command 26061 and echoes the value to onSuccess as an Integer.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("setLedEnable start.handle=" + handle);
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("isEnable", isEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26061, cmdParams.toString());
                Logs.d("setLedEnable end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, isEnable);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取指示灯的开启状态
     *
     * @param callback
     */
    public void getLedEnableState(final ISdkCallback<Integer> callback) {
        // Reads isEnable with command 26063; a missing reply or key gives 0.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getLedEnableState start.handle=" + handle);
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26063, "");
                Logs.d("getLedEnableState end.");
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int data = 0;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("isEnable"))
                                data = sdkResponse.json.getInt("isEnable");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, data);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取画面镜像和翻转
     *
     * @param callback
     */
    public void getMirrorAndFlip(final ISdkCallback<Integer[]> callback) {
        // Reads both image settings with command 24037 into a two-slot array, mirror at index 0
        // and flip at index 1, each null when its key is absent. A reply without JSON posts null.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24037, "");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    Integer[] ret = null;
                    if (sdkResponse.json != null) {
                        ret = new Integer[2];
                        try {
                            if (!sdkResponse.json.isNull("mirror"))
                                ret[0] = sdkResponse.json.getInt("mirror");
                            if (!sdkResponse.json.isNull("flip"))
                                ret[1] = sdkResponse.json.getInt("flip");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, ret);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置画面翻转
     *
     * @param flip     flip
     * @param callback callback
     */
    public void setFlip(final int flip, final ISdkCallback<Integer> callback) {
        // Sends only the "flip" key with command 24035, writing flip as a plain number, and echoes
        // flip on success.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                String reqData = "{" +
                        "\"" +
                        "flip" +
                        "\"" +
                        ":" +
                        flip +
                        "}";
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24035, reqData);
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    postSuccess(callback, flip);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置画面镜像
     *
     * @param mirror   pm
     * @param callback call
     */
    public void setMirror(final int mirror, final ISdkCallback<Integer> callback) {
        // Counterpart of setFlip: the same command 24035 carrying only the "mirror" key, with
        // mirror echoed back on success.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }

                String reqData = "{" +
                        "\"" +
                        "mirror" +
                        "\"" +
                        ":" +
                        mirror +
                        "}";
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24035, reqData);
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    postSuccess(callback, mirror);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取网络自适应开启状态
     *
     * @param callback
     */
    public void getNetworkAutoAdapt(final ISdkCallback<Integer> callback) {
        // Reads the "enable" value with command 30043; missing data yields 0.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getNetworkAutoAdapt start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 30043, "");
                Logs.d("getNetworkAutoAdapt end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int networkAutoAdapt = 0;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("enable")) {
                                networkAutoAdapt = sdkResponse.json.getInt("enable");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, networkAutoAdapt);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置网络自适应开启状态
     *
     * @param isEnable
     * @param callback
     */
    public void setNetworkAutoAdapt(final boolean isEnable, final ISdkCallback callback) {
        // The boolean is sent as 1 or 0 with command 30041.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("enable", isEnable ? 1 : 0);
                    Logs.d("setNetworkAutoAdapt start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 30041, cmdParams.toString());
                Logs.d("setNetworkAutoAdapt end.");
                if (sdkResponse.result == 0) {
                    // onSuccess receives the original Boolean, not the 1 or 0 that was sent.
                    postSuccess(callback, isEnable);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取SD卡信息
     *
     * @param callback
     */
    public void getSDInfo(final ISdkCallback<DevSDInfo> callback) {
        // Reads SD card state with command 26037. A reply without JSON posts onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26037, "");
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    DevSDInfo sdInfo = null;
                    if (sdkResponse.json != null) {
                        try {
                            sdInfo = new DevSDInfo();
                            // isExist is true only for the value 1, while sdFormatError below is
                            // true for any non-zero value; both sizes are read as longs.
                            if (!sdkResponse.json.isNull("isExist"))
                                sdInfo.isExist = sdkResponse.json.getInt("isExist") == 1;
                            if (!sdkResponse.json.isNull("totalSpace"))
                                sdInfo.totalSpace = sdkResponse.json.getLong("totalSpace");
                            if (!sdkResponse.json.isNull("freeSpace"))
                                sdInfo.freeSpace = sdkResponse.json.getLong("freeSpace");
                            if (!sdkResponse.json.isNull("sdFormatError"))
                                sdInfo.sdFormatError = sdkResponse.json.getInt("sdFormatError") != 0;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, sdInfo);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 格式化SD
     *
     * @param callback
     */
    public void formatSD(final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // Unlike the other commands, sendCmd gets an explicit fourth argument of
                // LOGIN_TIMEOUT * 2, which is 120000 with the default, so setLoginTimeout changes
                // it too.
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26039, "", LOGIN_TIMEOUT * 2);
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取系统时间
     *
     * @param callback
     */
    public void getSystemTime(final ISdkCallback<DevSystemTime> callback) {
        // Public form of the private reader: logs in, fills a new DevSystemTime and posts it only
        // when command 26021 succeeded.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                DevSystemTime devSystemTime = new DevSystemTime();
                result = getSystemTime(devSystemTime);
                final int retResult = result;
                if (retResult == 0) {
                    postSuccess(callback, devSystemTime);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置系统时间
     *
     * @param devSystemTime
     * @param callback
     */
    public void setSystemTime(final DevSystemTime devSystemTime, final ISdkCallback<DevSystemTime> callback) {
        // Writes the caller's object as given and, on success, posts the same instance back.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                result = setSystemTime(devSystemTime);
                if (result == 0) {
                    postSuccess(callback, devSystemTime);
                } else {
                    postError(callback, result);
                }
            }
        });
    }

    /**
     * 同步系统时间
     *
     * @param callback
     */
    public void syncSystemTime(final ISdkCallback<DevSystemTime> callback) {
        // Sets the device clock to the phone's current UTC time. It reads the device settings
        // first, so fields it does not touch, such as ntpServer and dateFormat, are written back
        // unchanged. It then overwrites time source, time format, the six date parts and the zone
        // fields, and writes everything with command 26019. A failed read stops before any write.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                DevSystemTime devSystemTime = new DevSystemTime();
                result = getSystemTime(devSystemTime);
                final int retResult = result;
                if (retResult == 0) {
                    // 设置UTC时间
                    devSystemTime.timeSource = 1;
                    // timeSource and timeFormat are forced to 1 on every sync.
                    devSystemTime.timeFormat = 1;
                    // The code requires DateUtil.getUTCTime() to yield six "-"-separated numbers
                    // in the order year, month, day, hour, minute, second; any other shape makes
                    // parseInt or the array index throw inside the task.
                    String currentUTCDate[] = DateUtil.getUTCTime().split("-");
                    devSystemTime.year = Integer.parseInt(currentUTCDate[0]);
                    devSystemTime.mon = Integer.parseInt(currentUTCDate[1]);
                    devSystemTime.day = Integer.parseInt(currentUTCDate[2]);
                    devSystemTime.hour = Integer.parseInt(currentUTCDate[3]);
                    devSystemTime.minute = Integer.parseInt(currentUTCDate[4]);
                    devSystemTime.sec = Integer.parseInt(currentUTCDate[5]);

                    TimeZone timeZone = TimeZone.getDefault();
                    boolean isInDst = timeZone.inDaylightTime(new Date(System.currentTimeMillis()));
                    int gmt = timeZone.getRawOffset() / 1000; //当前时区（时间单位s）
                    int offset;
                    // Zone values are the negated seconds east of UTC, with daylight saving added
                    // when active. Example: in UTC+8 without DST, timeZone becomes -28800 and dst
                    // 0. In UTC+1 during summer with 3600000 ms savings, offset is 3600, dst
                    // becomes 60 (minutes) and timeZone is -(3600 + 3600) = -7200. isDst is
                    // written as 0 in both branches.
                    if (isInDst) {
                        offset = timeZone.getDSTSavings() / 1000;//返回的夏令时时间（时间单位s）
                        devSystemTime.dst = offset / 60;
                        devSystemTime.isDst = 0;
                        devSystemTime.timeZone = -(gmt + offset);
                    } else {
                        devSystemTime.dst = 0;
                        devSystemTime.isDst = 0;
                        devSystemTime.timeZone = -gmt;
                    }

                    // Written back with the full field set, including the values read from the
                    // device in the first step.
                    result = setSystemTime(devSystemTime);
                    final int retResult1 = result;
                    if (retResult1 == 0) {
                        postSuccess(callback, devSystemTime);
                    } else {
                        postError(callback, retResult1);
                    }
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 登陆设备
     *
     * @param callback
     */
    public void loginDevice(final ISdkCallback callback) {
        // Only logs in. Success posts onSuccess(null); failure goes through postLoginError, which
        // destroys the handle unless the code is 15.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result == 0) {
                    postSuccess(callback, null);
                } else {
                    postLoginError(callback, result);
                }
            }
        });
    }

    /**
     * 修改设备登录用户名密码
     *
     * @param newUsrName
     * @param newPwd
     * @param callback
     */
    public void modifyUsrNameAndPwd(final String newUsrName, final String newPwd, final ISdkCallback callback) {
        // Changes the device's login pair with command 22023, sending usrName and password from
        // this object as the current pair and the arguments as the new one. The object's own
        // fields are not changed here, so a later handle built by create() uses the old pair
        // unless the caller assigns the new one.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                final int result1 = login();
                // Login code 15 does not stop this call; the command is still sent on the current
                // handle. 15 is also the one code for which postLoginError keeps the handle.
                if (result1 != 0 && result1 != 15) {
                    postLoginError(callback, result1);
                    return;
                }

                // 修改设备的用户名密码
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("usr", usrName);// 原用户名
                    cmdParams.put("newUsr", newUsrName);// 新用户名
                    cmdParams.put("pwd", password);// 原密码
                    cmdParams.put("newPwd", newPwd);// 新密码
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 22023, cmdParams.toString());
                final int sdkResult = sdkResponse.result;
                if (sdkResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResult);
                }
            }
        });
    }

    /**
     * 设置设备名称/异步
     * 支持小语种的设备另外以unicode编码设置一次名称
     *
     * @param devName
     * @param callback
     */
    public void updateDeviceName(final String devName, final ISdkCallback callback) {
        // Runs on the calling thread before anything is queued: surrounding whitespace is trimmed
        // and each run of spaces becomes one underscore, so "  Front  Door " becomes "Front_Door".
        // A null devName throws here rather than inside the task.
        String finalDevName = devName.trim().replaceAll(" +", "_");
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // The name is URL encoded as UTF-8 before it is inserted into the CGI query.
                String cmd = "cmd=setDevName&devName=";
                try {
                    cmd += URLEncoder.encode(finalDevName, "UTF-8");
                    Logs.e("updateDeviceName" + cmd);
                    String s = CmdHelper.doCGI(handle, cmd);
                    Logs.e("updateDeviceName" + s);
                    // Only this first request decides the callback. "0" inside <result> means
                    // success; any other value, a reply without the tags, or an empty reply gives
                    // onError(-1), and so does an exception from doCGI.
                    if (!TextUtils.isEmpty(s)) {
                        String iOResult = "";
                        if (s.contains("<result>") && s.contains("</result>")) {
                            // The text between the first <result> and the first </result> is
                            // taken, so a reply containing <result>0</result> yields "0".
                            iOResult = s.substring(s.indexOf("<result>") + "<result>".length(), s.indexOf("</result>"));
                        }
                        if ("0".equals(iOResult)) {
                            postSuccess(callback, null);
                        } else {
                            postError(callback, -1);
                        }
                    } else
                        postError(callback, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                    postError(callback, -1);
                }
                // The second request depends on the cached ability, so it is never sent before
                // getDevAbility has succeeded. It runs even when the first request failed, and the
                // callback has already been posted by then.
                if (ability != null && ability.isEnableMinorLanguage) {
                    cmd = "cmd=setDevNameUnicode&devNameUnicode=" + stringToUnicode(finalDevName);
                    try {
                        Logs.e("doCGIstart" + cmd);
                        String s = CmdHelper.doCGI(handle, cmd);
                        Logs.e("doCGIend" + s);
                        if (!TextUtils.isEmpty(s)) {
                            String iOResult = "";
                            if (s.contains("<result>") && s.contains("</result>")) {
                                iOResult = s.substring(s.indexOf("<result>") + "<result>".length(), s.indexOf("</result>"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * String 转 Unicode
     *
     * @param string
     * @return
     */
    private static String stringToUnicode(String string) {
        // Keeps ASCII characters and writes every char at or above 128 as a backslash, the letter
        // u and four lowercase hex digits, then URL encodes the result. Example: in "Café" the é
        // (0xE9) becomes backslash, u, 00e9, and encoding turns the whole into "Caf%5Cu00e9". A
        // character outside the Basic Multilingual Plane is two chars and gives two escapes. If
        // encoding fails the method returns an empty string.
        StringBuilder unicodeString = new StringBuilder(string.length());
        Formatter fmt = new Formatter(unicodeString);
        for (char c : string.toCharArray()) {
            if (c < 128) {
                unicodeString.append(c);
                continue;
            }
            // The cast to int gives the UTF-16 code unit, printed zero-padded to four hex digits.
            fmt.format("\\u%04x", (int) c);
        }
        String enCodeStr = "";
        try {
            // URLEncoder turns each backslash into %5C, so the escapes survive inside the CGI
            // query string.
            enCodeStr = URLEncoder.encode(unicodeString.toString(), "UTF-8");
        } catch (Exception e) {
            Logs.e("小语种cmd编码失败");
        }
        return enCodeStr;

    }

    /**
     * 设备休眠/异步
     *
     * @param callback
     */
    public void deviceSleep(final ISdkCallback callback) {
        // Sends command 34035 after login; only the result code is reported and no reply data is
        // read.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("deviceSleep start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 34035, "");
                Logs.d("deviceSleep end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 设备唤醒/异步
     *
     * @param callback
     */
    public void deviceWakeUp(final ISdkCallback callback) {
        // Sends command 34041 after login, so the request goes out only once the handle connects;
        // only the result code is reported.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("deviceWakeUp start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 34041, "");
                Logs.d("deviceWakeUp end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取所有Wi-Fi列表
     *
     * @param callback
     */
    public void getWiFiList(final ISdkCallback<ArrayList<DevWiFiDetail>> callback) {
        // Collects every access point in pages using command 30029. The next startNo advances by
        // the reply's curCnt, and the loop stops once it reaches totalCnt. Example: totalCnt 23
        // with full pages gives requests at 0, 10 and 20. A failed page posts onError and drops
        // the partial list; a parse error inside a page keeps the entries read so far and goes on
        // to the loop test.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams;
                SDKResponse sdkResponse;
                int startNo = 0;
                int totalCnt = 0;
                DevWiFiDetail item;
                ArrayList<DevWiFiDetail> wiFiDetails = new ArrayList<>();
                do {
                    cmdParams = new JSONObject();
                    try {
                        // cnt asks for ten entries per request; the device's curCnt decides how
                        // far startNo moves.
                        cmdParams.put("cnt", 10);
                        cmdParams.put("startNo", startNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    sdkResponse = CmdHelper.sendCmd(handle, 30029, cmdParams.toString());
                    int retResult = sdkResponse.result;
                    if (retResult == 0) {
                        if (sdkResponse.json != null) {
                            try {
                                if (!sdkResponse.json.isNull("totalCnt"))
                                    totalCnt = sdkResponse.json.getInt("totalCnt");
                                if (!sdkResponse.json.isNull("curCnt"))
                                    startNo += sdkResponse.json.getInt("curCnt");
                                // getJSONArray throws when "APInfo" is missing, which skips this
                                // page's entries but keeps the counters already read from it.
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("APInfo");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    item = new DevWiFiDetail();
                                    JSONObject apInfo = jsonArray.getJSONObject(i);
                                    // ssid is Base64 decoded with the default charset, and
                                    // encryption becomes true only for the value 1.
                                    if (!apInfo.isNull("ssid"))
                                        item.ssid = new String(Base64.decode(apInfo.getString("ssid"), Base64.DEFAULT));
                                    if (!apInfo.isNull("mac"))
                                        item.mac = apInfo.getString("mac");
                                    if (!apInfo.isNull("encryption"))
                                        item.encryption = (1 == apInfo.getInt("encryption"));
                                    if (!apInfo.isNull("quality"))
                                        item.quality = apInfo.getInt("quality");
                                    // The reply key "encryptType" fills the field encryType.
                                    if (!apInfo.isNull("encryptType"))
                                        item.encryType = apInfo.getInt("encryptType");
                                    wiFiDetails.add(item);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        postError(callback, retResult);
                        return;
                    }
                } while (startNo < totalCnt);
                postSuccess(callback, wiFiDetails);
            }
        });
    }

    /**
     * 获取当前Wi-Fi信号质量
     *
     * @param callback
     */
    public void getCurrentWifiQuality(final ISdkCallback callback) {
        // Reads signal quality for channel 0 with command 30074; missing data yields 0. The
        // callback is raw-typed and receives an Integer.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("channel", 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 30074, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int data = 0;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("quality"))
                                data = sdkResponse.json.getInt("quality");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, data);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置Wi-Fi
     *
     * @param wifiSetting
     */
    public void setWiFiSetting(final DevWiFiDetail wifiSetting, final String pwd, final ISdkCallback<DevWiFiDetail> callback) {
        // Configures the device's Wi-Fi with command 30023 and posts the same DevWiFiDetail back
        // on success. mode 0 and authMode 2 are fixed, and encType comes from
        // wifiSetting.encryType.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    // ssid 和 password 要用 Base64 编码
                    cmdParams.put("ssid", Base64.encodeToString(wifiSetting.ssid.getBytes(), Base64.NO_WRAP));
                    // Both ssid and password are Base64 encoded from getBytes() in the platform
                    // charset with NO_WRAP, so no line breaks appear in the JSON; "home", for
                    // example, becomes "aG9tZQ==".
                    cmdParams.put("password", Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP));
                    cmdParams.put("mode", 0);
                    cmdParams.put("encType", wifiSetting.encryType);
                    cmdParams.put("authMode", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 30023, cmdParams.toString());
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    postSuccess(callback, wifiSetting);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取Wi-Fi配置
     *
     * @param callback
     */
    public void getWiFiSetting(final ISdkCallback<DevWiFiDetail> callback) {
        // Reads the current Wi-Fi settings with command 30025. A reply without JSON posts
        // onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 30025, "");
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    DevWiFiDetail devWiFiDetail = null;
                    if (sdkResponse.json != null) {
                        try {
                            devWiFiDetail = new DevWiFiDetail();
                            // The reply's "ret" must be 0 for ssid and encType to be copied. A
                            // missing "ret" throws, and like a non-zero "ret" it leaves a
                            // DevWiFiDetail with nothing set here, which is still posted as
                            // success.
                            if (sdkResponse.json.getInt("ret") == 0) {
                                if (!sdkResponse.json.isNull("ssid"))
                                    devWiFiDetail.ssid = new String(Base64.decode(sdkResponse.json.getString("ssid"), Base64.DEFAULT));
                                if (!sdkResponse.json.isNull("encType"))
                                    devWiFiDetail.encryType = sdkResponse.json.getInt("encType");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, devWiFiDetail);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }


    /**
     * 设置在线升级
     *
     * @param downloadUrl downloadUrl
     * @param callback    callback
     */
    public void setOnlineUpgrade(final String downloadUrl, final ISdkCallback callback) {
        // Starts an online upgrade from downloadUrl with command 26035; bitCh 0 and type 1 are
        // fixed. Success is decided by the command result alone, and the reply JSON is only
        // logged.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("bitCh", 0);
                    // The URL is Base64 encoded from getBytes() with NO_WRAP, like the Wi-Fi
                    // credentials.
                    cmdParams.put("url", Base64.encodeToString(downloadUrl.getBytes(), Base64.NO_WRAP));
                    cmdParams.put("type", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("setOnlineUpgrade start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26035, cmdParams.toString());
                final int retResult = sdkResponse.result;
                if (retResult == 0) {
                    Logs.d("setOnlineUpgrade success, result=" + sdkResponse.json);
                    postSuccess(callback, null);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * Sets the speaker volume with command 24106; the value is passed unchanged.
     */
    public void setSpeakVolume(int volume, final ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("volume", volume);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24106, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * Reads the speaker volume with command 24108; absent data yields 0, delivered as an Integer.
     */
    public void getSpeakVolume(ISdkCallback callback) {
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24108, "");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int volume = 0;
                    if (sdkResponse.json != null && !sdkResponse.json.isNull("volume")) {
                        try {
                            volume = sdkResponse.json.getInt("volume");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, volume);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取人形检测授权信息
     *
     * @param callback
     */
    private void getPedestrianLicenseDeviceInfo(final ISdkCallback callback) {
        // Reads the license string with command 28043; absent data yields an empty string rather
        // than null.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getHumanShapeLicense start.");
                String license = "";
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 28043, "");
                Logs.d("getHumanShapeLicense end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("license"))
                                license = sdkResponse.json.getString("license");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, license);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置人形检测授权
     *
     * @param callback
     */
    private void setPedestrianLicense(final ISdkCallback callback) {
        // Sends command 28041 with empty parameters; only the result code is reported.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("setHumanShapeLicense start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 28041, "");
                Logs.d("setHumanShapeLicense end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取声音侦测配置
     *
     * @param callback
     */
    public void getAudioDetectConfig(final ISdkCallback<DevAudioDetect> callback) {
        // Reads audio detection settings with command 32021 for channel 255. Missing keys leave
        // the DevAudioDetect fields as constructed. A reply without JSON posts onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("channel", 255);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 32021, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    DevAudioDetect audioDetect = null;
                    if (sdkResponse.json != null) {
                        audioDetect = new DevAudioDetect();
                        try {
                            if (!sdkResponse.json.isNull("enable"))
                                audioDetect.enable = sdkResponse.json.getInt("enable");
                            if (!sdkResponse.json.isNull("linkage"))
                                audioDetect.linkage = sdkResponse.json.getInt("linkage");
                            if (!sdkResponse.json.isNull("snapInterval"))
                                audioDetect.snapInterval = sdkResponse.json.getInt("snapInterval");
                            if (!sdkResponse.json.isNull("triggerInterval"))
                                audioDetect.triggerInterval = sdkResponse.json.getInt("triggerInterval");
                            if (!sdkResponse.json.isNull("sensitivity"))
                                audioDetect.sensitivity = sdkResponse.json.getInt("sensitivity");
                            if (!sdkResponse.json.isNull("schedule")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("schedule");
                                // A "schedule" array replaces the schedule with a new long[] of
                                // exactly the reply's length.
                                audioDetect.schedule = new long[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    audioDetect.schedule[i] = jsonArray.getLong(i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, audioDetect);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置声音侦测配置
     *
     * @param audioDetect
     * @param callback
     */
    public void setAudioDetectConfig(final DevAudioDetect audioDetect, final ISdkCallback<DevAudioDetect> callback) {
        // audioDetect.schedule must be non-null.
        Global.es.execute(new Runnable() {
            // Writes the five scalar fields and the schedule with command 32019. Unlike the
            // getter, no channel is sent. On success the same object is posted back.
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("enable", audioDetect.enable);
                    cmdParams.put("linkage", audioDetect.linkage);
                    cmdParams.put("snapInterval", audioDetect.snapInterval);
                    cmdParams.put("triggerInterval", audioDetect.triggerInterval);
                    cmdParams.put("sensitivity", audioDetect.sensitivity);
                    // The schedule is copied element by element into a JSONArray, so the order of
                    // the array is kept.
                    JSONArray schedule = new JSONArray();
                    for (int i = 0; i < audioDetect.schedule.length; i++) {
                        schedule.put(audioDetect.schedule[i]);
                    }
                    cmdParams.put("schedule", schedule);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 32019, cmdParams.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, audioDetect);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取移动侦测配置
     *
     * @param callback
     */
    public void getMotionDetectConfig(final ISdkCallback<DevMotionDetect> callback) {
        // Reads motion detection settings with command 24033 for channel 255. A reply without JSON
        // posts onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("channel", 255);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24033, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    DevMotionDetect motionDetect = null;
                    if (sdkResponse.json != null) {
                        motionDetect = new DevMotionDetect();
                        try {
                            if (!sdkResponse.json.isNull("enable"))
                                motionDetect.enable = sdkResponse.json.getInt("enable");
                            if (!sdkResponse.json.isNull("linkage"))
                                motionDetect.linkage = sdkResponse.json.getInt("linkage");
                            if (!sdkResponse.json.isNull("snapInterval"))
                                motionDetect.snapInterval = sdkResponse.json.getInt("snapInterval");
                            if (!sdkResponse.json.isNull("triggerInterval"))
                                motionDetect.triggerInterval = sdkResponse.json.getInt("triggerInterval");
                            if (!sdkResponse.json.isNull("moveAlarmEnable"))
                                motionDetect.moveAlarmEnable = sdkResponse.json.getInt("moveAlarmEnable");
                            if (!sdkResponse.json.isNull("pirAlarmEnable"))
                                motionDetect.pirAlarmEnable = sdkResponse.json.getInt("pirAlarmEnable");
                            if (!sdkResponse.json.isNull("sensitivity"))
                                motionDetect.sensitivity = sdkResponse.json.getInt("sensitivity");
                            if (!sdkResponse.json.isNull("schedule")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("schedule");
                                motionDetect.schedule = new long[jsonArray.length()];
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    motionDetect.schedule[i] = jsonArray.getLong(i);
                                }
                            }
                            if (!sdkResponse.json.isNull("area")) {
                                // "area" comes in one of two shapes, chosen by the type of its
                                // first element: JSON objects fill areaAmba, plain numbers fill
                                // areaHisi, and the other field is set to null so only one shape
                                // is present afterwards. An empty array makes get(0) throw
                                // JSONException; the catch prints it and the object is still
                                // posted with the fields read before.
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("area");
                                // 区域为对象数组或数值数组两种格式
                                if (jsonArray.get(0).getClass().equals(JSONObject.class)) {
                                    // Each object must contain all six keys; getInt throws for a
                                    // missing one, which ends parsing of the rest of the reply.
                                    motionDetect.areaAmba = new DevMotionDetect.AreaInfo[jsonArray.length()];
                                    motionDetect.areaHisi = null;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        DevMotionDetect.AreaInfo areaInfo = new DevMotionDetect.AreaInfo();
                                        JSONObject area = jsonArray.getJSONObject(i);
                                        areaInfo.enable = area.getInt("enable");
                                        areaInfo.x = area.getInt("x");
                                        areaInfo.y = area.getInt("y");
                                        areaInfo.width = area.getInt("width");
                                        areaInfo.height = area.getInt("height");
                                        areaInfo.sensitivity = area.getInt("sensitivity");
                                        motionDetect.areaAmba[i] = areaInfo;
                                    }
                                } else {
                                    // Numeric areas are copied as longs, one per element.
                                    motionDetect.areaHisi = new long[jsonArray.length()];
                                    motionDetect.areaAmba = null;
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        motionDetect.areaHisi[i] = jsonArray.getLong(i);
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, motionDetect);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置移动侦测配置
     *
     * @param motionDetect
     * @param callback
     */
    public void setMotionDetectConfig(final DevMotionDetect motionDetect, final ISdkCallback<DevMotionDetect> callback) {
        // Writes motion detection for channel 255 with command 24031 and posts the same object
        // back on success. schedule must be non-null, since its length is read.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("channel", 255);
                    cmdParams.put("enable", motionDetect.enable);
                    cmdParams.put("linkage", motionDetect.linkage);
                    cmdParams.put("snapInterval", motionDetect.snapInterval);
                    cmdParams.put("triggerInterval", motionDetect.triggerInterval);
                    cmdParams.put("moveAlarmEnable", motionDetect.moveAlarmEnable);
                    cmdParams.put("pirAlarmEnable", motionDetect.pirAlarmEnable);
                    JSONArray schedule = new JSONArray();
                    for (int i = 0; i < motionDetect.schedule.length; i++) {
                        schedule.put(motionDetect.schedule[i]);
                    }
                    cmdParams.put("schedule", schedule);
                    JSONArray area = new JSONArray();
                    // areaAmba wins when both area forms are set. "sensitivity" is sent only in
                    // the areaHisi branch, and when neither form is set an empty "area" array is
                    // sent.
                    if (motionDetect.areaAmba != null) {
                        for (int i = 0; i < motionDetect.areaAmba.length; i++) {
                            JSONObject areaInfo = new JSONObject();
                            areaInfo.put("enable", motionDetect.areaAmba[i].enable);
                            areaInfo.put("x", motionDetect.areaAmba[i].x);
                            areaInfo.put("y", motionDetect.areaAmba[i].y);
                            areaInfo.put("width", motionDetect.areaAmba[i].width);
                            areaInfo.put("height", motionDetect.areaAmba[i].height);
                            areaInfo.put("sensitivity", motionDetect.areaAmba[i].sensitivity);
                            area.put(areaInfo);
                        }
                    } else if (motionDetect.areaHisi != null) {
                        for (int i = 0; i < motionDetect.areaHisi.length; i++) {
                            area.put(motionDetect.areaHisi[i]);
                        }
                        cmdParams.put("sensitivity", motionDetect.sensitivity);
                    }
                    cmdParams.put("area", area);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24031, cmdParams.toString());
                if (sdkResponse.result == 0) {
                    postSuccess(callback, motionDetect);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取人形侦测配置
     *
     * @param callback
     */
    public void getPedestrianDetectConfig(final ISdkCallback<PedestrianDetectConfig> callback) {
        // Reads pedestrian detection settings with command 32043. Absent keys leave the fields as
        // constructed, and a reply without JSON posts onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getPedestrianDetectConfig start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 32043, "");
                Logs.d("getPedestrianDetectConfig end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    PedestrianDetectConfig detectConfig = null;
                    if (sdkResponse.json != null) {
                        detectConfig = new PedestrianDetectConfig();
                        try {
                            if (!sdkResponse.json.isNull("isEnable"))
                                detectConfig.isEnable = sdkResponse.json.getInt("isEnable");
                            if (!sdkResponse.json.isNull("linkage"))
                                detectConfig.linkage = sdkResponse.json.getInt("linkage");
                            if (!sdkResponse.json.isNull("snapInterval"))
                                detectConfig.snapInterval = sdkResponse.json.getInt("snapInterval");
                            if (!sdkResponse.json.isNull("triggerInterval"))
                                detectConfig.triggerInterval = sdkResponse.json.getInt("triggerInterval");
                            if (!sdkResponse.json.isNull("sensitivity"))
                                detectConfig.sensitivity = sdkResponse.json.getInt("sensitivity");
                            if (!sdkResponse.json.isNull("isTrackEnable"))
                                detectConfig.isTrackEnable = sdkResponse.json.getInt("isTrackEnable");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, detectConfig);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置人形侦测配置
     *
     * @param detectConfig
     * @param callback
     */
    public void setPedestrianDetectConfig(final PedestrianDetectConfig detectConfig, final ISdkCallback<PedestrianDetectConfig> callback) {
        // Like setAudioDetectConfig, this logs in before sending.
        Global.es.execute(new Runnable() {
            // Writes all six pedestrian detection fields with command 32041 and posts the same
            // object back on success.
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("isEnable", detectConfig.isEnable);
                    cmdParams.put("linkage", detectConfig.linkage);
                    cmdParams.put("snapInterval", detectConfig.snapInterval);
                    cmdParams.put("triggerInterval", detectConfig.triggerInterval);
                    cmdParams.put("sensitivity", detectConfig.sensitivity);
                    cmdParams.put("isTrackEnable", detectConfig.isTrackEnable);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("setPedestrianDetectConfig start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 32041, cmdParams.toString());
                Logs.d("setPedestrianDetectConfig end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, detectConfig);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取云录像配置
     *
     * @param callback
     */
    public void getCloudRecord(final ISdkCallback callback) {
        // Queries the cloud recording setup with command 34029. The reply is only logged and
        // onSuccess always receives null, so this call only tells whether the command succeeded.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getCloudRecord start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 34029, "");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    Logs.d("getCloudRecord success, result=" + sdkResponse.json);
                    postSuccess(callback, null);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置云录像
     *
     * @param callback
     */
    public void setCloudRecord(final String userTag, final String streamId, final String serverAddress, final int port, final String macAddr, final ISdkCallback callback) {
        // Configures cloud recording with command 34027.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // Argument checks run after login, so even invalid input logs the device in. Empty
                // strings or a port of 0 or less give onError(4). When devInfo is cached, macAddr
                // must also equal its mac ignoring case, or onError(4) follows; devInfo.mac may
                // hold devId, because getDevInfo replaces it.
                if (TextUtils.isEmpty(userTag) || TextUtils.isEmpty(streamId) || TextUtils.isEmpty(serverAddress)
                        || TextUtils.isEmpty(macAddr) || port <= 0) {
                    postError(callback, 4);
                    return;
                }
                // 设备MAC与传入的不一致
                if (devInfo != null && !devInfo.mac.toUpperCase().equals(macAddr.toUpperCase())) {
                    postError(callback, 4);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    // Besides the caller's values, fixed fields are sent: isEnable 1, iProperty 5,
                    // isEnableAudio 1, isMainStream 1, and "1" for the publish token and guid.
                    // szPortal joins address and port with a colon, so port 8080 appends ":8080".
                    cmdParams.put("isEnable", 1);
                    cmdParams.put("iProperty", 5);
                    cmdParams.put("isEnableAudio", 1);
                    cmdParams.put("szStreamId", streamId);
                    cmdParams.put("isMainStream", 1);
                    cmdParams.put("szPublishToken", "1");
                    cmdParams.put("szGuid", "1");
                    cmdParams.put("szDevId", macAddr);
                    cmdParams.put("szAccessToken", userTag);
                    cmdParams.put("szPortal", serverAddress + ":" + port);
                    Logs.d("setCloudRecord start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("setCloudRecord start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 34027, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    Logs.d("setCloudRecord success, result=" + sdkResponse.json);
                    postSuccess(callback, null);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取推送配置
     *
     * @param callback
     */
    public void getPushConfig(int channel, final ISdkCallback callback) {
        // Queues the task with submit rather than execute.
        // callback is checked before either result is posted.
        Global.es.submit(new Runnable() {
            // Reads push settings with command 34019 and no parameters.
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getPushConfig start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 34019, "");
                Logs.d("getPushConfig end.");
                PushConfigInfo pushConfigInfo = new PushConfigInfo();
                boolean isSuccess;
                // Success requires both result 0 and reply JSON; otherwise onError receives
                // sdkResponse.result.
                if (sdkResponse.result == 0 && sdkResponse.json != null) {
                    Logs.d("getPushConfig result=" + sdkResponse.json.toString());
                    try {
                        if (!sdkResponse.json.isNull("isEnable"))
                            pushConfigInfo.isEnable = sdkResponse.json.getInt("isEnable");
                        if (!sdkResponse.json.isNull("statusMsg"))
                            pushConfigInfo.statusMsg = sdkResponse.json.getString("statusMsg");
                        if (!sdkResponse.json.isNull("pushServer"))
                            pushConfigInfo.pushServer = sdkResponse.json.getInt("pushServer");
                        if (!sdkResponse.json.isNull("tag"))
                            pushConfigInfo.tag = sdkResponse.json.getString("tag");
                        if (!sdkResponse.json.isNull("fosTag"))
                            pushConfigInfo.FosTag = sdkResponse.json.getString("fosTag");
                        if (!sdkResponse.json.isNull("server"))
                            pushConfigInfo.server = sdkResponse.json.getString("server");
                        if (!sdkResponse.json.isNull("port"))
                            pushConfigInfo.port = sdkResponse.json.getInt("port");
                        if (!sdkResponse.json.isNull("securityServer"))
                            pushConfigInfo.securityServer = sdkResponse.json.getString("securityServer");
                        if (!sdkResponse.json.isNull("securityPort"))
                            pushConfigInfo.securityPort = sdkResponse.json.getInt("securityPort");
                        if (!sdkResponse.json.isNull("richMediaEnable"))
                            pushConfigInfo.richMediaEnable = sdkResponse.json.getInt("richMediaEnable");
                        if (!sdkResponse.json.isNull("richMediaType"))
                            pushConfigInfo.richMediaType = sdkResponse.json.getInt("richMediaType");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isSuccess = true;
                } else {
                    isSuccess = false;
                }
                if (callback != null) {
                    if (isSuccess) {
                        postSuccess(callback, pushConfigInfo);
                    } else {
                        postError(callback, sdkResponse.result);
                    }
                }
            }
        });
    }

    /**
     * 设置推送配置
     *
     * @param callback
     */
    public void setPushConfig(final String userTag, final String serverAddress, final int port, final boolean isRichMedia, final ISdkCallback callback) {
        // Writes push settings with the same command 34019 that getPushConfig uses, this time with
        // parameters.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                // Validation happens after login: an empty tag or server, or a port of 0 or less,
                // gives onError(4).
                if (TextUtils.isEmpty(userTag) || TextUtils.isEmpty(serverAddress) || port <= 0) {
                    postError(callback, 4);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("isEnable", 1);
                    // pushServer is fixed to 255, and the caller's tag is sent under the key
                    // "fosTag".
                    cmdParams.put("pushServer", 255);
                    cmdParams.put("fosTag", userTag);
                    cmdParams.put("server", serverAddress);
                    cmdParams.put("port", port);
                    // The three rich-media keys are all 1 or all 0, set together by isRichMedia.
                    if (isRichMedia) {
                        cmdParams.put("richMediaEnable", 1);
                        cmdParams.put("richMediaType", 1);
                        cmdParams.put("supportRichMedia", 1);
                    } else {
                        cmdParams.put("richMediaEnable", 0);
                        cmdParams.put("richMediaType", 0);
                        cmdParams.put("supportRichMedia", 0);
                    }
                    Logs.d("setPushConfig start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 34019, cmdParams.toString());
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    Logs.d("setPushConfig success, result=" + sdkResponse.json);
                    postSuccess(callback, null);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取夜视计划
     *
     * @param callback
     */
    public void getNightVisionSchedule(final ISdkCallback<ScheduleInfraledConfig> callback) {
        // Reads three night-vision windows with command 24059. Keys ending in 0, 1 and 2 fill
        // index 0, 1 and 2 of the hour and minute arrays, which therefore need at least three
        // entries. Missing keys leave those slots unchanged, and a reply without JSON posts
        // onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getNightVisionSchedule start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24059, "");
                Logs.d("getNightVisionSchedule end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    ScheduleInfraledConfig ledConfig = null;
                    if (sdkResponse.json != null) {
                        ledConfig = new ScheduleInfraledConfig();
                        try {
                            if (!sdkResponse.json.isNull("startHour0"))
                                ledConfig.startHour[0] = sdkResponse.json.getInt("startHour0");
                            if (!sdkResponse.json.isNull("startMin0"))
                                ledConfig.startMin[0] = sdkResponse.json.getInt("startMin0");
                            if (!sdkResponse.json.isNull("endHour0"))
                                ledConfig.endHour[0] = sdkResponse.json.getInt("endHour0");
                            if (!sdkResponse.json.isNull("endMin0"))
                                ledConfig.endMin[0] = sdkResponse.json.getInt("endMin0");
                            if (!sdkResponse.json.isNull("startHour1"))
                                ledConfig.startHour[1] = sdkResponse.json.getInt("startHour1");
                            if (!sdkResponse.json.isNull("startMin1"))
                                ledConfig.startMin[1] = sdkResponse.json.getInt("startMin1");
                            if (!sdkResponse.json.isNull("endHour1"))
                                ledConfig.endHour[1] = sdkResponse.json.getInt("endHour1");
                            if (!sdkResponse.json.isNull("endMin1"))
                                ledConfig.endMin[1] = sdkResponse.json.getInt("endMin1");
                            if (!sdkResponse.json.isNull("startHour2"))
                                ledConfig.startHour[2] = sdkResponse.json.getInt("startHour2");
                            if (!sdkResponse.json.isNull("startMin2"))
                                ledConfig.startMin[2] = sdkResponse.json.getInt("startMin2");
                            if (!sdkResponse.json.isNull("endHour2"))
                                ledConfig.endHour[2] = sdkResponse.json.getInt("endHour2");
                            if (!sdkResponse.json.isNull("endMin2"))
                                ledConfig.endMin[2] = sdkResponse.json.getInt("endMin2");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, ledConfig);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置夜视计划
     *
     * @param ledConfig
     * @param callback
     */
    public void setNightVisionSchedule(final ScheduleInfraledConfig ledConfig, final ISdkCallback callback) {
        // Writes the three windows with command 24057 under the same key names the getter reads.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("setNightVisionSchedule start.handle=" + handle);
                JSONObject cmdParams = new JSONObject();
                try {
                    // All twelve values are read from the arrays, so each array needs at least
                    // three entries.
                    cmdParams.put("startHour0", ledConfig.startHour[0]);
                    cmdParams.put("startMin0", ledConfig.startMin[0]);
                    cmdParams.put("endHour0", ledConfig.endHour[0]);
                    cmdParams.put("endMin0", ledConfig.endMin[0]);
                    cmdParams.put("startHour1", ledConfig.startHour[1]);
                    cmdParams.put("startMin1", ledConfig.startMin[1]);
                    cmdParams.put("endHour1", ledConfig.endHour[1]);
                    cmdParams.put("endMin1", ledConfig.endMin[1]);
                    cmdParams.put("startHour2", ledConfig.startHour[2]);
                    cmdParams.put("startMin2", ledConfig.startMin[2]);
                    cmdParams.put("endHour2", ledConfig.endHour[2]);
                    cmdParams.put("endMin2", ledConfig.endMin[2]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24057, cmdParams.toString());
                Logs.d("setNightVisionSchedule end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取OSD配置
     *
     * @param callback
     */
    public void getOSDSetting(final ISdkCallback<OSDSetting> callback) {
        // Reads on-screen display settings with command 24045. A reply without JSON posts
        // onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getOSDSetting start.handle=" + handle);
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24045, "");
                Logs.d("getOSDSetting end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    OSDSetting osdSetting = null;
                    if (sdkResponse.json != null) {
                        osdSetting = new OSDSetting();
                        try {
                            // osdType is a bit mask split with int2byteArr: bit 0 is the time
                            // stamp, bit 1 the device name, bit 2 temperature and humidity, bit 3
                            // the mask. Example: osdType 5 gives flags 1, 0, 1, 0. Higher bits are
                            // ignored.
                            if (!sdkResponse.json.isNull("osdType")) {
                                // osdType按位表示各显示项
                                byte[] osdTypes = int2byteArr(sdkResponse.json.getInt("osdType"), 4);
                                osdSetting.isEnableTimeStamp = osdTypes[0];
                                osdSetting.isEnableDevName = osdTypes[1];
                                osdSetting.isEnableTempAndHumid = osdTypes[2];
                                osdSetting.isEnableOSDMask = osdTypes[3];
                            }
                            if (!sdkResponse.json.isNull("dispPos"))
                                osdSetting.dispPos = sdkResponse.json.getInt("dispPos");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, osdSetting);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置OSD配置
     *
     * @param osdSetting
     * @param callback
     */
    public void setOSDSetting(final OSDSetting osdSetting, final ISdkCallback callback) {
        // Rebuilds osdType from the four flags in the same bit order used by getOSDSetting and
        // writes it with dispPos through command 24043.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("setOSDSetting start.handle=" + handle);
                // Each flag is cast to byte and must be 0 or 1 for the bits to line up. Example:
                // time stamp 1 and device name 1 with the rest 0 give osdType 3.
                int osdType = byteArr2int(new byte[]{(byte) osdSetting.isEnableTimeStamp,
                        (byte) osdSetting.isEnableDevName, (byte) osdSetting.isEnableTempAndHumid,
                        (byte) osdSetting.isEnableOSDMask});
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("osdType", osdType);
                    cmdParams.put("dispPos", osdSetting.dispPos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24043, cmdParams.toString());
                Logs.d("setOSDSetting end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取电源频率
     *
     * @param callback
     */
    public void getPowerFrequency(final ISdkCallback<Integer> callback) {
        // Reads "mode" with command 24041; absent data yields 0.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getPowerFrequency start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24041, "");
                Logs.d("getPowerFrequency end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int mode = 0;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("mode"))
                                mode = sdkResponse.json.getInt("mode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, mode);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置电源频率
     *
     * @param frequency
     * @param callback
     */
    public void setPowerFrequency(final int frequency, final ISdkCallback callback) {
        // Writes frequency under the key "mode" for channel 0 with command 24039.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("channel", 0);
                    cmdParams.put("mode", frequency);
                    Logs.d("setPowerFrequency start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 24039, cmdParams.toString());
                Logs.d("setPowerFrequency end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取计划录像配置
     *
     * @param callback
     */
    public void getScheduleRecordingConfig(final ISdkCallback<ScheduleRecordConfig> callback) {
        // Reads the recording schedule with command 28049. A reply without JSON posts
        // onSuccess(null).
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getScheduleRecordingConfig start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 28049, "");
                Logs.d("getScheduleRecordingConfig end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    ScheduleRecordConfig recordConfig = null;
                    if (sdkResponse.json != null) {
                        recordConfig = new ScheduleRecordConfig();
                        try {
                            if (!sdkResponse.json.isNull("isEnable"))
                                recordConfig.isEnable = sdkResponse.json.getInt("isEnable");
                            if (!sdkResponse.json.isNull("isEnableAudio"))
                                recordConfig.isEnableAudio = sdkResponse.json.getInt("isEnableAudio");
                            if (!sdkResponse.json.isNull("recordLevel"))
                                recordConfig.recordLevel = sdkResponse.json.getInt("recordLevel");
                            if (!sdkResponse.json.isNull("spaceFullMode"))
                                recordConfig.spaceFullMode = sdkResponse.json.getInt("spaceFullMode");
                            if (!sdkResponse.json.isNull("streamType"))
                                recordConfig.streamType = sdkResponse.json.getInt("streamType");
                            if (!sdkResponse.json.isNull("schedule")) {
                                JSONArray jsonArray = sdkResponse.json.getJSONArray("schedule");
                                // Schedule values are copied into the existing
                                // recordConfig.schedule array by index, so that array must exist
                                // and be at least as long as the reply's array.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    recordConfig.schedule[i] = jsonArray.getLong(i);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, recordConfig);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置计划录像配置
     *
     * @param scheduleConfig
     * @param callback
     */
    public void setScheduleRecordingConfig(final ScheduleRecordConfig scheduleConfig, final ISdkCallback callback) {
        // Writes all fields with command 28051 and posts the same object back on success.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("isEnable", scheduleConfig.isEnable);
                    cmdParams.put("isEnableAudio", scheduleConfig.isEnableAudio);
                    cmdParams.put("recordLevel", scheduleConfig.recordLevel);
                    cmdParams.put("spaceFullMode", scheduleConfig.spaceFullMode);
                    cmdParams.put("streamType", scheduleConfig.streamType);
                    JSONArray schedule = new JSONArray();
                    // The schedule array is sent element by element, so it must be non-null.
                    for (int i = 0; i < scheduleConfig.schedule.length; i++) {
                        schedule.put(scheduleConfig.schedule[i]);
                    }
                    cmdParams.put("schedule", schedule);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logs.d("setScheduleRecordingConfig start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 28051, cmdParams.toString());
                Logs.d("setScheduleRecordingConfig end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, scheduleConfig);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取休眠状态
     *
     * @param callback
     */
    public void getSleepMode(final ISdkCallback<Integer> callback) {
        // Reads "state" with command 34039; absent data yields 0.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getSleepMode start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 34039, "");
                Logs.d("getSleepMode end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int state = 0;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("state"))
                                state = sdkResponse.json.getInt("state");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, state);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 获取提示音开启状态
     *
     * @param callback
     */
    public void getVoiceTipState(final ISdkCallback<Integer> callback) {
        // Reads "isEnable" with command 26067; absent data yields 0.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getVoiceTipState start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26067, "");
                Logs.d("getVoiceTipState end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int isEnable = 0;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("isEnable"))
                                isEnable = sdkResponse.json.getInt("isEnable");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, isEnable);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置提示音开启状态
     *
     * @param isEnable
     * @param callback
     */
    public void setVoiceTipState(final boolean isEnable, final ISdkCallback callback) {
        // Sends channel 0 and isEnable as 1 or 0 with command 26065.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("channel", 0);
                    cmdParams.put("isEnable", isEnable ? 1 : 0);
                    Logs.d("setVoiceTipState start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26065, cmdParams.toString());
                Logs.d("setVoiceTipState end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 获取WDR模式
     *
     * @param callback
     */
    public void getWDRMode(final ISdkCallback<Integer> callback) {
        // Reads the WDR mode with command 26133; absent data yields 0.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("getWDRMode start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26133, "");
                Logs.d("getWDRMode end.");
                int retResult = sdkResponse.result;
                if (retResult == 0) {
                    int mode = 0;
                    if (sdkResponse.json != null) {
                        try {
                            if (!sdkResponse.json.isNull("mode"))
                                mode = sdkResponse.json.getInt("mode");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    postSuccess(callback, mode);
                } else {
                    postError(callback, retResult);
                }
            }
        });
    }

    /**
     * 设置WDR模式
     *
     * @param open
     * @param callback
     */
    public void setWDRMode(final boolean open, final ISdkCallback callback) {
        // Writes mode 1 or 0 for channel 0.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                JSONObject cmdParams = new JSONObject();
                try {
                    cmdParams.put("channel", 0);
                    cmdParams.put("mode", open ? 1 : 0);
                    Logs.d("setWDRMode start.");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The write uses command 26079, not the 26133 used for reading.
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26079, cmdParams.toString());
                Logs.d("setWDRMode end.");
                if (sdkResponse.result == 0) {
                    postSuccess(callback, null);
                } else {
                    postError(callback, sdkResponse.result);
                }
            }
        });
    }

    /**
     * 重启设备
     *
     * @param callback
     */
    public void rebootDevice(final ISdkCallback callback) {
        // Sends command 26023 with no parameters after login; only the result code is reported.
        Global.es.execute(new Runnable() {
            @Override
            public void run() {
                int result = login();
                if (result != 0) {
                    postLoginError(callback, result);
                    return;
                }
                Logs.d("rebootDevice start.");
                SDKResponse sdkResponse = CmdHelper.sendCmd(handle, 26023, "");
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
     * 清除缓存的设备信息和能力集
     */
    public void resetConfiguration() {
        // Dropping both caches makes the next getDevInfo and getDevAbility contact the device
        // again. Until getDevAbility runs again, picture calls use the older request format,
        // updateDeviceName skips its second request and setCloudRecord skips its MAC check.
        if (devInfo != null) {
            devInfo = null;
        }
        if (ability != null) {
            ability = null;
        }
    }

    /**
     * Takes effect at the next SDK login and the next formatSD; a handle that is already logged in
     * is not affected.
     */
    public void setLoginTimeout(int timeout) {
        LOGIN_TIMEOUT = timeout;
    }

    /**
     * 事件消息接收线程
     */
    public class EventMessageThread extends Thread {
        /**
         * One Event object is reused for every poll; its id and data are read into a fresh Message
         * before the next poll fills it again.
         */
        private Event eventData = new Event();
        /**
         * Checked at the top of each loop pass; stopRunnable clears it, and the loop exits after
         * the current poll or sleep.
         */
        private boolean runEnable = true;

        /**
         * Polls getEvent on the handle field, reading it anew each pass, so a handle created or
         * replaced after the thread started is picked up. Every event that arrives is processed
         * and then sent to all observers on this thread.
         */
        @Override
        public void run() {
            super.run();
            while (runEnable) {
                if (IvyIoSdkJni.getEvent(handle, eventData) == 0) {
                    String strData = eventData.data;
                    Logs.d("event msg id:" + eventData.id + " msg:" + strData);
                    Message newMsg = new Message();
                    newMsg.what = eventData.id;
                    newMsg.obj = strData;
                    // Events 42033 and 42034 store their payload as the stream parameter table,
                    // 42035 and 42036 use that table to request the matching stream mode, and
                    // 42046 may be rewritten. Every event, these included, is still forwarded
                    // below.
                    switch (eventData.id) {
                        case 42033:
                            strStreamParam = strData;
                            break;
                        case 42034:
                            strStreamParam = strData;
                            break;
                        case 42035:
                            doStreamTypeEventChg(strData);
                            break;
                        case 42036:
                            doStreamTypeEventChg(strData);
                            break;
                        case 42046:
                            // IvyIO设备的流模式数据需要转换为streamType格式
                            if (isIvySmartDevice) {
                                // For devices flagged isIvySmartDevice, {"streamMode":N} is
                                // rewritten so the forwarded obj reads {"streamType":N};
                                // {"streamMode":2}, for example, becomes {"streamType":2}. Data
                                // without "streamMode", or data that fails to parse, is forwarded
                                // unchanged, as is any 42046 event from other devices.
                                try {
                                    JSONObject jsonObject1 = new JSONObject((String) newMsg.obj);
                                    if (!jsonObject1.isNull("streamMode")) {
                                        int streamMode = jsonObject1.getInt("streamMode");
                                        Logs.d("event message(STREAMTYPE_EVENT_CHG):" + strStreamParam);
                                        StringBuffer mSB = new StringBuffer();
                                        mSB.append('{').append('"');
                                        mSB.append("streamType").append('"').append(':').append(streamMode).append('}');
                                        newMsg.obj = mSB.toString();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        default:
                            break;
                    }

                    // Observable only delivers when the changed flag is set, so it is set before
                    // each notification. Observers' update methods run on this thread, so a slow
                    // observer delays the next poll.
                    setChanged();
                    notifyObservers(newMsg);
                } else {
                    // The 200 ms pause between failed polls keeps the loop from spinning when
                    // getEvent returns non-zero.
                    SystemClock.sleep(200);
                }
            }
        }

        /**
         * Only requests the stop; it does not interrupt a blocking getEvent call or wait for the
         * thread to end.
         */
        public void stopRunnable() {
            runEnable = false;
        }
    }


}
