package com.valretix.report.oaid.base;

import java.util.List;

/**
 * What one OAID source needs to work: the classes that must load and the asset files that must
 * exist.
 */
public interface BaseInfo {

    /** The class names that must load, or null when no class is needed. */
    List<String> getClassName();

    /** The asset files that must exist; never null, empty when none is needed. */
    List<String> getAssets();
}
