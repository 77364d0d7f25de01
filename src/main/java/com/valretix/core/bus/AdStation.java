package com.valretix.core.bus;

/**
 * A station of the AdBus: it sees every event, on the poster's thread, before the dispatcher.
 */
public interface AdStation {

    void onArrival(AdEvent event);
}
