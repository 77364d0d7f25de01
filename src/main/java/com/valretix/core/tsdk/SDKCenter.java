/*
 * Process-wide registry that keys SDK managers by class canonical name and keeps the first
 * instance registered for each class. register returns that kept instance, so later instances of
 * the same class delegate to it. The holder class makes the singleton lazy and thread-safe.
 */
package com.valretix.core.tsdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Description ：SDK中心，用于获得对应的SDK的manager
 */
public class SDKCenter {

    private Map<String, IPlatformSDKManager> sdks = new ConcurrentHashMap<>();

    private SDKCenter(){}

    public static SDKCenter getInstance(){
        return InstanceHolder.INSTANCE;
    }

    /*
     * 注册SDK管理器
    */
    public IPlatformSDKManager register(IPlatformSDKManager sdk){
        // Lock-free check first, then the check is repeated under the lock, so two threads
        // registering the same class at once keep one instance.
        if(!sdks.containsKey(sdk.getClass().getCanonicalName())){
            synchronized (this){
                if(!sdks.containsKey(sdk.getClass().getCanonicalName())){
                    sdks.put(sdk.getClass().getCanonicalName(), sdk);
                }else{
                    sdk = sdks.get(sdk.getClass().getCanonicalName());
                }
            }
        }else{
            sdk = sdks.get(sdk.getClass().getCanonicalName());
        }
        return sdk;
    }

    private static class InstanceHolder{
        private static SDKCenter INSTANCE = new SDKCenter();
    }
}
