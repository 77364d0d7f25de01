package com.valretix.ioc.module.base;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one module per key type.
 */
public class ModuleManager {

    private final ConcurrentHashMap<Class, IModule> mModules = new ConcurrentHashMap<>();

    public static ModuleManager getInstance() {
        return Holder.INSTANCE;
    }

    public void register(IModule module) {
        mModules.put(module.key(), module);
    }

    /**
     * Returns null when no module is registered for the key.
     */
    public IModule getModule(Class key) {
        return mModules.get(key);
    }

    private static class Holder {
        private static final ModuleManager INSTANCE = new ModuleManager();
    }
}
