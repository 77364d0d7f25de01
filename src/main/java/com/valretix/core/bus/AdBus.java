/*
 * Routes ad events inside the SDK to two kinds of receivers. Stations are observers that see
 * events first. A dispatcher is chosen by the event platform's type. The bus is a lazily created
 * singleton whose station list always starts with ReportStation. The developer and float-window
 * stations are added on request, each at most once. onEvent sends an event to the stations, then
 * to one dispatcher, then recycles it. The post helpers feed only the stations.
 */
package com.valretix.core.bus;

import com.valretix.commom.utils.LogUtil;
import com.valretix.core.bus.station.DeveloperStation;
import com.valretix.core.bus.station.FloatWindowStation;
import com.valretix.core.bus.station.ReportStation;
import com.valretix.platform.base.BasicPlatform;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 广告内部各个模块间同步消息处理的任务的分发管理
 */
public class AdBus
{
    public static AdBus getInstance()
    {
        return AdBusHolder.instance;
    }

    private AdBus()
    {
        // ReportStation is present from construction. Other stations are added only through the
        // setUp methods.
        mStations.add(ReportStation.getInstance());
    }

    /**
     * 将event事件分发给各个station处理
     */
    private void eventToStation(AdEvent event)
    {
        for (AdStation station : mStations)
        {
            station.onArrival(event);
        }
    }

    public void onEvent(AdEvent event)
    {
        // Station Logic
        eventToStation(event);
        // Logic deal with
        AdEventDispatcher dispatcher = mDispatchers.get(event.getPlatform().getPlatformType());
        if (dispatcher != null)
        {
            dispatcher.dispatchEvent(event);
        }
        else
        {
            LogUtil.d(TAG, "dispatchEvent() but have nor dispatcher can deal with, the channel type is "
                    + event.getPlatform().getPlatformType());
        }
        // recycle
        event.recycle();
    }

    /**
     * 向后台传递调试信息
     */
    public void postDebugInfo(BasicPlatform platform, String debugInfo)
    {
        // Without the developer station, debug info is dropped and no event is obtained.
        if (mSpecialStationNameSet.contains(DeveloperStation.class.getName()))
        {
            AdEvent ev = AdEvent.obtain(platform, 8195);
            ev.setMsg(debugInfo + DeveloperStation.getBaseInfoString(platform));
            onEvent(ev);
        }
    }

    public void postFloatInfo(String blockId, int code, String message)
    {
        // No platform is attached, and the block id travels in params. The event reaches only the
        // stations and is neither dispatched nor recycled here.
        AdEvent ev = AdEvent.obtain(null, 8197);
        ev.setMsg(message);
        ev.setCode(code);
        ev.setParams(blockId);
        eventToStation(ev);
    }

    /**
     * 通知station相关事件
     * @param platform platform instance
     * @param what event type
     * @param code code
     * @param msg msg
     */
    public void postSimplyInfoToStation(BasicPlatform platform, int what, int code, String msg)
    {
        // Like postFloatInfo, this reaches stations only and bypasses dispatchers and recycling.
        AdEvent ev = AdEvent.obtain(platform, what);
        ev.setMsg(msg);
        ev.setCode(code);
        eventToStation(ev);
    }

    /**
     * 为广告平台类型配置一个分发器
     *
     * @param what       广告平台类型
     * @param dispatcher 事件分发器
     */
    public void register(int what, AdEventDispatcher dispatcher)
    {
        synchronized (mDispatchers)
        {
            // The first dispatcher registered for a type wins. Later registrations for the same
            // type are silently ignored.
            if (mDispatchers.containsKey(what))
            {
                return;
            }
            mDispatchers.put(what, dispatcher);
        }
    }

    public void setUpDeveloperStation()
    {
        // The outer check skips locking once the station exists. The inner check stops two threads
        // from both adding it.
        if (!mSpecialStationNameSet.contains(DeveloperStation.class.getName()))
        {
            // 检查开发者功能
            synchronized (this)
            {

                if (!mSpecialStationNameSet.contains(DeveloperStation.class.getName()))
                {
                    mStations.add(new DeveloperStation());
                    mSpecialStationNameSet.add(DeveloperStation.class.getName());
                }
            }

        }
    }

    public void setUpFloatWindowStation()
    {
        if (!mSpecialStationNameSet.contains(FloatWindowStation.class.getName()))
        {
            synchronized (this)
            {
                // Same double check as for the developer station, keeping one FloatWindowStation
                // at most.
                if (!mSpecialStationNameSet.contains(FloatWindowStation.class.getName()))
                {
                    mStations.add(new FloatWindowStation());
                    mSpecialStationNameSet.add(FloatWindowStation.class.getName());
                }
            }

        }
    }

    /**
     * The holder class is loaded on first getInstance call, which creates the bus once.
     */
    private static class AdBusHolder
    {
        private static final AdBus instance = new AdBus();
    }

    private Map<Integer, AdEventDispatcher> mDispatchers = new ConcurrentHashMap<>();

    /**
     * Copy-on-write lets eventToStation iterate while a setUp method adds a station.
     */
    private List<AdStation> mStations = new CopyOnWriteArrayList<>();

    private Set<String> mSpecialStationNameSet = new HashSet<>();

    private static final String TAG = "ValretixAds_AdBus";
}
