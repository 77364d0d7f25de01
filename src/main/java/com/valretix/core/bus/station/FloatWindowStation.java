/*
 * Turns bus events into human-readable progress lines for a checker module, which is looked up
 * once when the station is built. Each handled event code yields one message with the platform's
 * level name, the action, and the third-party block id. Some codes add an error code and message,
 * and some add the time elapsed since the platform's request time. The message is posted under the
 * platform type and media block id. Three codes instead pass the event's code and params straight
 * through, and unknown codes are ignored.
 */
package com.valretix.core.bus.station;

import com.valretix.commom.utils.TimeUtils;
import com.valretix.core.bus.AdEvent;
import com.valretix.core.bus.AdStation;
import com.valretix.ioc.module.ICheckerPlug;
import com.valretix.ioc.module.base.IModule;
import com.valretix.ioc.module.base.ModuleManager;
import com.valretix.platform.base.BasicPlatform;

/**
 * Float window station 广告信息接口站点
 */
public class FloatWindowStation implements AdStation {

	public static final String SPLIT = "split";

	private ICheckerPlug mCheck;

	public FloatWindowStation() {
		// The module is fetched once here. If it is absent, mCheck stays null for the life of this
		// station.
		IModule module = ModuleManager.getInstance().getModule(ICheckerPlug.class);
		if (module != null) {
			mCheck = (ICheckerPlug) module;
		}
	}

	@Override
	public void onArrival(AdEvent event) {

		// With no checker module, every event is dropped.
		if (mCheck == null)
			return;

		// Platform is null for events from AdBus.postFloatInfo. Only case 8197 avoids
		// dereferencing it.
		BasicPlatform platform = event.getPlatform();

		switch (event.getWhat()) {
		// Request sent.
		case 128:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("发出请求，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append("\n")
							.toString());
			break;
		// Cached. The elapsed time is now minus getRequestTime, formatted by
		// TimeUtils.covertSecond.
		case 2:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("缓存完毕，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append("   历时: ")
							.append(TimeUtils.covertSecond(System.currentTimeMillis() - platform.getRequestTime()))
							.append("\n")
							.toString());
			break;
		case 4:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("展示，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append("\n")
							.toString());
			break;
		case 16:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("关闭，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append("\n")
							.toString());
			break;
		case 8:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("被点击，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append("\n")
							.toString());
			break;
		// Reward status, with event params shown as the status value.
		case 32:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("奖励状态: ")
							.append(event.getParams())
							.append("  广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append("\n")
							.toString());
			break;
		// Load failure, with error code, message and elapsed time since the request.
		case 4098:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("加载失败，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append(" 错误码=")
							.append(event.getCode())
							.append(" 错误信息=")
							.append(event.getMsg())
							.append("   历时: ")
							.append(TimeUtils.covertSecond(System.currentTimeMillis() - platform.getRequestTime()))
							.append("\n")
							.toString());
			break;
		// Pre-load check failure; it has no elapsed time, unlike case 4098.
		case 4097:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("加载前检查失败，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append(" 错误码=")
							.append(event.getCode())
							.append(" 错误信息=")
							.append(event.getMsg())
							.append("\n")
							.toString());
			break;
		case 4099:
			mCheck.postPlatformMessage(platform.getPlatformType()
					, platform.getMediaBlockId()
					, new StringBuilder()
							.append(platform.getLevelName())
							.append("展示失败，广告位: ")
							.append(platform.getThirdPartyBlockId())
							.append(" 错误码=")
							.append(event.getCode())
							.append(" 错误信息=")
							.append(event.getMsg())
							.append("\n")
							.toString());
			break;
		// Sent as config info rather than a platform message.
		case 8198:
			mCheck.postConfigInfo(event.getCode(), event.getMsg());
			break;
		case 8196:
			// The event code stands in for the platform type argument.
			mCheck.postPlatformMessage(event.getCode(),
					platform.getMediaBlockId(),
					event.getMsg());
			break;
		case 8197:
			// Matches postFloatInfo: the code is used as the type and params holds the block id
			// string, so the platform is never touched.
			mCheck.postPlatformMessage(event.getCode(),
					(String) event.getParams(),
					event.getMsg());
			break;
		default:
			break;
		}
	}

}
