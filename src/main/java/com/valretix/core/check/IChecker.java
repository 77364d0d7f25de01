package com.valretix.core.check;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * What a third-party platform needs in the app: classes, assets, manifest declarations,
 * meta-data and resources. Any getter may return null when nothing of that kind is declared.
 */
public interface IChecker {

    String getName();

    /**
     * Fully qualified names of the SDK classes that must load.
     */
    Collection<String> getClassName();

    Collection<String> getAssets();

    /**
     * Component names that the manifest must declare.
     */
    Collection<String> getManifestDeclare();

    Collection<String> getMetaData();

    /**
     * Keyed by resource type ("drawable", "layout", "xml"), each with entry names.
     */
    Map<String, List<String>> getResource();

    /**
     * The channel event types ("Splash", "Video", ...) the platform supports.
     */
    Collection<String> getSupportType();
}
