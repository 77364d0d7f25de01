package com.valretix.report.oaid.info;

import com.valretix.report.oaid.base.BaseInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Needs of MiitHelper25: the OAID SDK with its com.bun.miitmdid.interfaces listener and its
 * supplier config asset.
 */
public class MiitInfo25 implements BaseInfo {

    @Override
    public List<String> getClassName() {
        return Arrays.asList(
                "com.bun.miitmdid.interfaces.IIdentifierListener",
                "com.bun.miitmdid.core.MdidSdkHelper",
                "com.bun.miitmdid.interfaces.IdSupplier");
    }

    @Override
    public List<String> getAssets() {
        return Collections.singletonList("supplierconfig.json");
    }
}
