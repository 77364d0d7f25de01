package com.valretix.room.valretix.adx.base;

/**
 * Whether a downloaded plan can be shown: state 1 ready, 2 not usable, with the reason in
 * message.
 */
public class PlanState {

    public int state;

    public String message;
}
