/*
 * Connects the logged-in user to an offers-wall ad SDK. initYoumi runs only after login. It
 * initialises the ad manager, tags offers with the client id and turns on server callbacks. It
 * also registers two shared listeners, then returns the SDK's config-check result. showOffersWall
 * and showShareWall require a login and re-run init when the config check fails. Each then marks
 * the cached balance unknown and opens its wall. destroyYoumi unregisters the same listener
 * instances.
 */
package com.bratelor.findm.youmi;

import android.content.Context;
import android.content.Intent;

import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.LogUtils;

import wr.oi.db.AdManager;
import wr.oi.db.os.OffersBrowserConfig;
import wr.oi.db.os.OffersManager;
import wr.oi.db.os.PointsChangeNotify;
import wr.oi.db.os.PointsEarnNotify;
import wr.oi.db.os.PointsManager;

public class YoumiManager {
	/**
	 * These are single static instances, so destroyYoumi unregisters exactly the objects that
	 * initYoumi registered.
	 */
	public static PointsChangeNotify balanceListener = new PointBalanceListener();
	public static PointsEarnNotify earnListener = new PointEarnListener();
	
	/**
	 * Appends a String.format result and then the platform line separator. Because the text is
	 * always parsed as a format, a literal % must be escaped.
	 */
	public static void appendFormattedLine(StringBuilder sb, String fmt, Object... args) {
		sb.append(String.format(fmt, args));
		sb.append(System.getProperty("line.separator"));
	}
	public static boolean initYoumi(Context context){
		// Without a login there is no client id to tag offers with, so nothing is initialised and
		// false is returned.
		if(!UserPrefs.isLoggedIn(context)){
			LogUtils.logError("youmi user not login ,youmi initfailed");
			return false ;
		}
		AdManager.getInstance(context).init("YOUR_YOUMI_APP_ID", "YOUR_YOUMI_APP_SECRET");
		OffersManager.setUsingServerCallBack(true);
		// The client id becomes the custom user id that PointEarnListener logs for each order.
		OffersManager.getInstance(context).setCustomUserId(""+UserPrefs.getClientId(context));
		OffersManager.getInstance(context).onAppLaunch();
		PointsManager.getInstance(context).registerNotify(balanceListener);
		PointsManager.getInstance(context).registerPointsEarnNotify(earnListener);
		AdManager.setIsDownloadTipsDisplayOnNotification(false);
		AdManager.setIsInstallationSuccessTipsDisplayOnNotification(false);
		 OffersBrowserConfig.setPointsLayoutVisibility(false);
		boolean weixinApiRegisted = OffersManager.getInstance(context).registerToWx("YOUR_WX_APP_ID");
		LogUtils.logDebug("youmi "+ String.format("注册微信appid %s", weixinApiRegisted ? "成功" : "失败"));
		// The result reflects only the SDK config check; a failed WeChat registration is logged
		// but does not fail init.
		return checkPointsAdConfig(context);
	}
	
	public static boolean checkPointsAdConfig(Context context){
		//检查广告是否配置正确
		boolean checkOffersAdResults = OffersManager.getInstance(context).checkOffersAdConfig();
		LogUtils.logDebug("youmi "+"积分墙是否配置成功？" + checkOffersAdResults+" "+(checkOffersAdResults?"配置成功":"配置失败") );

		return checkOffersAdResults;
	}

	public static void showOffersWall(Context context) {
		if (!UserPrefs.isLoggedIn(context)) {
			DialogUtils.showShortToast(context, "请先登录才能完成任务");
			context.startActivity(new Intent(context,LoginActivity.class));
		} else {
			// A failed check triggers a full re-init. If that also fails, the user is told and
			// diagnostics are logged, but the wall below still opens.
			if (!checkPointsAdConfig(context)) {
				if (!initYoumi(context)) {
					DialogUtils.showShortToast(context, "验证没通过，请联系我们反馈情况,谢谢！");
					logCheckResults(context);
				}
			}
			// The cached balance is marked unknown before the wall opens, since points can be
			// earned there.
			BalanceCache.balanceUnknown = true ;
			OffersManager.getInstance(context).showOffersWall(new OffersWallExitListener());
		}
	}
	
	/**
	 * Unlike showOffersWall, a failed re-init stops here without opening the wall.
	 */
	public static void showShareWall(Context context) {
		if (!UserPrefs.isLoggedIn(context)) {
			DialogUtils.showShortToast(context, "请先登录才能完成任务");
			context.startActivity(new Intent(context,LoginActivity.class));
		} else {
			if (!checkPointsAdConfig(context)  ) {
				if(!initYoumi(context)){
					DialogUtils.showShortToast(context, "验证没通过，请联系我们反馈情况,谢谢！");
					logCheckResults(context);
					return ;
				}
			}
			// Diagnostics are logged on every successful open, not only on failure.
			logCheckResults(context);
			BalanceCache.balanceUnknown = true ;
			OffersManager.getInstance(context).showShareWall(new ShareWallExitListener());
		}
	}

	/**
	 * Removes the static listeners that initYoumi registered and signals app exit to the offers
	 * manager.
	 */
	public static void destroyYoumi(Context context){
		PointsManager.getInstance(context).unRegisterNotify(balanceListener);
		PointsManager.getInstance(context).unRegisterPointsEarnNotify(earnListener);
		OffersManager.getInstance(context).onAppExit();
	}

	public static void logCheckResults(Context context) {
		StringBuilder stringBuilder = new StringBuilder();
		
		// The config check runs again here rather than reusing an earlier result.
		boolean checkOffersAdResults = OffersManager.getInstance(context).checkOffersAdConfig();
		appendFormattedLine(stringBuilder,checkOffersAdResults ? "广告配置结果：正常" :  "广告配置结果：异常，具体异常请查看Log，Log标签：YoumiSdk");
		appendFormattedLine(stringBuilder,"%s服务器回调", OffersManager.isUsingServerCallBack() ? "已经开启" : "没有开启");
		appendFormattedLine(stringBuilder,"%s通知栏下载相关的通知", AdManager.isDownloadTipsDisplayOnNotification() ? "已经开启" : "没有开启");
		appendFormattedLine(stringBuilder,"%s通知栏安装成功的通知", AdManager.isInstallationSuccessTipsDisplayOnNotification() ? "已经开启" : "没有开启");
		appendFormattedLine(stringBuilder,"%s通知栏赚取积分的提示", PointsManager.isEnableEarnPointsNotification() ? "已经开启" : "没有开启");
		appendFormattedLine(stringBuilder,"%s积分赚取的Toast提示", PointsManager.isEnableEarnPointsToastTips() ? "已经开启" : "没有开启");

		LogUtils.logDebug("youmi "+"检查结果 ： "+stringBuilder.toString());
	}
}
