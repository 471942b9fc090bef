/*
 * Checks MainActivity's four-tab pager and that a swipe moves the tab selection. The back key
 * first returns to the home tab, then asks to exit. It also builds a system-alert dialog and a
 * MyButton straight from code rather than from layouts.
 */
package com.bratelor.findm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.bratelor.findm.activity.MainActivity;
import com.bratelor.findm.util.DialogConfig;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.view.MyButton;
import com.bratelor.findm.view.HomePageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		TestSupport.freshServer();
	}

	@Test
	public void startsWithFourTabsAndFollowsASwipe() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = activity.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// The pager may order its child views apart from the page index, so the home page is
		// looked for among the first two children.
		assertTrue(pager.getChildAt(0) instanceof HomePageView || pager.getChildAt(1) instanceof HomePageView);
		TextView home = activity.findViewById(R.id.tv_tab_home);
		TextView earn = activity.findViewById(R.id.tv_tab_earn);
		assertEquals("首页", home.getText().toString());
		assertEquals("我的", ((TextView) activity.findViewById(R.id.tv_tab_mine)).getText().toString());
		assertTrue(home.isSelected());

		// Page 2 is the earnings tab; MainPageChangeListener turns the selection into tab state.
		pager.setCurrentItem(2);
		assertTrue(earn.isSelected());
		assertFalse(home.isSelected());

		// back: first the home tab, then the exit question
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, pager.getCurrentItem());
		assertTrue(home.isSelected());
		// On the home tab the back key no longer changes pages; it opens the exit confirmation
		// dialog.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TextView question = ShadowDialog.getLatestDialog().findViewById(R.id.tv_alertdia_content);
		assertEquals("确认退出应用？", question.getText().toString());
	}

	@Test
	public void alertsAndButtonsAlsoComeFromCode() {
		Context app = RuntimeEnvironment.getApplication();
		DialogConfig config = new DialogConfig();
		// A system alert, created with the application context rather than an Activity, must still
		// show.
		config.systemAlert = true;
		assertTrue(DialogUtils.createAlertDialog(app, config).isShowing());

		MyButton button = new MyButton(app);
		button.setText("确认");
		assertTrue(button.getTextSize() > 0);
		assertEquals(Color.BLACK, button.getCurrentTextColor());
		// A null text is shown as an empty string.
		button.setText(null);
		assertEquals("", button.getText().toString());
	}
}
