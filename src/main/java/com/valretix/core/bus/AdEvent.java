package com.valretix.core.bus;

import com.valretix.platform.base.BasicPlatform;

/**
 * One event of a platform on the AdBus: its type ({@code what}), an optional code, message and
 * params. Events come from a small recycled pool: AdBus recycles each one after dispatch, so a
 * holder that keeps an event longer takes a copy with {@link #copyFrom(AdEvent)}.
 */
public class AdEvent {

    private static final int MAX_POOL_SIZE = 10;
    private static final Object sPoolLock = new Object();
    private static AdEvent sPool;
    private static int sPoolSize = 0;

    private AdEvent next;

    private BasicPlatform mPlatform;
    private int mWhat;
    private int mCode;
    private String mMsg;
    private Object mParams;

    private AdEvent() {
    }

    /**
     * Takes an event from the pool, or a new one when the pool is empty.
     */
    public static AdEvent obtain(BasicPlatform platform, int what) {
        AdEvent event = null;
        synchronized (sPoolLock) {
            if (sPool != null) {
                event = sPool;
                sPool = event.next;
                event.next = null;
                sPoolSize--;
            }
        }
        if (event == null) {
            event = new AdEvent();
        }
        event.mPlatform = platform;
        event.mWhat = what;
        return event;
    }

    /**
     * A new event, not from the pool, with the same platform, type, code, message and params.
     */
    public static AdEvent copyFrom(AdEvent event) {
        AdEvent copy = new AdEvent();
        copy.mPlatform = event.mPlatform;
        copy.mWhat = event.mWhat;
        copy.mCode = event.mCode;
        copy.mMsg = event.mMsg;
        copy.mParams = event.mParams;
        return copy;
    }

    /**
     * Clears the event and returns it to the pool; it must not be used afterwards.
     */
    public void recycle() {
        mPlatform = null;
        mWhat = 0;
        mCode = 0;
        mMsg = null;
        mParams = null;
        synchronized (sPoolLock) {
            if (sPoolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                sPoolSize++;
            }
        }
    }

    public AdEvent setCode(int code) {
        mCode = code;
        return this;
    }

    public AdEvent setMsg(String msg) {
        mMsg = msg;
        return this;
    }

    public AdEvent setParams(Object params) {
        mParams = params;
        return this;
    }

    public int getWhat() {
        return mWhat;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public Object getParams() {
        return mParams;
    }

    public BasicPlatform getPlatform() {
        return mPlatform;
    }
}
