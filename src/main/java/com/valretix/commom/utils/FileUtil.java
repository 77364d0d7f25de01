package com.valretix.commom.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File-system helpers.
 */
public class FileUtil {

    /**
     * The files and folders in dirPath, and with isRecursive those of every sub-folder too. A
     * path that is not a folder gives an empty list.
     */
    public static List<File> listFilesInDir(String dirPath, boolean isRecursive) {
        List<File> list = new ArrayList<>();
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            list.add(file);
            if (isRecursive && file.isDirectory()) {
                list.addAll(listFilesInDir(file.getAbsolutePath(), true));
            }
        }
        return list;
    }
}
