/*
 * Obtains the OAID from an SDK whose classes are reached only by reflection, so nothing here links
 * to them at compile time. init calls the library entry point and then builds a dynamic proxy for
 * the SDK's listener interface, backed by MiltProxy13. It registers that proxy through InitSdk.
 * The SDK later calls the proxy, which forwards to OnSupport. OnSupport reads the OAID from the
 * supplier and hands an APPIDS to the inherited _listener, using "-1" whenever no value can be
 * read.
 */
package com.valretix.report.oaid.miit;

import android.content.Context;

import com.valretix.commom.utils.ReflectHelper;
import com.valretix.report.oaid.base.APPIDS;
import com.valretix.report.oaid.base.BaseMiiHelper;
import com.valretix.report.oaid.miit.dynamic.MiltProxy13;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/***
 *
 * 通过反射和动态代理接入 com.bun.supplier 版本的 SDK，获取 OAID
 */
public class MiitHelper13 extends BaseMiiHelper{
    private MiltProxy13 mProxy;
    private Object mListener;

    @Override
    public void init(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        // InitEntry is invoked before InitSdk below. Any failed lookup or invocation in either
        // step is thrown to the caller of init.
        Class jLibrary = ReflectHelper.getClass("com.bun.miitmdid.core.JLibrary");
        Method initEntry = jLibrary.getMethod("InitEntry", Context.class);
        initEntry.invoke(null,context);

        /**创建监听的代理类*/
        Class<?> listenerClass = ReflectHelper.getClass("com.bun.supplier.IIdentifierListener");
        mProxy = new MiltProxy13(this);
        // The proxy implements only the reflected listener interface, and every call the SDK makes
        // on it goes to mProxy.invoke.
        mListener = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{listenerClass},mProxy);
        //这里new代理的时候要和反射对应
        Class mdidSdkHelper = ReflectHelper.getClass("com.bun.miitmdid.core.MdidSdkHelper");
        Method initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);
        initSdk.invoke(null,context,true,mListener);
    }

    private int DirectCall(Context context){
        return 0;
    }

    @Override
    public void getDeviceIds(Context context) {
    }

    /**
     * IIdentifierListener.OnSupport 的回调，由动态代理转发过来
     * @param supported
     * @param idSupplier
     */
    public void OnSupport(boolean supported,Object idSupplier){
        // A null supplier still produces a result: the listener receives an OAID of "-1".
        if(idSupplier==null){
            if (_listener != null) {
                APPIDS  ids = new APPIDS();
                ids.setOAID("-1");
                _listener.onCatch(ids);
            }
            return;
        }
        try{
            Method getOAID = ReflectHelper.getMethod("com.bun.supplier.IdSupplier", "getOAID");
            String oaid = (String)getOAID.invoke(idSupplier);
            StringBuilder builder = new StringBuilder();
            builder.append("support: ").append(supported ? "true" : "false").append("\n");
            builder.append("OAID: ").append(oaid).append("\n");
            if (_listener != null) {
                APPIDS  ids = new APPIDS();
                ids.setOAID(oaid);
                _listener.onCatch(ids);
            }
        }catch (Exception e){
            e.printStackTrace();
            if (_listener != null) {
                APPIDS ids = new APPIDS();
                ids.setOAID("-1");
                _listener.onCatch(ids);
            }
        }
    }
}
