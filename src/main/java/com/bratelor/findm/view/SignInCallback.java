/*
 * Handles the lucky-draw reply. A null result or an ERROR action shows a network-failure toast.
 * Any other reply is cached with the click date, and HomeHandler gets code 11 for YES and 12 for
 * anything else. On YES the left money is also stored in BalanceCache, and the owner's balance
 * callback, if set, gets true.
 */
package com.bratelor.findm.view;

import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.data.LuckDrawCache;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.LuckyDraw;
import com.bratelor.findm.result.TriState;
import com.bratelor.findm.util.DialogUtils;

class SignInCallback implements ResultCallback {
	final HomePageView homePageView;
	private final int day;

	SignInCallback(HomePageView homePageView, int day) {
		this.homePageView = homePageView;
		this.day = day;
	}

	@Override
	public void onResult(Object result) {
		LuckyDraw luckyDraw = (LuckyDraw) result;
		// The drawn flag that is saved is true for YES and NO; any other non-ERROR value saves
		// false.
		if (luckyDraw != null && luckyDraw.getLuckyDrawAction() != TriState.ERROR) {
			// day is the date captured at click time, not at reply time.
			LuckDrawCache.saveLuckDraw(homePageView.context,
					(float) luckyDraw.getTodayMoney(), day,
					(luckyDraw.getLuckyDrawAction() == TriState.NO || luckyDraw
							.getLuckyDrawAction() == TriState.YES) ? true
							: false);
			if (luckyDraw.getLuckyDrawAction() == TriState.YES) {
				homePageView.handler.sendEmptyMessage(11);
				BalanceCache.setBalance(luckyDraw.getLeftMoney());
				if (homePageView.refreshLeftMoneyListener != null) {
					homePageView.refreshLeftMoneyListener.onValue(true);
				}
			} else {
				homePageView.handler.sendEmptyMessage(12);
			}
		} else {
			DialogUtils.showToastAsync("抱歉签到失败，请检查网络再尝试！",
					homePageView.context, false);
		}
	}

}
