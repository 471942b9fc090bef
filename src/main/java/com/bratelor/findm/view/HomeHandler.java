/*
 * Applies the home page's UI updates for three message codes posted by the draw and
 * message-loading callbacks, reading and writing HomePageView's package-visible fields directly.
 * Codes 11 and 12 show a lucky-draw toast and refresh the draw label. Code 13 sets the header
 * message icon and chooses whether the message strip or the separator button is visible.
 */
package com.bratelor.findm.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bratelor.findm.R;
import com.bratelor.findm.data.LuckDrawCache;
import com.bratelor.findm.model.UserMessage;
import com.bratelor.findm.db.MessageDbManager;
import com.bratelor.findm.util.DialogUtils;

class HomeHandler extends Handler{

	final HomePageView homePageView;
	
	HomeHandler(HomePageView homePageView) {
		this.homePageView = homePageView;
	}
	
	// 11: draw succeeded, 12: already drawn today, 13: messages loaded
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 11:
			float money = LuckDrawCache.getLuckDrawMoney(homePageView.context);
			if (money > 0) {
				DialogUtils.showShortToast(homePageView.context,
						"恭喜您成功抽到：" + money);
			} else {
				DialogUtils.showShortToast(homePageView.context, "恭喜您抽奖成功");
			}
			homePageView.updateLuckyDrawText();
			break;
		case 12:
			DialogUtils.showShortToast(homePageView.context, "今天已经抽奖了！");
			homePageView.updateLuckyDrawText();
			break;
		case 13:
			// A non-empty list first gets the plain message icon; the loop below switches it to
			// the new-message icon if any message is unread.
			if(homePageView.messages != null && homePageView.messages.size()>0){
				homePageView.header.setIvMessageImgResource(R.drawable.img_message);
				if (homePageView.refreshHeaderMessageListener != null) {
					homePageView.refreshHeaderMessageListener.onValue(R.drawable.img_message);
				}
			}else{
				homePageView.messageLayout.setVisibility(View.GONE);
				homePageView.separatorButton.setVisibility(View.VISIBLE);
			}
			// The read-marked result replaces the list before the scan, so the loop checks each
			// message's read flag as the database manager set it.
			homePageView.messages = MessageDbManager.getInstance(homePageView.context)
					.markReadStatus(homePageView.messages);
			// show the first unread message
			for (int i = 0; i < homePageView.messages.size(); i++) {
				if (!((UserMessage) homePageView.messages.get(i)).isReadFlag()) {
					homePageView.messageView.setMessage((UserMessage) homePageView.messages.get(i));
					homePageView.messageLayout.setVisibility(View.VISIBLE);
					homePageView.separatorButton.setVisibility(View.GONE);
					homePageView.header.setIvMessageImgResource(R.drawable.img_messagenew);
					if (homePageView.refreshHeaderMessageListener != null) {
						homePageView.refreshHeaderMessageListener.onValue(R.drawable.img_messagenew);
					}
					// Returning here keeps the strip visible; the lines after the loop would hide
					// it again.
					return;
				}
			}
			// Reached when no message is unread, including an empty list: the strip is hidden, the
			// separator shown, and any icon set above stays.
			homePageView.messageLayout.setVisibility(View.GONE);
			homePageView.separatorButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

}
