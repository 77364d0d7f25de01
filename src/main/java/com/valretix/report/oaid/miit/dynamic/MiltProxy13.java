/*
 * Invocation handler behind the listener proxy that MiitHelper13 builds. A call named OnSupport is
 * forwarded with its boolean and supplier arguments; every other method does nothing and returns
 * null.
 */
package com.valretix.report.oaid.miit.dynamic;

import com.valretix.report.oaid.miit.MiitHelper13;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/***
 *
 * IIdentifierListener 的动态代理，把 OnSupport 回调转给 MiitHelper13
 */
public class MiltProxy13 implements InvocationHandler {
    MiitHelper13 mHelper;

    public MiltProxy13(MiitHelper13 helper){
        mHelper = helper;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if(method.getName().equals("OnSupport")){
            mHelper.OnSupport((Boolean)args[0],args[1]);
        }
        return null;
    }
}
