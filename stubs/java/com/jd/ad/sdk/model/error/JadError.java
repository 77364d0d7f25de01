// Stand-in for the Jingdong ad SDK used by the Valretix adapters.
package com.jd.ad.sdk.model.error;

/**
 * Why a load failed: a code and a readable message.
 */
public class JadError {
    private final int mCode;
    private final String mMessage;

    public JadError(int code, String message) {
        mCode = code;
        mMessage = message;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
