/*
 * Runs a platform SDK's one-time initialization so that all instances of one concrete class share
 * a single state. The constructor registers with SDKCenter, which hands back the first instance
 * registered for that class, and init forwards to it. Status moves to waiting when realInit
 * starts, then to ready or failure from realInit's callback. Callers arriving while waiting are
 * queued, and all of them are answered together when the result comes. After a failure, later init
 * calls get an error without retrying, and one main-thread Handler is shared by all subclasses.
 */
package com.valretix.core.tsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.check.IChecker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Description ：第三方平台SDKManager抽象类
 */
public abstract class BasePlatformSDKManager<T> implements IPlatformSDKManager<T> {

    /**
     * Built from the runtime subclass name, so each platform logs under its own tag.
     */
    private final String TAG = "ValretixAds_"+this.getClass().getSimpleName();

    public static final String IDLE = "idle";
    public static final String WAITING="waiting";
    public static final String READY = "ready";
    public static final String FAILURE = "failure";

    /**
     * The instance SDKCenter keeps for this class; it equals this only for the first instance
     * constructed.
     */
    protected IPlatformSDKManager that;

    /**
     * Holds one of the four constants above and is compared by value.
     */
    protected String status = IDLE;
    protected Context mContext;
    protected String mAppKey="";
    protected String mAppSecret="";

    /**
     * When false, an empty app key does not fail init.
     */
    boolean shouldCheckAppKey=true;

    /**
     * Code and message of the last failure, replayed to init calls made after the failure.
     */
    protected int initFailedCode = -1;
    protected String initFailedMsg = "";

    protected static Handler mMainHandler;
    private static final Object handleLock = new Object();

    /**
     * Callbacks waiting on the realInit in flight; it is emptied after each result is delivered.
     */
    private List<InitCallback> waitCallBack = new ArrayList<>();

    public BasePlatformSDKManager() {
        this(true);
    }

    public BasePlatformSDKManager(boolean shouldCheckAppKey) {
        this.shouldCheckAppKey = shouldCheckAppKey;
        that = SDKCenter.getInstance().register(this);
        // Checked again under handleLock so two constructors racing still create only one Handler
        // on the main looper.
        if (null == mMainHandler) {
            synchronized (handleLock) {
                if (null == mMainHandler) {
                    mMainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }

    protected boolean checkClass(Collection<String> names) {
        // No class names means nothing to check, so the check passes.
        if (names == null) {
            return true;
        }
        try {
            for (String clazz : names) {
                Class.forName(clazz);
            }
            return true;
        } catch (Exception e) {
            // A name that Class.forName cannot load makes the whole check fail.
            return false;
        }
    }

    protected abstract IChecker getChecker();
    public String getStatus() {
        return status;
    }

    @Override
    public void init(Context context, String appKey, String appSecret, final InitCallback callback) {
        // Non-first instances delegate, so state and the wait queue live only on the registered
        // instance.
        if (that != this) {
            that.init(context, appKey, appSecret, callback);
            return;
        }
        mAppKey = appKey;
        mAppSecret = appSecret;
        final BasePlatformSDKManager sdk = (BasePlatformSDKManager) that;
        // Lock-free fast path. These checks repeat under the lock because another thread may
        // change status in between. This early failure always reports 6004, while the locked path
        // replays the stored code.
        if (TextUtils.equals(sdk.getStatus(), FAILURE)) {
            Log.d("tag_valretix", "init failed: code=6004 , message=platform sdk already init failed");
            LogUtil.d(TAG, "init failed, the sdk already init and is failure");
            callback.onError(6004, "platform sdk already init failed");
            return;
        }
        if (TextUtils.equals(sdk.getStatus(), READY)) {
            callback.onSuccess();
            return;
        }

        // Here that is this, which is the same monitor the result callbacks lock, so the queue is
        // not changed while it is being drained.
        synchronized (that) {
            if (sdk.getStatus().equals(WAITING)) {
                waitCallBack.add(callback);
                return;
            }

            if (TextUtils.equals(sdk.getStatus(), FAILURE)) {
                Log.d("tag_valretix", "init failed: code=" + initFailedCode + " , message=" + initFailedMsg);
                LogUtil.d(TAG, "init failed 2, the sdk already init and is failure");
                callback.onError(initFailedCode, initFailedMsg);
                return;
            }

            // The class check runs before the app key check, and both store a failure so later
            // calls fail without retrying.
            if (!checkClass(this.getChecker().getClassName())) {
                LogUtil.d(TAG, "init failed by miss class for third party platform to use");
                initFailedCode = 6002;
                initFailedMsg = "missing class for ad to use, please call ValreTixAdSDK.check() to check";
                sdk.setStatus(FAILURE);
                Log.d("tag_valretix", "init failed: code=" + initFailedCode + " , message=" + initFailedMsg);
                callback.onError(6002, "missing class for ad to use, please call ValreTixAdSDK.check() to check");
                return;
            }

            // isEmpty is true for both null and "".
            if (TextUtils.isEmpty(mAppKey) && shouldCheckAppKey) {
                LogUtil.d(TAG, "init failed cause by appKey is null");
                sdk.setStatus(FAILURE);
                initFailedCode = 4016;
                initFailedMsg = "platform appKey is null";
                Log.d("tag_valretix", "init failed: code="+ initFailedCode +" , message=" + initFailedMsg);
                callback.onError(4016, "platform appKey is null");
                return;
            }

            if (TextUtils.equals(sdk.getStatus(), READY)) {
                callback.onSuccess();
                return;
            }

            // Status and queue are set before realInit, so a result delivered synchronously on
            // this thread can re-enter the reentrant lock and still finds this callback queued.
            sdk.setStatus(WAITING);
            waitCallBack.add(callback);
            mContext = context.getApplicationContext();
            LogUtil.d(TAG, "init: appKey="+ mAppKey + " appSecret=***");
            realInit(mAppKey, new InitCallback() {
                @Override
                public void onError(int code, String msg) {
                    // Status is set before taking the lock, so new init calls made after this
                    // point take the fast path instead of queueing.
                    sdk.setStatus(FAILURE);
                    initFailedCode = code;
                    initFailedMsg = msg;
                    LogUtil.d(TAG, "sdk init failed , code is " + code + " msg " + msg);
                    Log.d("tag_valretix", "init failed: code=" + initFailedCode + " , message=" + initFailedMsg);
                    synchronized (sdk) {
                        // Every queued caller gets the same code and message.
                        for (InitCallback cb : waitCallBack) {
                            cb.onError(code, msg);
                        }
                        waitCallBack.clear();
                    }

                }

                @Override
                public void onSuccess() {
                    sdk.setStatus(READY);
                    LogUtil.d(TAG, "onSuccess: now end");
                    synchronized (sdk) {
                        for (InitCallback cb : waitCallBack) {
                            cb.onSuccess();
                        }
                        waitCallBack.clear();
                    }
                }
                
            });
        }
    }

    /**
     * Its callback's onSuccess or onError is what moves status out of waiting; until one of them
     * is called, later init calls are queued.
     */
    protected abstract void realInit(String appKey, InitCallback callback);

    public void setStatus(String status) {
        this.status = status;
    }
}
