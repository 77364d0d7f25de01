package com.valretix.room.valretix.adx.base;

/**
 * Receives the events of an ADX video block: 1 loaded, 2 load failed (extraData "code message"),
 * 3 click, 4 show, 5 show failed (extraData the reason), 6 reward (extraData the Boolean
 * earned), 7 close.
 */
public interface AdxEventListener {

    void onEvent(int event, Object extraData);
}
