/*
 * Shows the user's withdrawable balance, fans summary, commission ratio and invite code, and
 * routes its buttons to login, history, withdrawal, the fans list or sharing. refresh drives
 * loading. loadBalance either reuses BalanceCache or asks DataCenter, whose reply comes back
 * through EarningsBalanceCallback to setMoney. loadSummary asks DataCenter for the summary, which
 * EarningsSummaryCallback stores in summary before calling updateSummary and then
 * updateInviteDetail. commissionRatio is shared state: it starts at 0.2, each summary replaces it,
 * and the invite text reads it. Every click case first sends logged-out users to LoginActivity
 * with a toast.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.activity.CashHistoryActivity;
import com.bratelor.findm.activity.FansListActivity;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.WithDrawSelectActivity;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.Invite;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.util.DialogUtils;

public class EarningsView extends BaseView implements OnClickListener {

	private TextView tvMoneyCanUse;// 可提现金额
	private TextView tvFansCount;// 我的粉丝
	private TextView tvFansDetail;// 粉丝贡献
	private MyButton btWithdraw;// 提现
	private MyButton btEarnDetail;// 收益明细
	private TextView tvRatio;// 分成比例
	private TextView tvTasks;// 粉丝任务数
	private TextView tvInviteCode;// 邀请码

	private MyButton btInvite;// 邀请好友
	private TextView tvInviteDetail;// 邀请收益

	/**
	 * Kept as a fraction, not a percent. The default 0.2 shows as 20.0%, and updateSummary
	 * overwrites it with the summary's fans ratio.
	 */
	private float commissionRatio = 0.2f;
	private TextView tvMoney;
	private TextView tvFansMoney;

	public EarningsView(Context context) {
		super(context);
		initView();

	}

	/**
	 * Writes the same amount to both money labels. Zero or negative amounts show as "0.0";
	 * anything else uses the double's default string, so 12.5 shows "12.5".
	 */
	void setMoney(double money) {
		if (money <= 0) {
			tvMoney.setText("0.0");
			tvMoneyCanUse.setText("0.0");
		} else {
			tvMoney.setText(money + "");
			tvMoneyCanUse.setText(money + "");
		}
	}

	/**
	 * Must run before any update method, because it inflates the layout and binds every label
	 * those methods write to. It ends by filling the invite text with the default ratio.
	 */
	private void initView() {
		this.setPagetag(1);
		LayoutInflater.from(context).inflate(R.layout.view_earnings, this);
		tvMoneyCanUse = (TextView) findView(R.id.tv_moneycanuse);

		tvFansCount = (TextView) findView(R.id.tv_fanscount);
		tvFansDetail = (TextView) findView(R.id.tv_fansdetail);
		tvFansMoney = (TextView) findView(R.id.tv_fansmoney);
		tvInviteCode = (TextView) findView(R.id.tv_invitecode);
		tvInviteDetail = (TextView) findView(R.id.tv_invitedetail);
		tvMoney = (TextView) findView(R.id.tv_money);
		tvRatio = (TextView) findView(R.id.tv_ratio);
		tvTasks = (TextView) findView(R.id.tv_tasks);

		tvFansDetail.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		tvFansDetail.getPaint().setAntiAlias(true);// 抗锯齿

		tvFansDetail.setOnClickListener(this);
		btEarnDetail = (MyButton) findView(R.id.mybt_earndetail);

		btInvite = (MyButton) findView(R.id.mybt_invite);
		btWithdraw = (MyButton) findView(R.id.mybt_tixian);

		btEarnDetail.setOnClickListener(this);
		btInvite.setOnClickListener(this);
		btWithdraw.setOnClickListener(this);

		updateInviteDetail();
		 
	}

	/**
	 * Last summary delivered by EarningsSummaryCallback. It stays null until the first reply, so
	 * updateSummary can only run after that callback has set it.
	 */
	Invite summary = null;

	/**
	 * The result is not returned here; it arrives later in EarningsSummaryCallback, which updates
	 * this view.
	 */
	private void loadSummary() {
		DataCenter.getInstance().getFansGeneral(context,
				new EarningsSummaryCallback(this));
	}

	/**
	 * Copies the fans money, count and task count into labels and adopts the summary's ratio. The
	 * ratio label multiplies by 100, so 0.2 shows "20.0%".
	 */
	final void updateSummary() {
		commissionRatio = summary.getFansRatio();
		tvFansMoney.setText(summary.getFansMoney() + "");
		tvFansCount.setText(summary.getFansCount() + "");
		tvRatio.setText(commissionRatio * 100 + "%");
		tvTasks.setText(summary.getFansTaskCount() + "");
		commissionRatio = summary.getFansRatio();
	}

	/*
	 * 邀请的收益=“奖励比例”x20
	 * */
	final void updateInviteDetail() {
		// Fills the invite string resource with three values: the ratio as a percent, the fixed
		// base "20", and 20 times the ratio. With the default 0.2 these are "20.0%", "20" and 4.0.
		String inviteText = String.format(getResources().getString(
				R.string.invitedetail), commissionRatio * 100 + "%",
				"20", 20 * commissionRatio);
		tvInviteDetail.setText(inviteText);
	}

	/**
	 * Requests the balance and the summary, then shows the stored invite code. For a logged-out
	 * user the code is blanked, so an old code does not stay on screen.
	 */
	public void refresh() {
		loadBalance();
		loadSummary();
		if (UserPrefs.isLoggedIn(context))
			tvInviteCode.setText(UserPrefs.getInviteCode(context));
		else
			tvInviteCode.setText("");

	}

	/**
	 * Logged out shows 0.0 through setMoney. Logged in reuses the cached balance only when it is
	 * known, positive and the last DataCenter request was under three minutes ago; otherwise a
	 * fresh balance is fetched.
	 */
	public void loadBalance() {
		if (UserPrefs.isLoggedIn(context)) {

			// The age is measured from DataCenter.lastRequestTime; 3 * 60 * 1000 is 180000 ms.
			long elapsed = System.currentTimeMillis() - DataCenter.lastRequestTime;
			// A zero cached balance never counts as fresh, so a user with no money triggers a
			// request on every load.
			if (!BalanceCache.balanceUnknown
					&& BalanceCache.getBalance() > 0 && elapsed < ( 3 * 60 * 1000)) {
				tvMoney.setText( BalanceCache.getBalance() + "");
				tvMoneyCanUse.setText( BalanceCache.getBalance()+ "");
			} else {
				DataCenter.getInstance().getLeftMoney(context,
						new EarningsBalanceCallback(this));
			}
		} else
			setMoney(0);

	}

	/**
	 * Dispatches by view id; ids not listed here fall through without action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybt_earndetail:
			if (!UserPrefs.isLoggedIn(context)) {
				openActivity(LoginActivity.class);
				DialogUtils.showLongToast(context, "请先登录");
			} else
				openActivity(CashHistoryActivity.class);
			break;
		case R.id.mybt_tixian:
			if (!UserPrefs.isLoggedIn(context)) {
				openActivity(LoginActivity.class);
				DialogUtils.showLongToast(context, "请先登录");
			} else {
				// Withdrawal opens only when BalanceCache reports the last withdrawal finished. Otherwise the user
				// is told to wait for the previous withdrawal.
				if (BalanceCache.isLastWithdrawFinished())
					context.startActivity(new Intent(context,
							WithDrawSelectActivity.class));
				else
					DialogUtils.showShortToast(context, "请等上次提现操作完成后才能提现！");
			}

			break;
		case R.id.tv_fansdetail:
			if (!UserPrefs.isLoggedIn(context)) {
				openActivity(LoginActivity.class);
				DialogUtils.showLongToast(context, "请先登录");
			} else
				openActivity(FansListActivity.class);
			break;
		// Sharing needs a non-empty stored invite code. Without one, the user is told to log out
		// and log in again, and no share starts.
		case R.id.mybt_invite:
			if (!UserPrefs.isLoggedIn(context)) {
				openActivity(LoginActivity.class);
				DialogUtils.showLongToast(context, "请先登录");
			} else if (TextUtils.isEmpty(UserPrefs.getInviteCode(context))) {
				DialogUtils.showLongToast(context, "邀请码获取失败，请退出重新登录尝试。");
			} else {
				// Inserts the invite code into the inviteword resource and hands the resulting
				// text to ShareUtils.shareSecret.
				String inviteword = String.format(
						context.getResources().getString(R.string.inviteword),
						UserPrefs.getInviteCode(context) + "");
				ShareUtils.shareSecret(context, inviteword);
			}
			break;

		}
	}

}
