/*
 * Reports whether the app package meets an ad platform's requirements and keeps no state between
 * calls. check sorts the checker's requirements into four groups: classes loaded by name, asset
 * files opened, manifest component names and meta-data keys, and resources looked up by type and
 * name. It then joins one line per group. checkPackageName compares either a single package name
 * or every value of a JSON group with the app's own package name, giving one line per comparison.
 */
package com.valretix.commom.utils;

import android.content.Context;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.valretix.core.check.IChecker;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks what the app package holds: the classes, assets, manifest declarations and resources
 * that an ad platform needs, and the package name a platform was registered with.
 */
public class PackageChecker {

    /**
     * One line per kind of requirement of the checker: passed, or what is missing.
     */
    public String check(Context context, IChecker checker) {
        // The declared components are read once up front, so each required manifest name becomes a
        // set lookup.
        Set<String> declared = declaredComponents(context);
        // Null when the application declares no meta-data; the check below then counts every
        // required key as missing.
        Bundle metaData = context.getApplicationInfo().metaData;
        List<String> classes = new ArrayList<>();
        for (String name : orEmpty(checker.getClassName())) {
            try {
                // Loading by name also runs the class's static initialisers, and a LinkageError,
                // such as a class whose dependency is absent, counts as missing.
                Class.forName(name);
            } catch (ClassNotFoundException | LinkageError e) {
                classes.add(name);
            }
        }
        List<String> assets = new ArrayList<>();
        for (String name : orEmpty(checker.getAssets())) {
            if (!isAssetsFileExist(context, name)) {
                assets.add(name);
            }
        }
        List<String> manifest = new ArrayList<>();
        for (String name : orEmpty(checker.getManifestDeclare())) {
            if (!declared.contains(name)) {
                manifest.add(name);
            }
        }
        // Missing meta-data keys go into the same list as missing components, so one "Manifest"
        // line reports both.
        for (String name : orEmpty(checker.getMetaData())) {
            if (metaData == null || !metaData.containsKey(name)) {
                manifest.add(name);
            }
        }
        List<String> resources = new ArrayList<>();
        // The map goes from resource type to names, e.g. "drawable" to ["icon"]; getIdentifier
        // gives 0 when there is no match, and that entry is reported as "drawable/icon".
        if (checker.getResource() != null) {
            for (Map.Entry<String, List<String>> entry : checker.getResource().entrySet()) {
                for (String name : entry.getValue()) {
                    if (context.getResources().getIdentifier(name, entry.getKey(), context.getPackageName()) == 0) {
                        resources.add(entry.getKey() + "/" + name);
                    }
                }
            }
        }
        // Always exactly four lines, each ending in a newline, in the fixed order classes, assets,
        // manifest, resources.
        return line("类", classes) + line("assets", assets) + line("Manifest声明", manifest) + line("资源", resources);
    }

    /**
     * Compares a package name, or each value of a JSON group of platform to package name, with
     * the app's own package.
     */
    public String checkPackageName(Context context, Object packageGroup) {
        String own = context.getPackageName();
        // Anything that is not a JSONObject is cast to String, so callers must pass a String or a
        // JSONObject.
        if (!(packageGroup instanceof JSONObject)) {
            return line("包名 " + packageGroup, TextUtils.equals(own, (String) packageGroup), own);
        }
        JSONObject group = (JSONObject) packageGroup;
        StringBuilder result = new StringBuilder();
        // One line per key, in the order the JSONObject's key iterator gives.
        for (Iterator<String> keys = group.keys(); keys.hasNext(); ) {
            String platform = keys.next();
            String name = group.optString(platform);
            result.append(line(platform + " 包名 " + name, TextUtils.equals(own, name), own));
        }
        return result.toString();
    }

    private static String line(String what, boolean match, String own) {
        return what + (match ? " 与应用包名一致\n" : " 与应用包名 " + own + " 不一致\n");
    }

    private static String line(String kind, List<String> missing) {
        return kind + (missing.isEmpty() ? ": 检查通过\n" : ": 缺少 " + TextUtils.join(", ", missing) + "\n");
    }

    /**
     * A null group is treated as having no requirements, so its line reports a pass.
     */
    private static Collection<String> orEmpty(Collection<String> names) {
        return names == null ? new ArrayList<String>() : names;
    }

    private static Set<String> declaredComponents(Context context) {
        Set<String> names = new HashSet<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES
                            | PackageManager.GET_PROVIDERS | PackageManager.GET_RECEIVERS);
            // Any of the four arrays is null when the package declares none of that kind, which
            // the loop condition below guards against.
            for (ComponentInfo[] components : new ComponentInfo[][]{info.activities, info.services, info.providers, info.receivers}) {
                for (int i = 0; components != null && i < components.length; i++) {
                    names.add(components[i].name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The set comes back empty, so every required component is then reported as missing.
            LogUtil.w("ValretixAds_PackageChecker", "own package not found: " + e.getMessage());
        }
        return names;
    }

    /**
     * True when the app's assets hold the file at path.
     */
    public static boolean isAssetsFileExist(Context context, String path) {
        // The try-with-resources block closes the stream at once; open throws IOException when the
        // path is absent.
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
