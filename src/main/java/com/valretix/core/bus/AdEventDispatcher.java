package com.valretix.core.bus;

/**
 * Receives the events of one platform type from the AdBus and hands them to their ad object.
 */
public interface AdEventDispatcher {

    /**
     * The event is recycled when this returns; copy it to keep it.
     */
    void dispatchEvent(AdEvent event);
}
