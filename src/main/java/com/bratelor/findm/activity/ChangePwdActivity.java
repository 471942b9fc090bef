/*
 * Resets a password with an SMS code. initViews binds the fields, locks the phone field when a
 * stored username exists and posts message 120 to ChangePwdHandler at once. The SMS link checks
 * the phone through DataCenter with ChangePwdCodeCallback. submit validates the input and sends a
 * User to DataCenter.changePassword, with ChangePwdResultCallback handling the result. onDestroy
 * removes pending 120 messages so none reaches the handler after the screen is gone.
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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.User;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.view.HeaderView;
import com.bratelor.findm.view.MyButton;

/**
 * 忘了密码
 * 
 */
public class ChangePwdActivity extends BaseActivity implements OnClickListener {

	private EditText phoneEdit;
	private EditText smsCodeEdit;
	private EditText passwordEdit;
	private EditText password2Edit;

	TextView messageView;

	private MyButton submitButton;
	private HeaderView header;
	
	TextView smsButtonView;
	private ImageView eyeView;

	private boolean passwordVisible = false;

	/**
	 * 修改密码请求
	 * 
	 */
	private void requestChangePwd(final User user) {
		DataCenter.getInstance().changePassword(user,
				context, new ChangePwdResultCallback(this, user));
	}

	private void initViews() {
		smsButtonView = (TextView) findView(R.id.tv_getsmscode);
		submitButton = (MyButton) findView(R.id.mybt_register);
		smsButtonView.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		passwordEdit = (EditText) findView(R.id.edt_password);
		password2Edit = (EditText) findView(R.id.edt_password2);
		phoneEdit = (EditText) findView(R.id.edt_tel);
		smsCodeEdit = (EditText) findView(R.id.edt_smscode);
		messageView = (TextView) findView(R.id.tv_loginmsg);

		eyeView = (ImageView) findView(R.id.iv_eyes);
		eyeView.setOnClickListener(this);

		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("修改密码");
		header.updateLoginState();

		
		// A stored username fills the phone field and disables editing, so the code request and
		// submit use that number; with none stored, the user types it.
		String username = UserPrefs.getString(context,
				"username");
		if (TextUtils.isEmpty(username)) {
			phoneEdit.setEnabled(true);
		} else {
			phoneEdit.setEnabled(false);
		}
		phoneEdit.setText(username);
		phoneEdit.setTextColor(Color.GRAY);

		showPasswordHint();

		// A delay of 0 queues the message for a later turn of the handler's loop rather than
		// handling it inline during initViews.
		handler.sendMessageDelayed(handler.obtainMessage(120), 0); // 立即触发handler消息
	}

	private void submit() {
		String tel = phoneEdit.getText().toString().trim();
		String smscode = smsCodeEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String password2 = password2Edit.getText().toString().trim();

		showPasswordHint();

		// Checks run in order, and only the first failing one is reported. For example, code
		// "1234" with both passwords "abc12" passes the first three checks and fails on length,
		// since 5 is under 6; lengths 6 through 16 pass. The phone number is not checked here.
		String error = "";
		if (TextUtils.isEmpty(smscode)) {
			error = "验证码不能为空";
		} else if (TextUtils.isEmpty(password)
				|| TextUtils.isEmpty(password2)) {
			error = "密码或确认密码不能为空";
		} else if (!password.equals(password2)) {
			error = "密码输入不一致";
		} else if (password.length() < 6 || password2.length() < 6) {
			error = "密码不得小于6位";
		} else if (password.length() > 16 || password2.length() > 16) {
			error = "密码不得大于16位";
		}

		if (!TextUtils.isEmpty(error)) {
			DialogUtils.showShortToast(context, error);
			this.messageView.setText(error);
			return;
		}

		messageView.setText("正在修改中，请稍后...");

		User user = new User(0, tel, password, smscode,
				"", 0);
		requestChangePwd(user);
	}

	private void showPasswordHint() {
		messageView.setText("提示：密码只能使用6到16位字母或数字");
	}

	/**
	 * Static, so one value is shared by every instance of this screen and outlives each of them.
	 */
	static int counter = 0;

	Handler handler = new ChangePwdHandler(this);

	private void requestSmsCode() {
		String tel = phoneEdit.getText().toString().trim();

		messageView.setText("");
		messageView.setTextColor(Color.RED);
		// Disabled before the request so repeated taps cannot start overlapping checks.
		smsButtonView.setClickable(false);

		showDefaultLoadingDialog();
		DataCenter.getInstance().checkUsername(
				tel, false, context, new ChangePwdCodeCallback(this));
	}

	private void togglePasswordVisible() {
		passwordVisible = !passwordVisible;
		if (passwordVisible) {
			eyeView.setImageResource(R.drawable.img_pdvisible);
			passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			password2Edit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			eyeView.setImageResource(R.drawable.img_pdinvisible);
			passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
			password2Edit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		// postInvalidate requests a redraw so the new masking shows, and it may be called from any
		// thread.
		passwordEdit.postInvalidate();
		password2Edit.postInvalidate();

		
		// Changing the transformation method can move the cursor, so it is put back at the end of
		// whichever password field has focus; an EditText's text is Editable and so passes the
		// Spannable check.
		CharSequence text = null;
		if (password2Edit.isFocused()) {
			text = password2Edit.getText();
		} else {
			text = passwordEdit.getText();
		}
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_getsmscode:
			requestSmsCode();
			break;
		case R.id.iv_eyes:
			togglePasswordVisible();
			break;
		case R.id.tv_back:
			this.finish();
			break;
		case R.id.mybt_register:
			submit();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_changepwd);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// the next screen's onCreate takes the countdown on
		handler.removeMessages(120);
		super.onDestroy();
	}
}
