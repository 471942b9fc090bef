/*
 * Builds the home tab: a header, an invite icon, a daily lucky-draw tile, a contact tile, a
 * message strip and four task tiles. Each click goes either to a small listener class or to
 * onClick here. Network work goes through DataCenter with callback objects that store results in
 * this view's package-visible fields and post codes to HomeHandler, which makes the UI changes.
 * Draw state lives in LuckDrawCache and is checked against the logged-in username and today's
 * yyyyMMdd date. refresh rereads the draw label and reloads messages, and the owner may set
 * callbacks for header-icon and balance updates.
 */
package com.bratelor.findm.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.activity.AboutActivity;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.MessageListActivity;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.LuckDrawCache;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.callback.BooleanCallback;
import com.bratelor.findm.callback.IntCallback;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.util.DialogUtils;

import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HomePageView extends BaseView implements View.OnClickListener {
	private ProgressDialog loadingDialog;
	private ImageView postIcon;
	private RelativeLayout luckyDrawLayout;
	private RelativeLayout contactUsLayout;
	private TextView luckyDrawText;
	private TextView luckyDrawMoneyText;
	private RelativeLayout taskTypeOneLayout;
	private RelativeLayout taskTypeTwoLayout;
	private RelativeLayout taskTypeThreeLayout;
	private RelativeLayout taskTypeFourLayout;

	HeaderView header;
	MessageView messageView;
	RelativeLayout messageLayout;
	MyButton separatorButton;

	private TextView taskOneName;
	private TextView taskTwoName;
	private TextView taskThreeName;
	private TextView taskFourName;

	private TextView taskOneDesc;
	private TextView taskTwoDesc;
	private TextView taskThreeDesc;
	private TextView taskFourDesc;

	private ImageView taskOneIcon;
	private ImageView taskTwoIcon;
	private ImageView taskThreeIcon;
	private ImageView taskFourIcon;

	/**
	 * Raw List that starts empty, so code 13 finds no messages before the first load.
	 * MessagesLoadCallback replaces it with the fetched page, and HomeHandler replaces it again
	 * with the read-marked result.
	 */
	List messages = new ArrayList<>();

	/**
	 * Optional extra listener; onClick passes every click to it before handling the click here.
	 */
	private OnClickListener outClickListener;

	/**
	 * Optional owner callbacks. The first gets the header message drawable id from HomeHandler,
	 * and the second gets true after a successful draw stores the new balance.
	 */
	IntCallback refreshHeaderMessageListener;
	BooleanCallback refreshLeftMoneyListener;
	
	/**
	 * The no-argument Handler constructor that HomeHandler implicitly calls binds it to the Looper
	 * of the thread that builds this view, so callbacks can post codes to it.
	 */
	Handler handler = new HomeHandler(this);

	public HomePageView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_homepage, this);

		header = (HeaderView) findView(R.id.view_header);

		postIcon = (ImageView) findView(R.id.iv_post);
		postIcon.setOnClickListener(this);
		// Tag 0 here; MinePageView sets 1.
		setPagetag(0);

		loadingDialog = DialogUtils.createProgressDialog(context,
				"提示：", "加载更多数据中，请稍后...", false);
		luckyDrawLayout = (RelativeLayout) findView(R.id.rl_luckydraw);
		contactUsLayout = (RelativeLayout) findView(R.id.rl_contactus);
		luckyDrawLayout.setOnClickListener(this);
		contactUsLayout.setOnClickListener(this);
		luckyDrawText = (TextView) findView(R.id.tv_luckydraw);
		luckyDrawMoneyText = (TextView) findView(R.id.tv_luckydrawmoney);
		messageView = (MessageView) findView(R.id.view_message);
		messageView.setOnClickListener(this);
		messageLayout = (RelativeLayout) findView(R.id.rl_messages);
		// The strip starts hidden and the separator shown, the same state HomeHandler restores
		// when no message is unread.
		messageLayout.setVisibility(View.GONE);
		separatorButton = (MyButton) findView(R.id.seprate_taskitems);
		separatorButton.setVisibility(View.VISIBLE);

		initTaskItems();
	}

	/**
	 * Handles three cases. A logged-out user is sent to login with a toast. A logged-in user
	 * without an invite code only gets a toast. Otherwise the code is formatted into the
	 * inviteword string and shared. InviteClickListener also calls this.
	 */
	final void inviteFriend() {
		if (!UserPrefs.isLoggedIn(context)) {
			openActivity(LoginActivity.class);
			DialogUtils.showShortToast(context, "请先登录");
		} else if (TextUtils.isEmpty(UserPrefs.getInviteCode(context))) {
			DialogUtils.showShortToast(context, "邀请码获取失败，请退出重新登录尝试。");
		} else {
			String inviteText = String
					.format(context.getResources().getString(
							R.string.inviteword), UserPrefs
							.getInviteCode(context) + "");
			ShareUtils.shareSecret(context, inviteText);
		}

	}

	/**
	 * A logged-out user goes to login and the method returns early. The server is asked only when
	 * hasDrawnToday is false, so a second tap on the same day sends no request.
	 */
	private void onLuckyDrawClick() {
		if (!UserPrefs.isLoggedIn(context)) {
			openActivity(LoginActivity.class);
			DialogUtils.showShortToast(context, "抽奖需要先登录");
			return;
		}
		// The date as yyyyMMdd. It is taken here so the saved draw date is the click day, not the
		// reply day.
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		if (hasDrawnToday()) {
			DialogUtils.showShortToast(context, "今天已经抽奖,明天再来吧！");
		} else {
			DataCenter.getInstance().luckyDraw(context,
					new SignInCallback(this, today));
		}
	}

	/**
	 * Asks for message page 0; MessagesLoadCallback stores the result and posts code 13.
	 */
	private void getMessages() {
		DataCenter.getInstance().getMessagePage(context, 0,
				new MessagesLoadCallback(this));
	}
	

	/**
	 * True only when the cached draw belongs to the current username, was flagged drawn, and its
	 * stored date is today's. Another account on the same device gets false.
	 */
	private boolean hasDrawnToday() {
		String lastuser = LuckDrawCache.getLuckDrawUser(context);
		float lastMoney = LuckDrawCache.getLuckDrawMoney(context);
		int lastdate = LuckDrawCache.getLuckDrawDate(context);
		boolean hasDrawn = LuckDrawCache.isLuckDrawn(context);
		// Uses the same yyyyMMdd integer format that onLuckyDrawClick passes to be saved, so
		// equality means the same calendar day in the device's default time zone.
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		return !TextUtils.isEmpty(lastuser)
				&& lastuser.equals(UserPrefs.getUsername(context))
				&& lastdate == today && hasDrawn ? true : false;
	}

	/**
	 * Every tile layout uses the same child ids, so each child is looked up inside its own tile
	 * instead of through findView on the whole page.
	 */
	private void initTaskItems() {
		taskTypeOneLayout = (RelativeLayout) findView(R.id.item_tasktype1);
		taskTypeTwoLayout = (RelativeLayout) findView(R.id.item_tasktype2);
		taskTypeThreeLayout = (RelativeLayout) findView(R.id.item_tasktype3);
		taskTypeFourLayout = (RelativeLayout) findView(R.id.item_tasktype4);

		taskOneName = (TextView) taskTypeOneLayout
				.findViewById(R.id.tv_tasktypename);
		taskTwoName = (TextView) taskTypeTwoLayout
				.findViewById(R.id.tv_tasktypename);
		taskThreeName = (TextView) taskTypeThreeLayout
				.findViewById(R.id.tv_tasktypename);
		taskFourName = (TextView) taskTypeFourLayout
				.findViewById(R.id.tv_tasktypename);

		taskOneDesc = (TextView) taskTypeOneLayout
				.findViewById(R.id.tv_tasktypedescrible);
		taskTwoDesc = (TextView) taskTypeTwoLayout
				.findViewById(R.id.tv_tasktypedescrible);
		taskThreeDesc = (TextView) taskTypeThreeLayout
				.findViewById(R.id.tv_tasktypedescrible);
		taskFourDesc = (TextView) taskTypeFourLayout
				.findViewById(R.id.tv_tasktypedescrible);

		taskOneIcon = (ImageView) taskTypeOneLayout
				.findViewById(R.id.iv_tasktypeicon);
		taskTwoIcon = (ImageView) taskTypeTwoLayout
				.findViewById(R.id.iv_tasktypeicon);
		taskThreeIcon = (ImageView) taskTypeThreeLayout
				.findViewById(R.id.iv_tasktypeicon);
		taskFourIcon = (ImageView) taskTypeFourLayout
				.findViewById(R.id.iv_tasktypeicon);

		taskOneName.setText("试玩赚钱");
		taskTwoName.setText("注册赚钱");
		taskThreeName.setText("邀请赚钱");
		taskFourName.setText("转发赚钱");

		taskOneDesc.setText("试用应用还能赚钱");
		taskTwoDesc.setText("任务单价高");
		taskThreeDesc.setText("邀请好友拿奖金");
		taskFourDesc.setText("好友分享也能赚钱");

		taskOneIcon.setImageResource(R.drawable.btn_play);
		taskTwoIcon.setImageResource(R.drawable.btn_task);
		taskThreeIcon.setImageResource(R.drawable.btn_invite);
		taskFourIcon.setImageResource(R.drawable.btn_share);

		// Click handlers by position. The fourth item, 转发赚钱, opens the share wall through
		// ShareTaskClickListener.
		taskTypeOneLayout.setOnClickListener(new TrialTaskClickListener(this));
		taskTypeTwoLayout.setOnClickListener(new AllTaskClickListener(this));
		taskTypeThreeLayout.setOnClickListener(new InviteClickListener(this));
		taskTypeFourLayout.setOnClickListener(new ShareTaskClickListener(this));
	}

	public void setupHeader() {
		header.updateLoginState();
		header.setTitle("天天兼职");
		header.setTvBackVisible(View.INVISIBLE);
	}

	/**
	 * The draw label updates at once from the cache; messages update later, when the reply posts
	 * code 13.
	 */
	public void refresh() {
		updateLuckyDrawText();
		getMessages();
	}
	
	/**
	 * Posts code 13 without fetching again, so the icon and strip logic reruns over the current
	 * messages list.
	 */
	public void notifyMessageChanged(){
		handler.sendEmptyMessage(13);
	}

	/**
	 * Chooses one of three labels. Logged in, drawn today and money above zero shows the amount,
	 * for example +0.5 for a cached 0.5. Drawn today with zero or less shows the drawn text
	 * without an amount. Any other state shows the default draw text and hides the amount.
	 */
	public void updateLuckyDrawText() {
		if (UserPrefs.isLoggedIn(context) && hasDrawnToday()) {
			float money = LuckDrawCache.getLuckDrawMoney(context);
			if (money > 0) {
				luckyDrawText.setText("今天抽到");
				luckyDrawMoneyText.setText("+" + money);
				luckyDrawMoneyText.setVisibility(View.VISIBLE);
			} else {
				luckyDrawText.setText("今天已抽奖");
				luckyDrawMoneyText.setVisibility(View.GONE);
			}
		} else {
			luckyDrawText.setText("天天抽奖");
			luckyDrawMoneyText.setVisibility(View.GONE);
		}
	}

	public HeaderView getViewHeader() {
		return header;
	}

	@Override
	public void onClick(View v) {
		// The outer listener sees each click first, including ids that the switch below does not
		// handle.
		if (outClickListener != null)
			outClickListener.onClick(v);
		switch (v.getId()) {
		case R.id.iv_post:
			inviteFriend();
			break;
		case R.id.rl_luckydraw:
			onLuckyDrawClick();
			break;
		case R.id.rl_contactus:
			openActivity(AboutActivity.class);
			break;
		// A tap on the message strip view opens the message list.
		case R.id.view_message:
			openActivity(MessageListActivity.class);
			break;
		default:
			break;
		}
	}

	public void setOutOnClickListener(OnClickListener outClickListener) {
		this.outClickListener = outClickListener;
	}
	
	public void setRefreshHeaderMessageListener(IntCallback refreshHeaderMessageListener) {
		this.refreshHeaderMessageListener = refreshHeaderMessageListener;
	}
	public void setRefreshLeftMoneyListener(BooleanCallback refreshLeftMoneyListener) {
		this.refreshLeftMoneyListener = refreshLeftMoneyListener;
	}

}
