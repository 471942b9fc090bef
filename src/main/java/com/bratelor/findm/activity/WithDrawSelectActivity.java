/*
 * Screen for choosing how to withdraw money. Tapping the bank row or the Alipay row opens
 * WithDrawActivity with the chosen PaymentType as a string extra named withdrawway, and the back
 * item closes the screen. The activity is its own click listener for both rows and the header.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.bratelor.findm.R;
import com.bratelor.findm.util.PaymentType;
import com.bratelor.findm.view.HeaderView;

public class WithDrawSelectActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout bankLayout;
	private RelativeLayout alipayLayout;
	private HeaderView headerView;

	private void initViews() {
		bankLayout = (RelativeLayout) findView(R.id.rl_bank);
		alipayLayout = (RelativeLayout) findView(R.id.rl_alipay);

		alipayLayout.setOnClickListener(this);
		bankLayout.setOnClickListener(this);

		headerView = (HeaderView) findView(R.id.view_header);
		headerView.setTitle("选择提现方式");
		// Registers this activity for header clicks as well, so onClick also receives ids other
		// than the two option rows.
		headerView.setOnItemClickListener(this);
		headerView.updateLoginState();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_bank: {
			/**选择银行卡*/
			Intent intent = new Intent(context, WithDrawActivity.class);
			// The extra holds the enum constant's toString result, so the receiving screen has to
			// compare against that same string form.
			intent.putExtra("withdrawway",
					PaymentType.BANK.toString());
			startActivity(intent);
		}
			break;
		case R.id.rl_alipay: {
			/** 选择支付宝*/
			Intent intent = new Intent(context, WithDrawActivity.class);
			intent.putExtra("withdrawway",
					PaymentType.ALIPAY.toString());
			startActivity(intent);
		}
			break;
		// Back only finishes this screen and starts nothing.
		case R.id.tv_back: {
			/**返回*/
			finish();
		}
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_select);

		// This has to come after setContentView, because findView looks up each id in that layout.
		initViews();
	}

}
