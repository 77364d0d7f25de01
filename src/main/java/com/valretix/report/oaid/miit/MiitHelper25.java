/*
 * Same flow as MiitHelper13, but for the SDK layout whose listener and supplier types sit in the
 * interfaces package. init builds a proxy for that listener and registers it via InitSdk.
 * OnSupport then reads the OAID by reflection and reports it to the inherited _listener. Unlike
 * MiitHelper13, init makes no InitEntry call before InitSdk. Reflective failures in init are
 * thrown to the caller, while failures in OnSupport are caught and reported as an OAID of "-1".
 */
package com.valretix.report.oaid.miit;

import android.content.Context;

import com.valretix.commom.utils.ReflectHelper;
import com.valretix.report.oaid.base.APPIDS;
import com.valretix.report.oaid.base.BaseMiiHelper;
import com.valretix.report.oaid.miit.dynamic.MiltProxy25;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/***
 *
 * 通过反射和动态代理接入 com.bun.miitmdid.interfaces 版本的 SDK，获取 OAID
 */
public class MiitHelper25 extends BaseMiiHelper{
    private MiltProxy25 mProxy;
    private Object mListener;
    @Override
    public void init(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        /**创建监听的代理类*/
        Class<?> listenerClass = ReflectHelper.getClass("com.bun.miitmdid.interfaces.IIdentifierListener");
        mProxy = new MiltProxy25(this);
        // Calls the SDK makes on this proxy land in MiltProxy25.invoke, which forwards only
        // OnSupport back here.
        mListener = Proxy.newProxyInstance(this.getClass().getClassLoader(), new Class[]{listenerClass},mProxy);
        //这里new代理的时候要和反射对应
        Class mdidSdkHelper = ReflectHelper.getClass("com.bun.miitmdid.core.MdidSdkHelper");
        Method initSdk = mdidSdkHelper.getMethod("InitSdk", Context.class, boolean.class, listenerClass);
        initSdk.invoke(null,context,true,mListener);
    }

    @Override
    public void getDeviceIds(Context context) {
    }

    /***
     * IIdentifierListener.OnSupport 的回调，由动态代理转发过来
     * @param supported
     * @param idSupplier
     */
    public void OnSupport(boolean supported,Object idSupplier){
        if(idSupplier==null){
            if (_listener != null) {
                APPIDS  ids = new APPIDS();
                ids.setOAID("-1");
                _listener.onCatch(ids);
            }
            return;
        }
        try{
            Method getOAID = ReflectHelper.getMethod("com.bun.miitmdid.interfaces.IdSupplier", "getOAID");
            // getOAID is resolved against the supplier interface and invoked on whatever object
            // the SDK passed. A type mismatch or a non-String result lands in the catch below and
            // becomes "-1".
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
