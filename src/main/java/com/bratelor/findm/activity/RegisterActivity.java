/*
 * Registers a user by phone number, SMS code and password, with an optional invite code.
 * requestSmsCode checks the phone number and sends it to DataCenter.checkUsername, and doRegister
 * checks every field before it builds a User and calls DataCenter.register. Both show their first
 * error as a toast and in messageView. An SMS countdown runs on timerHandler with message code
 * 120. It starts in initViews, and onDestroy removes pending messages with that code. The count is
 * kept in the static smsCountdown field, so it is not tied to a single instance.
 */
package com.bratelor.findm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.model.User;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.view.HeaderView;
import com.bratelor.findm.view.MyButton;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
	private MyButton registerButton;
	private EditText phoneInput,smsCodeInput,passwordInput, inviteCodeInput;
	TextView messageView;
	TextView smsButton;
	private HeaderView header;
	
	private ImageView eyeIcon;
	private boolean passwordVisible = false;
	
	/**
	 * Static, so the countdown value is shared by every instance of this screen.
	 */
	static int smsCountdown = 0;

	/**
	 * The handler is built with this so it can reach the SMS button and the countdown.
	 */
	Handler timerHandler = new RegisterCountdownHandler(this);

	private void register(final User user)
	{
		// The user object is also given to the callback, so the result handler has the submitted
		// details.
		DataCenter.getInstance().register(user, context, new RegisterResultCallback(this, user));
	}

	private void initViews()
	{
		smsButton = (TextView)findView(R.id.tv_getsmscode);
		registerButton = (MyButton)findView(R.id.mybt_register);
		smsButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		passwordInput = (EditText) findView(R.id.edt_password);
		inviteCodeInput = (EditText) findView(R.id.edt_password2);
		phoneInput = (EditText)findView(R.id.edt_tel);
		smsCodeInput = (EditText)findView(R.id.edt_smscode);
		messageView = (TextView) findView(R.id.tv_loginmsg);
		eyeIcon = (ImageView) findView(R.id.iv_eyes);
		eyeIcon.setOnClickListener(this);
		header = (HeaderView)findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("注册账号");
		header.updateLoginState();
		showHint();
		// A message with code 120 is queued with no delay, so the countdown handler runs right
		// after the views are set up.
		timerHandler.sendMessageDelayed(timerHandler.obtainMessage(120), 0);
	}
	
	private void doRegister()
	{
		String phoneStr = phoneInput.getText().toString().trim();
		String codeStr = smsCodeInput.getText().toString().trim();
		String passwordStr = passwordInput.getText().toString().trim();
		String inviteCode = inviteCodeInput.getText().toString().trim();
		String message = "";
		// The hint is restored first, so an older error does not stay on screen during a new
		// attempt.
		showHint();
		message = validatePhone();
		if (!TextUtils.isEmpty(message))
		{
			DialogUtils.showShortToast(context, message);
			messageView.setText(message);
			return;
		}
		// The checks run in order and only the first failure is reported: empty code, empty
		// password, then length. A trimmed password of 6 to 16 characters passes, so abc12 with 5
		// characters gets the too-short message.
		if (TextUtils.isEmpty(codeStr))
		{
			message = "验证码不能为空";
		}else if(TextUtils.isEmpty(passwordStr)){
			message = "密码不能为空";
		}else if(passwordStr.length()<6){
			message = "密码不得小于6位";
		}else if(passwordStr.length()>16){
			message = "密码不得大于16位";
		}
		if (!TextUtils.isEmpty(message))
		{
			DialogUtils.showShortToast(context, message);
			messageView.setText(message);
			return;
		}
		messageView.setText("正在注册中，请稍后...");

		User user = new User(0, phoneStr, passwordStr,codeStr,"",0.0f);
		// The trimmed invite code is attached as it is, even when it is empty.
		if(inviteCode!=null)
		{
			user.setMyInviteCode(inviteCode);
		}
		register(user);

	}
	
	private void showHint()
	{
		messageView.setText("提示：密码只能使用6到16位字母或数字");
	}
	
	private void requestSmsCode()
	{
		String phoneStr = phoneInput.getText().toString().trim();
		String message = "";
		messageView.setText("");
		// The message text turns red and stays red for the following messages on this screen.
		messageView.setTextColor(Color.RED);
		message = validatePhone();
		if (!TextUtils.isEmpty(message))
		{
			DialogUtils.showShortToast(context, message);
			messageView.setText(message);
			return;
		}
		// The button is disabled before the request so that a second tap cannot send another one
		// while the check is running, and this method does not turn it back on.
		smsButton.setClickable(false);
		showDefaultLoadingDialog();
		DataCenter.getInstance().checkUsername(phoneStr, true, context, new RegisterCodeCallback(this));
		
	}

	
	/**
	 * Returns an error text for the phone number, or an empty string if it is valid.
	 */
	private String validatePhone()
	{
		// Only the length and the first character are checked. For example, 12345678901 passes,
		// while 01234567890 fails because it starts with 0, and a 10-character entry fails the
		// length check.
		String phoneStr = phoneInput.getText().toString().trim();
		String tips = "";
		if(TextUtils.isEmpty(phoneStr)){
			tips = "电话号码不能为空";
		}else{
			if(phoneStr.length()!=11)
			{
				tips = "电话号码格式不对";
			}else{
				char prefix = phoneStr.charAt(0);
				if(prefix=='0')
				{
					tips = "电话号码格式不对";
				}
			}
		}
		return tips;
	}
	
	private void togglePasswordVisibility()
	{
		// The flag is flipped first, so the branch below uses the new state: when it is true the
		// password is shown as plain text, otherwise it is masked.
		passwordVisible = !passwordVisible;
		if (passwordVisible)
		{
			eyeIcon.setImageResource(R.drawable.img_pdvisible);
			passwordInput.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else
		{
			eyeIcon.setImageResource(R.drawable.img_pdinvisible);
			passwordInput.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
		passwordInput.postInvalidate();
		// Keep the cursor at the end after switching the transformation
		CharSequence charSequence = passwordInput.getText();
		if (charSequence instanceof Spannable)
		{
			Spannable spannable = (Spannable) charSequence;
			Selection.setSelection(spannable, charSequence.length());
		}
	}

	
	@Override
	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.tv_getsmscode:
			requestSmsCode();
			break;
		case R.id.iv_eyes:
			this.togglePasswordVisibility();
			break;
		case R.id.mybt_register:
			doRegister();
			break;
		case R.id.tv_back:
			
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initViews();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// The header's login state is refreshed each time the screen comes back.
		header.updateLoginState();
	}

	@Override
	protected void onDestroy()
	{
		// the next screen's onCreate takes the countdown on
		timerHandler.removeMessages(120);
		super.onDestroy();
	}
	

}
