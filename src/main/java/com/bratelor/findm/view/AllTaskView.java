/*
 * Shows a paged task list with a header, a progress dialog and a share icon. loadFirstPage asks
 * DataCenter for page 1, and TaskFirstPageCallback fills the adapter and the Paginator.
 * TaskListScrollListener asks for later pages once scrolling stops at the end, and
 * TaskPageLoadCallback handles each of those replies. The adapter, pager and lastVisibleIndex are
 * package-visible because those helper classes read and write them directly. showLoading and
 * hideLoading check the dialog's state first, so repeated calls do not show or dismiss it twice.
 */
package com.bratelor.findm.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.TaskAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.Paginator;

public class AllTaskView extends BaseView implements View.OnClickListener {
	private ListView taskListView;
	private ProgressDialog loadingDialog;

	TaskAdapter adapter;
	Paginator pager;
	/**
	 * Index of the last row on screen. It is written on every scroll event and compared with the
	 * adapter count to decide when to load the next page.
	 */
	int lastVisibleIndex = 0;
	private HeaderView header;

	public AllTaskView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.view_alltask, this);
		taskListView = (ListView) findView(R.id.lv_alltask);
		header = (HeaderView) findView(R.id.view_header);
		adapter = new TaskAdapter(context, null);
		loadingDialog = DialogUtils.createProgressDialog(context,
				"提示：", "加载更多数据中，请稍后...", false);
		taskListView.setAdapter(adapter);
		taskListView.setOnItemClickListener(itemClickListener);
		taskListView.setOnScrollListener(scrollListener);

		pager = new Paginator(0);

		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("任        务");

	}

	final void showLoading() {
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public void refreshHeader() {
		header.updateLoginState();
		header.setTvBackVisible(View.INVISIBLE);
	}

	public void loadFirstPage() {
		refreshHeader();
		showLoading();
		DataCenter.getInstance().getTasks(context, 1,
				new TaskFirstPageCallback(this));
	}

	public HeaderView getViewHeader() {
		return header;
	}

	/**
	 * Field initializers run before the constructor body, so both listeners already exist when
	 * initViews attaches them to the list.
	 */
	AdapterView.OnItemClickListener itemClickListener = new TaskItemClickListener(this);

	AbsListView.OnScrollListener scrollListener = new TaskListScrollListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_share:
			String shareText = context.getResources().getString(
					R.string.taskhistory_sharecontent);
			ShareUtils.shareApp(context, "" + shareText);

		}
	}

}
