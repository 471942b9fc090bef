/*
 * Logs in with a phone number and password. initViews binds the fields and header, then
 * prefillUsername fills the phone field from UserPrefs. The login button runs attemptLogin, which
 * validates locally and sends a User to DataCenter.login, with LoginResultCallback handling the
 * result. Other taps open registration or the change-password screen, toggle masking or close the
 * screen.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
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
import com.bratelor.findm.util.EditTextUtils;
import com.bratelor.findm.view.HeaderView;
import com.bratelor.findm.view.MyButton;

/**
 * 登陆界面
 * 
 */
public class LoginActivity extends BaseActivity implements OnClickListener {

	private EditText usernameEdit;
	private EditText passwordEdit;

	private MyButton loginButton;
	private MyButton toRegisterButton;
	private TextView forgetPwdView;

	private HeaderView header;

	TextView messageView;
	private ImageView eyeView;

	private boolean passwordVisible = false;

	/**
	 * 登陆请求
	 * 
	 */
	private void requestLogin(final User user) {
		DataCenter.getInstance().login(user, context,
				new LoginResultCallback(this, user));
	}

	private void initViews() {
		loginButton = (MyButton) findView(R.id.mybt_login);
		loginButton.setOnClickListener(this);
		toRegisterButton = (MyButton) findView(R.id.mybt_toregister);
		toRegisterButton.setOnClickListener(this);

		passwordEdit = (EditText) findView(R.id.edt_password);
		usernameEdit = (EditText) findView(R.id.edt_username);
		messageView = (TextView) findView(R.id.tv_loginmsg);

		forgetPwdView = (TextView) findView(R.id.tv_forgetpwd);
		// setFlags replaces every paint flag, which drops anti-aliasing, so the next line turns it
		// back on.
		forgetPwdView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdView.getPaint().setAntiAlias(true);
		forgetPwdView.setOnClickListener(this);

		eyeView = (ImageView) findView(R.id.iv_eyes);
		eyeView.setOnClickListener(this);

		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("登录账号");
		header.updateLoginState();
		header.getBtToLogin().setVisibility(View.INVISIBLE);

	}

	private void attemptLogin() {

		// 获取用户输入的数据
		String username = usernameEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();

		// Cleared first so an earlier error does not linger while validation runs.
		messageView.setText("");
		// Username errors are checked first and return early, so a bad phone number hides any
		// password problem.
		String error = checkUsername();
		if (!TextUtils.isEmpty(error)) {
			DialogUtils.showShortToast(context, error);
			messageView.setText(error);
			return;
		} else {
			// The password must be non-empty and 6 to 16 characters after trimming; for example,
			// "abc12" fails at 5 characters while "abcdef" passes, and character types are not
			// checked.
			if (TextUtils.isEmpty(password)) {
				error = "密码不能为空";
			} else if (password.length() < 6) {
				error = "密码不得小于6位";
			} else if (password.length() > 16) {
				error = "密码不得大于16位";
			}
			if (!TextUtils.isEmpty(error)) {
				DialogUtils.showShortToast(context, error);
				messageView.setText(error);
				return;
			}
		}

		messageView.setText("正在登录中，请稍后...");
		// Only the trimmed username and password are filled; the remaining constructor arguments
		// are zero or empty strings.
		User user = new User(0, username, password, "", "", 0);
		requestLogin(user);
	}

	private String checkUsername() {
		String username = usernameEdit.getText().toString().trim();
		String error = "";
		// Example: "12345678901" has 11 characters and starts with '1', so it passes;
		// "01234567890" fails the leading-zero check and "1234" fails the length check. The
		// characters themselves are not checked to be digits, so eleven letters would pass.
		if (TextUtils.isEmpty(username)) {
			error = "电话号码不能为空";
		} else if (username.length() != 11) {
			error = "电话号码格式不对";
		} else if (username.charAt(0) == '0') {
			error = "电话号码格式不对";
		}
		return error;
	}

	private void togglePasswordVisible() {
		passwordVisible = !passwordVisible;
		if (passwordVisible) {
			eyeView.setImageResource(R.drawable.img_pdvisible);
			passwordEdit
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		} else {
			eyeView.setImageResource(R.drawable.img_pdinvisible);
			passwordEdit
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		}
		passwordEdit.postInvalidate();

		// Moves the caret to the end so it does not stay elsewhere after the transformation swap.
		EditTextUtils.moveCursorToEnd(passwordEdit);
	}

	public void prefillUsername() {
		
		String username = UserPrefs.getUsername(context);
		// With no stored username, the field is left as laid out.
		if (!TextUtils.isEmpty(username)) {
			usernameEdit.setText(username);
			EditTextUtils.moveCursorToEnd(usernameEdit);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybt_login:
			attemptLogin();
			break;
		case R.id.mybt_toregister:
			startActivity(new Intent(context, RegisterActivity.class));
			break;
		case R.id.tv_back:
			this.finish();
			break;
		case R.id.iv_eyes:
			togglePasswordVisible();
			break;
		case R.id.tv_forgetpwd:
			startActivity(new Intent(context, ChangePwdActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_login);
		initViews();
		prefillUsername();
	}
}
