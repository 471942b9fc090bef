/*
 * Hosts the app's four-page tab screen, shows an update prompt and downloads the new package, and
 * asks before exiting. initViews builds the home, all-task, earnings and mine pages into one
 * ViewPager, and each tab picks a page by index 0 to 3. The currentTab field links the tab row,
 * the pager and updateTabs: every tab switch sets it, moves the pager and then redraws the tab
 * icons and labels. checkUpdate asks DataCenter for the config through MainConfigCallback, while
 * showUpdateDialog and downloadApk read the updateInfo field. They share the apkfile directory,
 * which is emptied before each check and is where the download is saved.
 */
package com.bratelor.findm.activity;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.listener.UserLoginListener;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.ViewPagerAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.DownloadManager;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.callback.BooleanCallback;
import com.bratelor.findm.callback.IntCallback;
import com.bratelor.findm.model.ApkUpdate;
import com.bratelor.findm.util.DialogConfig;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.FileUtils;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.NetworkUtils;
import com.bratelor.findm.view.AllTaskView;
import com.bratelor.findm.view.EarningsView;
import com.bratelor.findm.view.HomePageView;
import com.bratelor.findm.view.MinePageView;
import com.bratelor.findm.youmi.YoumiManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Static, so every instance shares one value. It is re-read from UserPrefs in onCreate and
	 * again in onPause.
	 */
	private static boolean loggedIn = false;

	private ViewPager viewPager;
	private RelativeLayout homeTab, allTaskTab, earnTab,mineTab;
	private ImageView homeTabIcon,allTaskTabIcon, earnTabIcon,mineTabIcon;
	private TextView homeTabLabel,allTaskTabLabel, earnTabLabel,mineTabLabel;

	private HomePageView homeView;
	AllTaskView allTaskView;
	EarningsView earnView;
	private MinePageView mineView;
	private ViewPagerAdapter pagerAdapter;
	/**
	 * The page order here is the tab index order: home 0, all tasks 1, earnings 2, mine 3.
	 * onClick, updateTabs and the pager all rely on that order.
	 */
	private List pageViews = new ArrayList();
	ApkUpdate updateInfo = null;
	private Dialog updateDialog = null;
	private TextView errorText;

	/**
	 * Index of the selected tab, from 0 to 3. It starts at 0, so the screen opens on the home
	 * page.
	 */
	int currentTab = 0;

	/**
	 * The pages and their listeners are built before the adapter. The adapter takes pageViews
	 * already filled with all four pages. updateTabs is called right after setCurrentItem so that
	 * the first tab is shown as selected from the start.
	 */
	private void initViews()
	{
		viewPager = (ViewPager) findView(R.id.viewpager);
		homeTab = (RelativeLayout) findView(R.id.rl_tab_home);
		allTaskTab = (RelativeLayout)findView(R.id.rl_tab_alltask);
		earnTab = (RelativeLayout) findView(R.id.rl_tab_earn);
		mineTab = (RelativeLayout) findView(R.id.rl_tab_mine);
		homeTab.setOnClickListener(this);
		allTaskTab.setOnClickListener(this);
		earnTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);

		homeTabIcon = (ImageView) findView(R.id.iv_tab_home);
		earnTabIcon = (ImageView) findView(R.id.iv_tab_earn);
		allTaskTabIcon = (ImageView)findView(R.id.iv_tab_alltask);
		mineTabIcon = (ImageView) findView(R.id.iv_tab_mine);

		homeTabLabel = (TextView) findView(R.id.tv_tab_home);
		allTaskTabLabel = (TextView)findView(R.id.tv_tab_alltask);

		earnTabLabel = (TextView) findView(R.id.tv_tab_earn);
		mineTabLabel = (TextView) findView(R.id.tv_tab_mine);

		homeView = new HomePageView(context);
		homeView.setOutOnClickListener(this);

		homeView.setRefreshLeftMoneyListener(leftMoneyListener);
		homeView.setRefreshHeaderMessageListener(headerMessageListener);
		
		allTaskView = new AllTaskView(context);

		earnView = new EarningsView(context);

		mineView = new MinePageView(context);
		mineView.setLogoutListener(logoutListener);

		pageViews.add(homeView);
		pageViews.add(allTaskView);
		pageViews.add(earnView);
		pageViews.add(mineView);

		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(pageChangeListener);
		viewPager.setCurrentItem(currentTab);
		updateTabs();
		
		// The error text is underlined and anti-aliased so it looks like a link. A click on it
		// goes to onClick, which reloads the home, earnings and mine pages.
		errorText = (TextView) findView(R.id.tv_error);
		errorText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		errorText.getPaint().setAntiAlias(true);
		errorText.setOnClickListener(this);
	}
	
	private void refreshHome()
	{
		homeView.refresh();
	}
	
	private void refreshAllTask()
	{
		allTaskView.loadFirstPage();
	}
	
	final void refreshEarn()
	{
		earnView.refresh();

	}

	/**
	 * These listeners are field initializers built with this. They therefore exist as soon as the
	 * activity is constructed, before onCreate calls initViews and hands them to the pages.
	 */
	private UserLoginListener logoutListener = new MainLoginListener(this);
	
	private BooleanCallback leftMoneyListener = new MainLeftMoneyCallback(this);

	private IntCallback headerMessageListener = new MainMessageIconListener(this);
	
	final void refreshMine()
	{
		mineView.refreshUserInfo();
	}

	/**
	 * Each tab is marked selected only when its index equals currentTab. For example, currentTab 2
	 * selects only the earnings label and swaps in the selected money icon, and the other three
	 * tabs get their plain icons.
	 */
	final void updateTabs()
	{
		homeTabLabel.setSelected(currentTab == 0 ? true : false);
		allTaskTabLabel.setSelected(currentTab == 1 ? true : false);
		earnTabLabel.setSelected(currentTab == 2 ? true : false);
		mineTabLabel.setSelected(currentTab == 3 ? true : false);
		homeTabIcon
				.setImageResource(currentTab == 0 ? R.drawable.img_tab_home_select
						: R.drawable.img_tab_home);
		allTaskTabIcon.setImageResource(currentTab == 1 ? R.drawable.img_tab_task_select: R.drawable.img_tab_task);
		earnTabIcon
				.setImageResource(currentTab == 2 ? R.drawable.img_tab_money_select
						: R.drawable.img_tab_money);
		mineTabIcon
				.setImageResource(currentTab == 3 ? R.drawable.img_tab_user_select
						: R.drawable.img_tab_user);
	}
	
	ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);


	/**
	 * A loading dialog is shown before the config request, and this method does not dismiss it.
	 */
	private void checkUpdate()
	{
		showDefaultLoadingDialog();
		// Clear previously downloaded apk files before asking for the latest config
		FileUtils.deleteFilesIn("/data/data/com.bratelor.findm/apkfile");
		DataCenter.getInstance().getConfig(context, new MainConfigCallback(this));
	}
	
	final void showUpdateDialog()
	{
		try
		{
			int installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			// updateInfo must already be set, or this line throws and the catch below only prints
			// the stack trace.
			int serverVersion = updateInfo.getServerVersion();
			LogUtils.logDebug("mainactivity readUpdate navVersion="+installedVersion+" serverVer "+serverVersion);
			// The prompt appears only when the network is up, the installed versionCode is below
			// the server's, and the apk URL is not empty. For example, installed 5 and server 7
			// shows it, while installed 7 and server 7 does not. Any dialog still showing is
			// closed first, so only one prompt is on screen at a time.
			if (NetworkUtils.isNetworkAvailable(context) &&  installedVersion < serverVersion && !TextUtils.isEmpty(updateInfo.getApkUrl()))
			{
				if (updateDialog != null && updateDialog.isShowing())
				{
					updateDialog.dismiss();
					updateDialog = null;
				}
				// When the update is mandatory the negative button text is null, so the prompt
				// offers no option to decline.
				DialogConfig dialogConfig = new DialogConfig("检测到更新",
						updateInfo.getContent(), "欣然前往", updateInfo.isMust() ? null : "残忍拒绝", 8, false, true, true, 0, 19, new MainDialogCallback(this));
				updateDialog = DialogUtils.createAlertDialog(context, dialogConfig);
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	final void downloadApk()
	{
		// The file name is the text after the last slash of the URL, so a/b/app.apk gives app.apk.
		// A URL with no slash gives lastIndexOf -1 plus 1, which is 0, so the whole URL becomes
		// the name.
		String fileName = updateInfo.getApkUrl().substring(updateInfo.getApkUrl().lastIndexOf("/") + 1, updateInfo.getApkUrl().length());
		DialogUtils.showShortToast(context, "apk在后台下载中...");
		// The apk goes into the same apkfile directory that checkUpdate empties, so only the
		// latest download stays between runs.
		DownloadManager.download(updateInfo.getApkUrl(), getPackageName(), "/data/data/com.bratelor.findm/apkfile/" + fileName, true, true, new MainDownloadCallback(this));
	}

	private void confirmExit()
	{
		DialogConfig dialogConfig = new DialogConfig("提示", "确认退出应用？",  1, true, false, true, new MainExitDialogCallback(this));
		DialogUtils.createAlertDialog(context, dialogConfig);
	}
	
	private void initSdk()
	{
		YoumiManager.initYoumi(context);
	}

	public void refreshHeaders()
	{
		homeView.setupHeader();
		homeView.updateLuckyDrawText();
		allTaskView.refreshHeader();
	}
	
	@Override
	public void onClick(View v)
	{
		// Each tab case sets currentTab before moving the pager, because updateTabs reads that
		// field.
		switch (v.getId())
		{
		case R.id.rl_tab_home:
			currentTab = 0;
			viewPager.setCurrentItem(currentTab);
			updateTabs();
			break;
		case R.id.rl_tab_alltask:
			currentTab = 1;
			viewPager.setCurrentItem(currentTab); 
			updateTabs();
			break;
		case R.id.rl_tab_earn:
			currentTab = 2;
			viewPager.setCurrentItem(currentTab);
			updateTabs();
			break;
		case R.id.rl_tab_mine:
			currentTab = 3;
			viewPager.setCurrentItem(currentTab);
			updateTabs();
			break;
		
		// The error text reloads the home, earnings and mine pages. The all-task list is loaded
		// only in onCreate.
		case R.id.tv_error:
			refreshHome();
			refreshEarn();
			refreshMine();
			break;
		case R.id.tv_back:
			confirmExit();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);

		// The login flag is read before initViews, so the pages are built after it is up to date.
		loggedIn = UserPrefs.isLoggedIn(context);

		initViews();
		
		// checkUpdate starts the config request first. The home and all-task loads run only once
		// per creation, while earnings and mine are refreshed in onResume, which also runs after
		// onCreate.
		checkUpdate();
		
		refreshHome();
		
		refreshAllTask();
		
		initSdk();
	}


	@Override
	protected void onDestroy()
	{
		// Youmi is shut down before the base class tears down the activity.
		YoumiManager.destroyYoumi(context);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed here with true, so the default finish never runs. Other keys go to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			// Back goes to the home tab first, then asks to exit
			if(currentTab!=0)
			{
				viewPager.setCurrentItem(0);
				updateTabs();
			}else{
				confirmExit();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onPause()
	{
		loggedIn = UserPrefs.isLoggedIn(context);

		super.onPause();

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Every return to the screen redraws the headers and messages and reloads earnings and
		// user info, so changes made in other screens show up.
		refreshHeaders();
		homeView.notifyMessageChanged();
		homeView.updateLuckyDrawText();
		refreshEarn();
		refreshMine();
	}

}
