/*
 * Builds the account tab. It shows the username and a single login/logout button and sends each
 * row tap to an activity. Rows that need an account send logged-out users to LoginActivity
 * instead; the password row also shows a toast, and the withdraw row also checks BalanceCache. The
 * exit button clears the login through UserPrefs and notifies an optional UserLoginListener, or
 * opens login when nobody is logged in. initViews does not set the name or button text;
 * refreshUserInfo sets both from UserPrefs.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.listener.UserLoginListener;

import com.bratelor.findm.R;
import com.bratelor.findm.activity.AboutActivity;
import com.bratelor.findm.activity.CashHistoryActivity;
import com.bratelor.findm.activity.ChangePwdActivity;
import com.bratelor.findm.activity.AboutActivity;
import com.bratelor.findm.activity.FansListActivity;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.MyTaskHistory;
import com.bratelor.findm.activity.WithDrawSelectActivity;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.util.DialogUtils;

/**
 * 我的Tab
 */
public class MinePageView extends BaseView implements View.OnClickListener {
	private RelativeLayout taskHistoryLayout;
	private RelativeLayout fansLayout;
	private RelativeLayout cashDetailLayout;
	private RelativeLayout withdrawLayout;
	private RelativeLayout changePwdLayout;
	private RelativeLayout aboutLayout;
	private RelativeLayout contactLayout;
	private TextView usernameText;
	private MyButton exitButton;
	/**
	 * Set by the owner through setLogoutListener; logout calls its loginout with null after
	 * clearing the stored login.
	 */
	private UserLoginListener logoutListener;

	public MinePageView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		// Tag 1 here; HomePageView sets 0.
		setPagetag(1);
		LayoutInflater.from(context).inflate(R.layout.view_mine, this);
		usernameText = (TextView) findView(R.id.tv_username);
		exitButton = (MyButton) findView(R.id.mybt_userexit);
		exitButton.setOnClickListener(this);
		taskHistoryLayout = (RelativeLayout) findView(R.id.rl_taskhistory);
		cashDetailLayout = (RelativeLayout) findView(R.id.rl_crashdetail);
		fansLayout = (RelativeLayout) findView(R.id.rl_fansdetail);
		withdrawLayout = (RelativeLayout) findView(R.id.rl_tixian);
		changePwdLayout = (RelativeLayout) findView(R.id.rl_changepd);
		aboutLayout = (RelativeLayout) findView(R.id.rl_about);
		contactLayout = (RelativeLayout) findView(R.id.rl_contact);

		aboutLayout.setOnClickListener(this);
		contactLayout.setOnClickListener(this);
		changePwdLayout.setOnClickListener(this);
		cashDetailLayout.setOnClickListener(this);
		taskHistoryLayout.setOnClickListener(this);
		fansLayout.setOnClickListener(this);
		withdrawLayout.setOnClickListener(this);

	}

	/**
	 * One button serves both actions. When logged out it opens login. When logged in it clears the
	 * stored login and then calls logoutListener if one is set. The button label comes only from
	 * refreshUserInfo.
	 */
	private void logout() {
		if (!UserPrefs.isLoggedIn(context)) {
			openActivity(LoginActivity.class);
		} else {
			UserPrefs.clearLogin(context);
			if (logoutListener!=null) {
				logoutListener.loginout(null);}
		}
	}

	/**
	 * Logged out shows an empty name and the login label; logged in shows the stored username and
	 * the logout label.
	 */
	public void refreshUserInfo() {
		if (UserPrefs.isLoggedIn(context)) {
			usernameText.setText(UserPrefs.getUsername(context));
			exitButton.setText("退出登录");
		} else {
			usernameText.setText("");
			exitButton.setText("登录");
		}
	}

	public UserLoginListener getLogoutListener() {
		return logoutListener;
	}

	@Override
	public void onClick(View v) {
		// Rows fall into three groups: login-gated rows, the about and contact rows, which both
		// open AboutActivity without a login check, and the exit button.
		switch (v.getId()) {
		case R.id.rl_changepd:
			if (UserPrefs.isLoggedIn(context)) {
				openActivity(ChangePwdActivity.class);
			} else {
				// Of the gated rows, only this one also shows a toast saying the user is not
				// logged in.
				openActivity(LoginActivity.class);
				DialogUtils.showShortToast(context, "您还没登录呢");
			}

			break;
		case R.id.rl_taskhistory:
			if (UserPrefs.isLoggedIn(context)) {
				openActivity(MyTaskHistory.class);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_fansdetail:
			if (UserPrefs.isLoggedIn(context)) {
				openActivity(FansListActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_crashdetail:
			if (UserPrefs.isLoggedIn(context)) {
				openActivity(CashHistoryActivity.class);
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_tixian:
			if (UserPrefs.isLoggedIn(context)) {
				// Withdrawal opens only while BalanceCache.isLastWithdrawFinished() is true. Otherwise the
				// user is told to wait for the previous withdrawal.
				if(BalanceCache.isLastWithdrawFinished()){
				openActivity(WithDrawSelectActivity.class);}else{
					DialogUtils.showShortToast(context, "请等上次提现操作完成后才能提现！");
				}
			} else {
				openActivity(LoginActivity.class);
			}
			break;
		case R.id.rl_about:
			openActivity(AboutActivity.class);
			break;
		case R.id.rl_contact:
			openActivity(AboutActivity.class);
			break;
		case R.id.mybt_userexit:
			logout();
			break;
		default:
			break;
		}
	}

	public void setLogoutListener(UserLoginListener logoutListener) {
		this.logoutListener = logoutListener;
	}

}
