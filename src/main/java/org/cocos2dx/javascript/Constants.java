package org.cocos2dx.javascript;

/**
 * Shared game state.
 */
public class Constants {
    /** The running game activity, set in its onCreate. */
    public static MyActivity app;
}
