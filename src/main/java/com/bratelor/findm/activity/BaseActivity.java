/*
 * Base for the app's screens: onCreate stores the activity as context and measures the screen, and
 * subclasses must call it first because the dialog helpers and view lookups rely on that state.
 * One loading dialog is created lazily and shared by the show and dismiss helpers, each of which
 * catches and logs exceptions instead of throwing.
 */
package com.bratelor.findm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.LogUtils;

public class BaseActivity extends Activity {

	protected int screenWidth;
	protected int screenHeight;
	protected Context context;

	protected Dialog loadingDialog;
	
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	protected Object findView(int id) {
		return this.findViewById(id);
	}
	
	protected void showLoadingDialog(String title, String content) {
		try {
			// The dialog is built only once, so whichever show method runs first fixes its title
			// and text; a later call with other text shows the existing dialog unchanged.
			if (loadingDialog == null) {
				loadingDialog = DialogUtils.createLoadingDialog(
						context, title, content, screenWidth, false);
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (Exception e) {
			LogUtils.logError("BaseActivity showLoadingDialog error");
			e.printStackTrace();
		}
	}
	
	protected void showDefaultLoadingDialog() {
		try {
			if (loadingDialog == null) {
				loadingDialog = DialogUtils.createLoadingDialog(
						context, "提     示", "正在加载中，请稍后...", screenWidth, false);
			}
			if (!loadingDialog.isShowing()) {
				loadingDialog.show();
			}
		} catch (Exception e) {
			LogUtils.logError("BaseActivity showLoadingDialog error");
			e.printStackTrace();
		}
	}

	protected void dismissLoadingDialog() {
		try {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			LogUtils.logError("BaseActivity dismissLoadingDialog error");
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initScreenSize();
	}
}
