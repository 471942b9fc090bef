/*
 * A withdrawal form for either Alipay or a bank card, chosen by the intent extra. setupFields
 * adapts the title, hints, input type and length limit to that choice, then requests the current
 * balance from DataCenter with a callback built with this activity. applyWithdraw checks, in
 * order: login, that no earlier withdrawal is pending, that all fields are filled, that the amount
 * parses and lies between 1 and the balance, and, for Alipay, the account format. Only then does
 * it submit. The result callback is given the amount, and showSuccessDialog offers a share option
 * built from the same amount.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.BalanceCache;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.util.DialogConfig;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.PaymentType;
import com.bratelor.findm.util.Validator;
import com.bratelor.findm.view.HeaderView;
import com.bratelor.findm.view.MyButton;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

	private HeaderView header;
	EditText amountEdit,passwordEdit;
	private EditText accountEdit, accountNameEdit;
	TextView balanceText, remindText;
	private TextView forgetPwdText;

	private MyButton applyButton;

	private PaymentType withdrawWay;

	/**
	 * Starts at 0, and applyWithdraw rejects any amount above it. Until this value is updated,
	 * every positive amount is refused.
	 */
	double balance = 0;

	private TextWatcher amountWatcher = new WithDrawAmountWatcher(this);

	private void readWithdrawWay() {
		if (getIntent() != null) {
			String way = getIntent().getStringExtra("withdrawway");
			LogUtils.logDebug("way==" + way);
			// Any value other than the Alipay name, or a missing extra, selects bank-card
			// withdrawal.
			if (way != null && way.equals(PaymentType.ALIPAY.toString())) {
				withdrawWay = PaymentType.ALIPAY;
			} else {
				withdrawWay = PaymentType.BANK;
			}
		}
	}

	void showSuccessDialog(double amount) {
		WithDrawShareListener listener = new WithDrawShareListener(this, amount);

		DialogConfig config = new DialogConfig("提示", "恭喜您提现申请成功！", "炫耀一下",
				"低调收钱", 1, true, listener);
		config.systemAlert = true;

		DialogUtils.createAlertDialog(context, config);
	}

	private void submitWithdraw(final double amount, String account,
			String accountName, String password) {
		this.showLoadingDialog("提示", "提现申请提交中，请耐心等待...");

		// DataCenter.withdraw takes password before withdrawWay and accountName last, which
		// differs from this method's parameter order.
		DataCenter.getInstance().withdraw(context, amount, account, password,
				withdrawWay, accountName, new WithDrawResultCallback(this, amount));
	}

	private void initViews() {
		header = (HeaderView) this.findView(R.id.view_header);
		header.updateLoginState();
		header.setOnItemClickListener(this);

		accountEdit = (EditText) this.findView(R.id.edt_account);
		accountNameEdit = (EditText) this.findView(R.id.edt_accountname);
		amountEdit = (EditText) this.findView(R.id.edt_money);
		amountEdit.addTextChangedListener(amountWatcher);

		passwordEdit = (EditText) this.findView(R.id.edt_code);

		applyButton = (MyButton) this.findView(R.id.mybt_applywithdraw);
		applyButton.setOnClickListener(this);
		balanceText = (TextView) this.findView(R.id.tv_suggess);
		remindText = (TextView) this.findView(R.id.tv_withdraw_remind);
		forgetPwdText = (TextView) this.findView(R.id.tv_forgetpwd);
		forgetPwdText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		forgetPwdText.setOnClickListener(this);
	}

	private void setupFields() {
		if (withdrawWay == PaymentType.ALIPAY) {
			header.setTitle("支付宝提现");
			accountEdit.setHint("请输入支付宝账号");
			accountNameEdit.setHint("请输入支付宝姓名");
			// Alipay accounts are typed as email-style text of up to 30 characters. Bank accounts
			// are limited to 19 characters.
			accountEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			InputFilter[] filters = { new InputFilter.LengthFilter(30) };
			accountEdit.setFilters(filters);
		} else {
			header.setTitle("银行卡提现");
			accountEdit.setHint("请输入银行卡账号");
			accountNameEdit.setHint("请输入银行卡姓名");
			InputFilter[] filters = { new InputFilter.LengthFilter(19) };
			accountEdit.setFilters(filters);
		}

		remindText.setText("注意：密码是天天赚钱登录密码");

		loadBalance();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forgetpwd:
			openForgetPwd();
			break;
		case R.id.mybt_applywithdraw:
			applyWithdraw();
			break;

		case R.id.tv_back:
			this.finish();
			break;
		}
	}

	private void openForgetPwd() {
		if (!UserPrefs.isLoggedIn(context)) {
			DialogUtils.showShortToast(context, "请先登录");
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(context, ChangePwdActivity.class);
			startActivity(intent);
		}
	}

	private void applyWithdraw() {
		// Clears the previous message so only this attempt's result is shown.
		remindText.setText("");
		if (!UserPrefs.isLoggedIn(context)) {
			DialogUtils.showShortToast(context, "提现需要先登录");
			Intent intent = new Intent(context, LoginActivity.class);
			startActivity(intent);

			// The form is closed rather than kept behind the login screen.
			this.finish();
		} else if (!BalanceCache.isLastWithdrawFinished()) {
			DialogUtils.showShortToast(context, "请等上次提现操作完成后才能提现！");
			remindText.setText("请等上次提现操作完成后才能提现！");
		} else {
			String amountStr = amountEdit.getText().toString().trim();
			String account = accountEdit.getText().toString().trim();
			String accountName = accountNameEdit.getText().toString().trim();
			String pwd = passwordEdit.getText().toString().trim();
			if (TextUtils.isEmpty(amountStr) || TextUtils.isEmpty(account)
					|| TextUtils.isEmpty(pwd) || TextUtils.isEmpty(accountName)) {
				DialogUtils.showShortToast(context, "请将信息填写完整");
				remindText.setText("请将信息填写完整");
			} else {
				// 判断用户输入的金额是否大于用户拥有的金额
				double amount = 0;
				try {
					 // Input such as "abc" makes parseDouble throw, which shows the format message
					 // and stops here.
					 amount = Double.parseDouble(amountStr);
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtils.showShortToast(context, "金额输入格式错误");
					remindText.setText("金额输入格式错误");
					return;
				}
				// Checks run in this order. With a balance of 0.5, an amount of 0.8 fails the
				// balance check first. With a balance of 10, an amount of 0.5 fails the below-1
				// check.
				if (amount > balance) {
					DialogUtils.showShortToast(context, "金额不能大于现有总金额");
					remindText.setText("金额不能大于现有总金额");
				} else if (amount <= 0) {
					DialogUtils.showShortToast(context, "金额不能为0");
					remindText.setText("金额不能为0");
				} else if (amount < 1) {
					DialogUtils.showShortToast(context, "提现需要大于1元！");
					remindText.setText("提现需要大于1元！");
				} else {
					boolean valid = false;
					if (withdrawWay == PaymentType.ALIPAY) {
						boolean phone = false;
						// Counts as a phone number only if it has 11 characters, passes
						// Validator.isMobile and does not start with '0'. An address accepted by
						// Validator.isEmail is also enough.
						if (account.length() == 11 && Validator.isMobile(account)) {
							if(account.charAt(0)!='0'){
								phone = true;
							}
						}
						boolean email = Validator.isEmail(account);
						valid = phone || email;
					}

					// 判断支付宝账号格式
					if (!valid
							&& (withdrawWay == PaymentType.ALIPAY)) {
						DialogUtils.showShortToast(context, "支付宝账号格式不正确");
						remindText.setText("支付宝账号格式不正确，请输入正确电话号码或者邮箱地址");
					} else {
						submitWithdraw(amount, account, accountName, pwd);
					}
				}
			}
		}
	}

	private void loadBalance() {
		this.showDefaultLoadingDialog();
		DataCenter.getInstance().getLeftMoney(context,
				new WithDrawBalanceCallback(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_withdraw);
		this.readWithdrawWay();
		this.initViews();
		// setupFields must run after readWithdrawWay and initViews, because it reads withdrawWay
		// and uses the views they set up.
		this.setupFields();
	}

}
