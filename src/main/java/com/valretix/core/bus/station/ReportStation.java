/*
 * Sends ad events to the report backend on a small background thread pool. onArrival, called for
 * every bus event, queues an AutoReportTask only when the platform maps the event code to a report
 * event. The two report methods queue tasks built from an event copy or from a prepared report
 * bean. Each task fills a ReportInfoBuilder with block, DSP, SSP, ad and user info and posts it
 * through ReportHelper. Events are copied before queuing because the bus recycles them after
 * onArrival returns.
 */
package com.valretix.core.bus.station;

import android.text.TextUtils;

import com.valretix.adutil.network.ReportHelper;
import com.valretix.commom.config.ValretixAdsConfig;
import com.valretix.commom.parse.AdData;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdStation;
import com.valretix.core.report.BaseReportBean;
import com.valretix.core.report.IReportFiller;
import com.valretix.core.report.TheaterReportDataFiller;
import com.valretix.platform.base.BasicPlatform;
import com.valretix.report.info.ReportInfoBuilder;
import com.valretix.room.valretix.adx.base.AdxPlan;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ReportStation implements AdStation {
    /**
     * Two fixed threads with an unbounded queue, so submissions are never rejected. Reports run
     * off the caller's thread, and two reports may run in parallel and finish in any order.
     */
    Executor executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>());

    /**
     * 上报任务
     */
    private static abstract class ReportTask implements Runnable {

        protected AdEvent event = null;

        @Override
        public void run() {
            if (event != null) {
                reportEvent(event);
            } else {
                doReport();
            }
        }

        protected void doReport() {

        }

        protected void reportEvent(AdEvent event) {

            // 事件32的参数为false时不上报
            if (event.getWhat() == 32) {
                // Event 32 must carry a Boolean in params. A false value suppresses the report.
                if (!(Boolean) event.getParams()) {
                    return;
                }
            }
            BasicPlatform platform = event.getPlatform();
            ReportHelper helper = ReportHelper.getInstance();
            ReportInfoBuilder builder = new ReportInfoBuilder().setEventType(platform.getReportEvent(event.getWhat()));
            if (!TextUtils.isEmpty(platform.getMediaBlockId())) {
                String blockId = platform.getMediaBlockId();
                // For platform type 1, report codes "03" and "04" are sent with block id "-1"
                // instead of the media block id.
                if (platform.getPlatformType() == 1 && (platform.getReportEvent(event.getWhat()).equals("03")
                        || platform.getReportEvent(event.getWhat()).equals("04"))) {
                    blockId = "-1";
                }
                builder.setBlockId(blockId);
            }
            if (!TextUtils.isEmpty(platform.getThirdPartyBlockId())) {
                builder.setThirdBlockID(platform.getThirdPartyBlockId());
            }
            // A positive level is appended to the name: name "abc" with level 2 gives dsp id
            // "abc2", and level 0 gives "abc".
            builder.setDspId(platform.getThirdPartyLevel() > 0 ? platform.getName() + platform.getThirdPartyLevel() : platform.getName());
            builder.setDspVersion(platform.getPlatformVersion() + "");
            builder.setAdType(platform.getPlatformType());
            if(platform.isDSP()){
                // For DSP platforms, fillAdInfo may overwrite the dsp id set just above with the
                // ad info's own value.
                fillPlatformInfo(builder,platform);
            }else{
                builder.setSspType(ValretixAdsConfig.TYPE_AGGR);
            }
            // The checker report is made before user info and cache data are added to the builder.
            helper.reportChecker(builder);
            filler.fillUserInfo(builder, platform.getPlatformType());
            // 保存命中数据用于缓存上报
            if (platform.getReportEvent(event.getWhat()).equals("05")) {
                // Report code "05" stores cache data except for platform type 4. Code "04" records
                // the request time instead.
                if (platform.getPlatformType() != 4) {
                    filler.fillCachePlatform(builder, platform.getPlatformType(), platform.getMediaBlockId());
                }
            } else if (platform.getReportEvent(event.getWhat()).equals("04")) {
                builder.recordCacheTime(platform.getRequestTime());
            }
            helper.postReport(builder);
        }

        /**
         * DSP平台上报时填充广告信息
         * @param builder 上报的builder
         * @param platform 广告平台
         */
        protected void fillPlatformInfo(ReportInfoBuilder builder, BasicPlatform platform) {
            builder.setSspType(ValretixAdsConfig.TYPE_ADX);
            if(platform.getExtraInfo() != null
                    && platform.getExtraInfo() instanceof AdData.AdInfo
                    ){
                AdData.AdInfo info = (AdData.AdInfo) platform.getExtraInfo();
                fillAdInfo(builder,info);
            }
        }

        protected void fillAdInfo(ReportInfoBuilder builder, AdData.AdInfo adInfo) {
            if(adInfo != null){
                // getBasicInfo must be non-null whenever adInfo is set.
                builder.setBidId(adInfo.getpBidId())
                        .setDspId(adInfo.getpDspId())
                        .setOutBidId(adInfo.getpOutBidId())
                        .setAdId(adInfo.getBasicInfo().getAdId())
                        .setPrice(adInfo.getBasicInfo().getPrice())
                        .setCurrency(adInfo.getBasicInfo().getCurrency())
                        .setOriginalityId(adInfo.getBasicInfo().getOriginalityId())
                        .setChargeType(adInfo.getBasicInfo().getChargeType());

            }

        }

        protected static final IReportFiller filler = new TheaterReportDataFiller();

    }

    private static class ReportBeanTask extends ReportTask {
        BaseReportBean reportBean;
        /**
         * A separate filler instance from the one inherited from ReportTask.
         */
        private static final IReportFiller filler2 = new TheaterReportDataFiller();

        public ReportBeanTask(BaseReportBean bean) {
            this.reportBean = bean;
        }

        public ReportBeanTask(AdEvent event) {
            // Copied because AdBus recycles the event after the stations return. The copy is later
            // sent through reportEvent, not doReport.
            this.event = AdEvent.copyFrom(event);
        }

        @Override
        protected void doReport() {
            ReportHelper helper = ReportHelper.getInstance();
            // Used only by the bean constructor, where event stays null. The event type and block
            // id come from the bean rather than a platform.
            ReportInfoBuilder builder = new ReportInfoBuilder().setEventType(reportBean.getReportEventType());
            if (!TextUtils.isEmpty(reportBean.getOurBlockId())) {
                builder.setBlockId(reportBean.getOurBlockId());
            }
            filler2.fillUserInfo(builder, reportBean.getPlatformType());
            builder.setSspType(reportBean.getSsType());
            // Ad info is added only for SSP type 1 with an AdInfo or an ADX plan extra.
            if (reportBean.getSsType() == ValretixAdsConfig.TYPE_ADX &&
                    reportBean.getExtraInfo() instanceof AdData.AdInfo) {
                AdData.AdInfo info = (AdData.AdInfo) reportBean.getExtraInfo();
                fillAdInfo(builder, info);
            } else if (reportBean.getSsType() == ValretixAdsConfig.TYPE_ADX && reportBean.getExtraInfo() instanceof AdxPlan) {
                AdxPlan plan = (AdxPlan) reportBean.getExtraInfo();
                builder.setBidId(plan.getBidId())
                        .setDspId(plan.getDspId())
                        .setOutBidId(plan.getpOutBidId())
                        .setAdId(plan.getAdid())
                        .setPrice(plan.getPrice())
                        .setCurrency(plan.getCurrency())
                        .setOriginalityId(plan.getOriginalityId())
                        .setChargeType(plan.getChargeType());
            }
            helper.postReport(builder);
        }

    }

    private static class AutoReportTask extends ReportTask {

        private AutoReportTask(AdEvent event) {
            // The event is copied only when the platform supports auto-reporting this code.
            // Otherwise event stays null and run does nothing.
            if (event.getPlatform().supportAutoReport(event.getWhat())) {
                this.event = AdEvent.copyFrom(event);
            }
        }
    }

    public static ReportStation getInstance() {
        return ReportStationHolder.instance;
    }

    private ReportStation() {
    }

    @Override
    public void onArrival(AdEvent event) {
        // Events without a platform, such as those from postFloatInfo, are ignored.
        if (event == null || event.getPlatform() == null) {
            return;
        }
        // First filter: the platform must map the code to a non-empty report event. AutoReportTask
        // applies the supportAutoReport check second.
        if (!TextUtils.isEmpty(event.getPlatform().getReportEvent(event.getWhat()))) {
            executor.execute(new AutoReportTask(event));
        }
    }

    public void report(AdEvent event) {
        // Unlike onArrival, this path skips both the report-event and supportAutoReport checks.
        executor.execute(new ReportBeanTask(event));
    }

    public void report(BaseReportBean reportBean) {
        executor.execute(new ReportBeanTask(reportBean));
    }

    private static class ReportStationHolder {
        static ReportStation instance = new ReportStation();
    }
}
