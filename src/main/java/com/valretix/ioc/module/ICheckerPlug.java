package com.valretix.ioc.module;

import com.valretix.ioc.module.base.IModule;

/**
 * The integration checker: receives what happens to each ad block in check mode.
 */
public interface ICheckerPlug extends IModule {

    void postPlatformMessage(int platformType, String blockId, String message);

    void postConfigInfo(int code, String message);
}
