/*
 * Holds one mutable, comma-separated string of nine platform names.
 */
package com.valretix.dynamic;

public class ChannelInfo {

    /**
     * 平台名
     */
    public static String sPlatformNames = "Alliance,Valretix,Toutiao,GDT,Baidu,Sigmob,Mobvista,Kuaishou,Jingdong";
}
