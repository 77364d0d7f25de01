/*
 * Gets the OAID through DevicesIDsHelper, which reports back via the AppIdsUpdater callback
 * OnIdsAvalid. init does nothing, so getDeviceIds alone starts the lookup.
 */
package com.valretix.report.oaid.miit;

import android.content.Context;
import android.text.TextUtils;

import com.valretix.commom.utils.LogUtil;
import com.valretix.oaid.helpers.DevicesIDsHelper;
import com.valretix.report.oaid.base.APPIDS;
import com.valretix.report.oaid.base.BaseMiiHelper;

/***
 *
 * 通过 DevicesIDsHelper 获取 OAID
 */
public class MiitHelperSelf extends BaseMiiHelper implements DevicesIDsHelper.AppIdsUpdater{
    private static final String TAG = "ValretixAds_MiitHelperSelf";
    @Override
    public void init(Context context) {

    }

    @Override
    public void getDeviceIds(Context context) {
        try {
            DevicesIDsHelper helper = new DevicesIDsHelper(this);
            helper.getOAID(context);
        }catch (Exception e){
            LogUtil.e(TAG,"getDeviceIds: "+e.getMessage());
            // Because isSupport is false, this call returns at once and the listener is not
            // notified.
            OnIdsAvalid("-1",false);
        }
    }

    @Override
    public void OnIdsAvalid(String ids, boolean isSupport) {
        if(!isSupport){
            return;
        }
        if(TextUtils.isEmpty(ids))
            return;
        //取第一行的第一个字段作为 OAID
        String[] split = ids.split("\n");
        // For "ABC 123\nXYZ" the first line is "ABC 123", and its first space-separated field,
        // "ABC", becomes the OAID.
        String oaid = split[0].split(" ")[0];
        if (_listener != null) {
            APPIDS appIds = new APPIDS();
            // This helper reports AAID and VAID as "-1" every time.
            appIds.setAAID("-1");
            appIds.setVAID("-1");
            appIds.setOAID(oaid);
            _listener.onCatch(appIds);
        }
    }
}
