/*
 * Holds constant name and version strings for each ad platform, one nested interface per platform,
 * plus a comma separator. Interface fields are implicitly public static final, so callers read
 * them as compile-time constants such as PlatformConfigs.ValreTix.NAME without an instance. Each
 * group has a NAME and a VERSION. Several groups add variant names built from the base name with
 * suffixes such as _CY, _V2 and _YS, or with a hyphenated old spelling, and two groups carry a
 * second version field. Some NAME strings repeat across groups, so a name alone does not always
 * identify one group.
 */
package com.valretix.commom.config;

public final class PlatformConfigs {

    /**
     * This single-character separator is a static final String literal, so it is inlined into
     * callers at compile time.
     */
    public static final String SPAN = ",";

    public interface ValreTix {
        String NAME = "Valretix";
        String NAME_YS = "Valretix_YS";
        /**
         * This literal matches SDK_VERSION in ValretixAdsConfig and the Alliance versions, but each
         * is its own literal, so a version change must update all of them.
         */
        String VERSION = "6.10.0.0";
    }

    public interface Alliance {
        String NAME = "Alliance";
        String VERSION = "6.10.0.0";
    }

    public interface MeiZuAlliance {
        String NAME = "MeizuAllicnce";
        String VERSION = "6.10.0.0";
    }

    public interface AdView {
        String NAME = "Adview";
        String VERSION = "4.0.0";
        /**
         * A second version string is kept alongside VERSION, so this group carries two versions.
         */
        String VERSION_INTERNATIONAL = "3.8.7";
    }

    public interface Facebook {
        String NAME = "Facebook";
        String VERSION = "5.3.1";
    }

    public interface IronSource {
        String NAME = "Supersonic";
        String VERSION = "6.7.3";
    }

    public interface TapJoy {
        String NAME = "Tapjoy";
        String VERSION = "11.11.0";
    }

    public interface Aliyun {
        String NAME = "Aliyun";
        String VERSION = "2.12.14";

        /**
         * A second name and version pair is kept in the same group, separate from NAME and
         * VERSION.
         */
        String COMMON_NAME = "Aliyun-common";
        String COMMON_VERSION = "2.4.31";
    }

    public interface Huawei {
        String NAME = "Huawei";
        String NAME_CY = "Huawei_CY";
        String NAME_V2 = "Huawei_V2";
        String VERSION = "13.4.45.308";
    }

    public interface Lenovo {
        String NAME = "LenovoAd";
        String VERSION = "3.3.0";
    }

    public interface MeiZu {
        String NAME = "Meizu";
        String VERSION = "2.8.1.2";
    }

    public interface MintegralX {
        String NAME = "Mobvista";
        String NAME_CY = "Mobvista_CY";
        /**
         * This differs from NAME_CY only by using a hyphen instead of an underscore, and both
         * spellings are separate constants.
         */
        String NAME_CY_OLD = "Mobvista-CY";
        String VERSION = "15.5.4";
    }

    /**
     * This group has the same NAME and variant strings as the group above but a different VERSION.
     */
    public interface Mintegral {
        String NAME = "Mobvista";
        String NAME_CY = "Mobvista_CY";
        String NAME_CY_OLD = "Mobvista-CY";
        String VERSION = "15.5.47";
    }

    public interface Unity {
        String NAME = "Unity";
        String NAME_CY = "Unity_CY";
        String NAME_CY_OLD = "Unity-CY";
        String VERSION = "3.0.1";
    }

    public interface Uniplay {
        String NAME = "Uniplay";
        String NAME_CY = "Uniplay_CY";
        String VERSION = "6.2.7";
    }

    public interface Toutiao {
        String NAME = "Toutiao";
        String NAME_V = "Toutiao_V";
        String NAME_CY = "Toutiao_CY";
        String NAME_CY_OLD = "Toutiao-CY";
        String NAME_YS = "Toutiao_YS";
        String NAME_V2 = "Toutiao_V2";
        /**
         * The V2 set repeats the hyphenated old spelling of NAME_CY_OLD with _V2 appended.
         */
        String NAME_CY_OLD_V2 = "Toutiao-CY_V2";
        String NAME_CY_V2 = "Toutiao_CY_V2";
        String NAME_V3 = "Toutiao_V3";
        String NAME_CY_V3 = "Toutiao_CY_V3";
        String VERSION = "4.0.0.1";
    }

