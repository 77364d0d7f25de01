/*
 * Helper whose init and getDeviceIds are both empty, so it never calls its listener with any ids.
 */
package com.valretix.report.oaid.miit;

import android.content.Context;

import com.valretix.report.oaid.base.BaseMiiHelper;

/***
 *
 * 空实现，不获取任何 ID
 */
public class TempHelper extends BaseMiiHelper{

    @Override
    public void init(Context context) {


    }

    @Override
    public void getDeviceIds(Context context) {
    }


}
