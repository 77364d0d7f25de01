/*
 * Central SDK configuration, holding fixed status codes, ad type keys, retry and lifetime values,
 * storage paths and API paths, plus a few mutable global flags. A static block probes three marker
 * files on external storage and sets DEBUG_MODE, DEV_MODE_2 and appMode. Java runs static
 * initializers in textual order, so the host strings declared after that block see the chosen
 * mode, and the API URLs are concatenated from them once. Config observers are kept in a static
 * list and called synchronously by notifyConfigChange.
 */
package com.valretix.commom.config;

import android.os.Environment;
import android.util.Log;

import com.valretix.commom.utils.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ValretixAdsConfig {

    public static final String BRANDMD5 = "128A91D56276A09F9D8F26191DF92639";

    /**
     * This is not final: the static block turns it on when its marker file exists, and any code
     * may reassign it later.
     */
    public static boolean DEBUG_MODE = false;                   // Debug模式

    public static boolean DEV_MODE_2 = false;                   // 开发者工具模式

    public static final String PRODUCT_NAME = "ValreTixAdSDK";      // app名称

    public static final String SDK_VERSION = "6.10.0.0";        // sdk版本
    /*
    * 配置接口重试次数
    * */
    public static final int RETRY_LIMIT = 3;

    public static final int DEFAULT_SUPPORT_NETWORK = 1;

    /**
     * Because this is final, this switch, unlike DEBUG_MODE, cannot change at runtime.
     */
    public static final boolean VERIFY_PERMISSION = false;      // 检测权限开关
    /**
     * 内容全局状态, 初始默认值
     **/
    public static final int STATUS_CODE_INIT = 0;

    /**
     * 正在加载
     */
    public static final int STATUS_CODE_LOADING = STATUS_CODE_INIT + 1;

    /**
     * 加载完成, 可直接展示
     */
    public static final int STATUS_CODE_READY = STATUS_CODE_INIT + 2;

    /**
     * 播放 点击 完成
     */
    public static final int STATUS_CODE_FINISHED = STATUS_CODE_INIT + 3;

    /**
     * 已到达失败节点
     */
    public static final int STATUS_CODE_FAILED = STATUS_CODE_INIT + 4;

    // 用于区分每条日志
    public static final String TAG = "ValretixAds_";

    /**
     * public static constants【adx类型】
     */
    public static final String PRIORIT = "priorit";
    /**
     * 配置信息的生命周期 七天
     */
    public static final long LIFECYCLE = 7 * 24 * 60 * 60 * 1000;

    /**
     * 配置信息生命周期
     */
    public static final long CONFIG_LIFECYCLE = 30 * 60 * 1000;
    /**
     * 上次事件时间
     **/
    public static final String LAST_EVENT_TIME = "last_event_time";


    /**
     * 上次会话id
     */
    public static final String LAST_SESSION_ID = "last_session_id";

    /**
     * These are lowercase ad type keys; each DSP key prefixes dsp to the matching base key.
     */
    public static final String INTERSTITIAL = "interstitial";
    public static final String VIDEO = "video";
    public static final String BANNER = "banner";
    public static final String SPLASH = "splash";
    public static final String NATIVE = "native";
    public static final String DSP_VIDEO = "dspvideo";
    public static final String DSP_INTERSTITIAL = "dspinterstitial";
    public static final String DSP_NATIVE = "dspnative";

    /**
     * 目前有两种ADX类型
     */
    public static final int TYPE_ADX = 1;
    /**
     * 聚合
     */
    public static final int TYPE_AGGR = 2;
    /**
     * 默认主题色
     */
    public static final String DEFAULT_COLOR = "#F2CA0B";

    /**
     * This is read at class init, and each path below is concatenated from the field above it in
     * textual order. For a storage root of /sdcard, AD_VIDEO_ROOT_PATH becomes
     * /sdcard/.skynet/v3/valretix/Video/. The paths are not final, but reassigning AD_ROOT_PATH
     * later leaves the derived paths unchanged.
     */
    public static final String SDCARD_ROOT_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 广告根路径
     **/
    public static String AD_ROOT_PATH = SDCARD_ROOT_DIR + "/.skynet/v3/valretix/";

    /**
     * 插屏广告根路径
     **/
    public static String AD_INTERSTITIAL_ROOT_PATH = AD_ROOT_PATH + "Interstitial/";

    /**
     * 开屏广告根路径
     **/
    public static String AD_SPLASH_ROOT_PATH = AD_ROOT_PATH + "Splash/";

    /**
     * 视频广告根路径
     **/
    public static String AD_VIDEO_ROOT_PATH = AD_ROOT_PATH + "Video/";

    /**
     * Html广告的根路径
     **/
    public static String AD_HTML_ROOT_PATH = AD_ROOT_PATH + "Html/";

    /**
     * Apk安装包广告的根路径
     **/
    public static String AD_APK_ROOT_PATH = AD_ROOT_PATH + "Apk/";

    /**
     * Native广告的根路径
     **/
    public static String AD_NATIVE_ROOT_PATH = AD_ROOT_PATH + "Native/";

    public static String AD_NATIVE_PLATFORM_PATH = AD_NATIVE_ROOT_PATH + "Platform/";

    /**
     * 临时文件扩展名
     **/
    public static String AD_TMP_FILE_EXTENSION = ".tmp";


    /*
     * 判断是测试模式还是release模式，SDK环境
     * */
    public static enum Mode {
        MODE_RELEASE,// 正式模式
        MODE_TEST //测试模式
    }

    /**
     * The static block below assigns this before the host fields read it; afterwards only setMode
     * changes it.
     */
    public static Mode appMode;

    // 存放在记录的key值 LastUpdateTimestamp
    public class KEY {
        /**
         * KEY is an inner class, but its compile-time constant fields are read as
         * ValretixAdsConfig.KEY.<name> without an instance.
         */
        public static final String KEY_LAST_UPDATE_TIMESTAMP = "lastUpdateTimestamp";
        public static final String KEY_3RD_PARTY_INFO = "splash_3rdParthInfo";
        public static final String KEY_3RD_BLOCK_LIST = "splash_3rdBlockList";

        // 视频配置
        public static final String VIDEO_GLOBAL_CONFIG = "video_global_config";

        //开屏广告全局配置
        public static final String SPLASH_GLOBAL_CONFIG = "splash_global_config";
        //原生广告全局配置
        public static final String NATIVE_GLOBAL_CONFIG = "native_global_config";
        //横幅广告全局配置
        public static final String BANNER_GLOBAL_CONFIG = "banner_global_config";
        //插屏广告全局配置
        public static final String INTERSTITIAL_GLOBAL_CONFIG = "interstitial_global_config";
    }

    //初始化环境
    static {
        // Each probe has its own try, so a failure in one leaves its flag false and does not stop
        // the next probe.
        try {
            if (new File(Environment.getExternalStorageDirectory(), "mobgiaddebug.txt").exists()) {
                DEBUG_MODE = true;
                // This also switches LogUtil to debug output, so logging follows the marker file.
                LogUtil.setDebug(true);
            }
        } catch (Exception e) {
            Log.d(PRODUCT_NAME, "Failed to open valretix ads log.");
        }

        try {
            if (new File(Environment.getExternalStorageDirectory(), "mobgiaddev2.txt").exists()) {
                DEV_MODE_2 = true;
            }
        } catch (Exception e) {
            Log.d(PRODUCT_NAME, "Failed to open developer tool.");
        }

        //判断sdcard中有没有mobgiadtest.txt，有的话就切换到测试环境
        File testFile = new File(Environment.getExternalStorageDirectory(), "mobgiadtest.txt");
        // An existing test marker selects MODE_TEST, and otherwise the mode is MODE_RELEASE.
        appMode = testFile.exists() ? Mode.MODE_TEST : Mode.MODE_RELEASE;
    }

    /**
     * These are evaluated once, right after the static block, so a later setMode does not
     * recompute the host strings.
     */
    public static String CONFIG_HOST = appMode == Mode.MODE_RELEASE ? "https://api.example/" : "https://" + (appMode == Mode.MODE_TEST ? "test-api.example/" : "test-api.example/");
    public static String STAT_HOST = appMode == Mode.MODE_RELEASE ? "https://stat.example/" : (appMode == Mode.MODE_TEST ? "https://test-stat.example/" : "https://" + "test-api.example/");

    public static String CONFIG_HOST_CC = appMode == Mode.MODE_RELEASE ? "https://api-cc.example/" : "https://" + (appMode == Mode.MODE_TEST ? "test-api-cc.example/" : "test-api-cc.example/");
    public static String STAT_HOST_CC = appMode == Mode.MODE_RELEASE ? "https://stat-cc.example/" : (appMode == Mode.MODE_TEST ? "https://test-stat-cc.example/" : "https://" + "test-api-cc.example/");

    /**
     * 聚合广告配置请求地址
     */
    public static final String AGGR_API = "adx/v2/intergration";

    /***
     * DSP广告请求的地址
     */
    public static final String DSP_API = "adx/v2/dsp";
    /**
     * 聚合广告配置请求地址
     */
    public static final String AGGR_CONFIG_HOST = CONFIG_HOST + AGGR_API;
    /**
     * Concatenated at class init from the hosts above, so these fix the mode too.
     */
    public static final String AGGR_CONFIG_HOST_CC = CONFIG_HOST_CC + AGGR_API;
    /**
     * dsp广告的请求地址
     */
    public static final String DSP_CONFIG_HOST = CONFIG_HOST + DSP_API;
    public static final String DSP_CONFIG_HOST_CC = CONFIG_HOST_CC + DSP_API;

    /**
     * Bugly AppId
     */
    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
    public static final String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";

    //config配置更新标志
    public static final short CHANGE_DEV = 0;

    /**
     * 配置变更观察者
     */
    public interface ConfigObserver {
        void receiveConfigChanged(short status);
    }

    public static void setMode(Mode mode) {
        appMode = mode;
    }

    /**
     * Each observer is called in registration order on the caller's thread. An observer must not
     * register or remove observers inside receiveConfigChanged, because the for-each over the
     * ArrayList would then throw ConcurrentModificationException.
     */
    public static void notifyConfigChange(short status) {

        for (ConfigObserver observer : configObservers) {
            observer.receiveConfigChanged(status);
        }
    }

    public static void registerObserver(ConfigObserver configObserver) {
        // There is no duplicate check: an observer registered twice receives every change twice,
        // and removeObserver removes only one copy.
        configObservers.add(configObserver);
    }

    public static void removeObserver(ConfigObserver configObserver) {
        configObservers.remove(configObserver);
    }

    /**
     * This is declared after the methods that use it, but its static initializer runs during class
     * init, before outside callers can reach those methods.
     */
    private static List<ConfigObserver> configObservers = new ArrayList<>();


    /**
     * Mintegral平台状态
     */
    public static boolean mintegralStatus = false;

    /**
     * Adview平台状态
     */
    public static boolean adviewStatus = true;

    /**
     * baidu平台是否初始化
     */
    public static boolean isBaiduInit = false;

    /* 联想平台初始化状态*/
    public static boolean lenovoStatus = false;


}
