/*
 * Shows an about screen: a titled header with login state, and a greeting built from the app name
 * and the installed version name, partly colored red. onCreate sets the layout, binds views in
 * initViews, then fills the text, so the views exist before they are written.
 */
package com.bratelor.findm.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.view.HeaderView;

public class AboutActivity extends BaseActivity implements OnClickListener {

	private HeaderView header;

	private TextView tvVersion;

	private void initViews() {
		tvVersion = (TextView) findView(R.id.tv_version);
		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("关于应用");
		header.updateLoginState();
	}

	private void showVersionInfo() {
		try {
			String versionName = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
			String welcomeText = "欢迎使用" + context.getResources().getString(R.string.app_name)
					+ "： " + versionName;
			SpannableStringBuilder ssb = new SpannableStringBuilder(welcomeText);
			ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
			// Indices 4 to 7 are colored, the four characters right after the four-character
			// greeting prefix at 0 to 3; any failure here or in the package lookup is caught and
			// leaves the text view as laid out.
			ssb.setSpan(span, 4, 8, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			tvVersion.setText(ssb);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about);
		initViews();
		showVersionInfo();
	}

}
