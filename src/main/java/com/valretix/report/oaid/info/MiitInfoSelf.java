package com.valretix.report.oaid.info;

import com.valretix.report.oaid.base.BaseInfo;

import java.util.Collections;
import java.util.List;

/**
 * Needs of MiitHelperSelf: nothing, so it is always supported and is the last fallback.
 */
public class MiitInfoSelf implements BaseInfo {

    @Override
    public List<String> getClassName() {
        return null;
    }

    @Override
    public List<String> getAssets() {
        return Collections.emptyList();
    }
}
