/*
 * Title bar holding a title, a back text, a login button, and head, share and message icons. It
 * handles its own clicks: message opens MessageListActivity and login opens LoginActivity. Clicks
 * on back, share, message and login are also forwarded to the optional listener from
 * setOnItemClickListener, so the host screen can react. updateLoginState and updateShareState set
 * the visibility of the login button, head and share icons from the UserPrefs login state, and
 * need calling again whenever that state changes.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.activity.LoginActivity;
import com.bratelor.findm.activity.MessageListActivity;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.util.LogUtils;

/**
 * 标题头
 */
public class HeaderView extends BaseView implements OnClickListener {

	private TextView tvTitle;
	private ImageView ivHead;
	private ImageView ivShare;
	private ImageView ivMessage;
	private MyButton btToLogin;
	private TextView tvBack;
	/**
	 * Optional host listener; while it is null, clicks run only the built-in actions. It receives
	 * the clicked child view, so the host can switch on that view's id.
	 */
	private OnClickListener onItemClickListener;

	public HeaderView(Context context) {
		super(context);
		initView();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_header, this, true);
		tvBack = (TextView)findView(R.id.tv_back);
		btToLogin = (MyButton) findView(R.id.mybt_tologin);
		tvTitle = (TextView) findView(R.id.tv_title);
		ivHead = (ImageView) findView(R.id.iv_head);
		ivShare = (ImageView) findView(R.id.iv_share);

		ivMessage = (ImageView) findView(R.id.iv_message);
		// The message icon starts hidden; only setIvMessageImgResource shows it.
		ivMessage.setVisibility(View.GONE);
		
		ivMessage.setOnClickListener(this);

		ivShare.setOnClickListener(this);
		ivHead.setOnClickListener(this);
		
		tvBack.setOnClickListener(this);
		btToLogin.setOnClickListener(this);
	}
	
	/**
	 * Logged in hides the login button; logged out shows it. The head icon is INVISIBLE in both
	 * cases, so it keeps its layout space.
	 */
	public void updateLoginState()
	{
		if(UserPrefs.isLoggedIn(context))
		{
			btToLogin.setVisibility(View.INVISIBLE);
			ivHead.setVisibility(View.INVISIBLE);
		}
		else
		{
			btToLogin.setVisibility(View.VISIBLE);
			ivHead.setVisibility(View.INVISIBLE);
		}
		 LogUtils.logDebug("viewheaker updateLoginState "+UserPrefs.isLoggedIn(context));
	}
	/**
	 * Variant for share pages. The head is GONE, and the login state picks either the share icon
	 * or the login button; each hidden one uses GONE and takes no space.
	 */
	public void updateShareState()
	{
		ivHead.setVisibility(View.GONE);
		if(UserPrefs.isLoggedIn(context))
		{
			btToLogin.setVisibility(View.GONE);
			ivShare.setVisibility(View.VISIBLE);
	
		}
		else
		{
			btToLogin.setVisibility(View.VISIBLE);
			ivShare.setVisibility(View.GONE);
		}
	}

	public MyButton getBtToLogin() {
		return btToLogin;
	}
	
	public ImageView getIvHead() {
		return ivHead;
	}

	public ImageView getIvMessage() {
		return ivMessage;
	}

	public TextView getTvBack() {
		return tvBack;
	}

	public TextView getTvTitle() {
		return tvTitle;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_message:
				if(onItemClickListener!=null)
					onItemClickListener.onClick(v);
				// The listener runs before MessageListActivity starts.
				openActivity(MessageListActivity.class); 
				break;
			case R.id.tv_back://返回键
				if(onItemClickListener!=null)
					onItemClickListener.onClick(v);
				break;
			case R.id.mybt_tologin://登录
				// Here the login activity starts before the listener is told, the reverse of the
				// message-icon order.
				HeaderView.this.context.startActivity(new
				Intent(HeaderView.this.context, LoginActivity.class));
				if(onItemClickListener!=null)
					onItemClickListener.onClick(v);
				break;
			case R.id.iv_share:
				if(onItemClickListener!=null)
					onItemClickListener.onClick(v);
				break;
		}
	}
	
	/**
	 * 设置消息图标
	 * 
	 * @param resId
	 */
	public void setIvMessageImgResource(int resId) {
		// Showing the icon here undoes the GONE set in initView.
		ivMessage.setVisibility(View.VISIBLE);
		ivMessage.setImageResource(resId);
	}
 
	public void setOnItemClickListener(OnClickListener listener) {
		this.onItemClickListener = listener;
	}
	
	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	/**
	 * Values other than VISIBLE, INVISIBLE or GONE are ignored and leave the back text as it was.
	 */
	public void setTvBackVisible(int visibility) {
		if(visibility == View.VISIBLE||visibility ==View.INVISIBLE||visibility==View.GONE)
			tvBack.setVisibility(visibility);
	}
}
