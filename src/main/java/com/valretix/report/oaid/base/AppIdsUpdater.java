package com.valretix.report.oaid.base;

/**
 * Receives the ids an OAID helper found.
 */
public interface AppIdsUpdater {
    void onCatch(APPIDS appid);
}