    public interface GDT {
        String NAME = "GDT";
        /**
         * The _New string is kept as NAME_V2_OLD beside NAME_V2, so two different strings exist
         * for the V2 variant.
         */
        String NAME_V2_OLD = "GDT_New";
        String NAME_YS = "GDT_YS";
        String NAME_V2 = "GDT_V2";
        String NAME_CY = "GDT_CY";
        String NAME_V3 = "GDT_V3";
        String VERSION = "4.410.1280";
    }

    /**
     * This group mirrors the one above with the same suffix set and the same VERSION literal,
     * which are separate literals and must each be updated.
     */
    public interface Yingyongbao {
        String NAME = "Yingyongbao";
        String NAME_V2_OLD = "Yingyongbao_New";
        String NAME_YS = "Yingyongbao_YS";
        String NAME_V2 = "Yingyongbao_V2";
        String NAME_CY = "Yingyongbao_CY";
        String NAME_V3 = "Yingyongbao_V3";
        String VERSION = "4.410.1280";
    }

    public interface Vivo {
        String NAME = "Vivo";
        String NAME_YS = "Vivo_YS";
        String NAME_CY = "Vivo_CY";
        String VERSION = "5.2.2.0";
    }

    public interface Baidu {
        String NAME = "Baidu";
        String NAME_V2 = "Baidu_V2";
        String NAME_V3 = "Baidu_V3";
        String VERSION = "5.92";
    }

    public interface XiaoMi {
        String NAME = "Xiaomi";
        String NAME_V2 = "Xiaomi_V2";
        String VERSION = "1.6.2";
    }

    public interface OPPO {
        String NAME = "Oppo";
        String NAME_YS = "Oppo_YS";
        String NAME_CY = "Oppo_CY";
        String VERSION = "3.6.5";
    }

    /**
     * NAME and NAME_CY match the group above; this group has NAME_V2 in place of NAME_YS and its
     * own VERSION.
     */
    public interface OPPOX {
        String NAME = "Oppo";
        String NAME_V2 = "Oppo_V2";
        String NAME_CY = "Oppo_CY";
        String VERSION = "3.9.1";
    }

    public interface JingDong {
        String NAME = "Jingdong";
        String NAME_V2 = "Jingdong_V2";
        String VERSION = "1.2.0";
    }

    public interface SigMob {
        String NAME = "Sigmob";
        String NAME_V2 = "Sigmob_V2";
        String VERSION = "2.18.3";
    }

    public interface Duoku {
        String NAME = "Duoku";
        String VERSION = "3.1.5.0731";
    }

    public interface Tuia {
        String NAME = "Tuia";
        String VERSION = "2.0.1.0";
    }

    public interface XinYi {
        String NAME = "XinYi";
        String VERSION = "2.2.0";
    }

    public interface Vungle {
        String NAME = "Vungle";
        String VERSION = "6.3.18";
    }

    public interface AdMob {
        String NAME = "AdMob";
        String VERSION = "17.1.3";
    }

    public interface Applovin {
        String NAME = "Applovin";
        String VERSION = "9.7.1";
    }

    public interface Adcolony {
        String NAME = "Adcolony";
        String VERSION = "3.3.10";
    }

    public interface InMobi {
        String NAME = "Inmobi";
        String NAME_CY = "Inmobi_CY";
        /**
         * This uses the same hyphenated old spelling as the other groups that have NAME_CY_OLD.
         */
        String NAME_CY_OLD = "Inmobi-CY";
        String VERSION = "8.1.1";
    }

    public interface Kuaishou {
        String NAME = "Kuaishou";
        String NAME_CY = "Kuaishou_CY";
        String NAME_V2 = "Kuaishou_V2";
        String NAME_CY_V2 = "Kuaishou_CY_V2";
        String VERSION = "3.3.15";
    }

    public interface ChartBoost {
        String NAME = "Chartboost";
        String VERSION = "6.5.1";
    }

    public interface Domob {
        String NAME = "Domob";
        String VERSION = "2.1.2";
    }

    public interface QYS {
        String NAME = "QYS";
        String VERSION = "3.1.8";
    }

    public interface Oneway {
        String NAME = "Oneway";
        String VERSION = "2.4.0";
    }

    public interface Shunwan {
        String NAME = "Shunwan";
        String VERSION = "1.0.30";
    }

    public interface Klein {
        String NAME = "Klein";
        String VERSION = "2.2.0.21";
    }

    public interface TxCloudTrial {
        String NAME = "Txshiwan";
        String VERSION = "1.0.5";
    }
}
