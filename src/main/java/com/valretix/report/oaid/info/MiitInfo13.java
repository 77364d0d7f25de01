package com.valretix.report.oaid.info;

import com.valretix.report.oaid.base.BaseInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Needs of MiitHelper13: the OAID SDK with JLibrary, its com.bun.supplier listener and its
 * supplier config asset.
 */
public class MiitInfo13 implements BaseInfo {

    @Override
    public List<String> getClassName() {
        return Arrays.asList(
                "com.bun.miitmdid.core.JLibrary",
                "com.bun.supplier.IIdentifierListener",
                "com.bun.miitmdid.core.MdidSdkHelper",
                "com.bun.supplier.IdSupplier");
    }

    @Override
    public List<String> getAssets() {
        return Collections.singletonList("supplierconfig.json");
    }
}
