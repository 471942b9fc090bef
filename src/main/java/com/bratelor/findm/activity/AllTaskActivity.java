/*
 * Lists tasks in a paged list with a header offering back and share. Item-click and scroll
 * listeners are built as fields when the activity is constructed, and initViews attaches them
 * along with the adapter. onCreate then requests page 1 from DataCenter with a loading dialog
 * shown, and AllTaskCallback receives the response. The header's login state is refreshed on every
 * resume.
 */
package com.bratelor.findm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.TaskAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.Paginator;
import com.bratelor.findm.view.HeaderView;

public class AllTaskActivity extends BaseActivity implements OnClickListener {

	private ListView taskList;
	private HeaderView header;

	TaskAdapter taskAdapter;
	ProgressDialog loadMoreDialog;

	Paginator pageLoader;
	int lastVisibleIndex = 0;

	/**
	 * Runs after BaseActivity.onCreate has set context, which the adapter and the progress dialog
	 * need; the adapter starts with no data.
	 */
	private void initViews() {
		taskList = (ListView) findView(R.id.lv_alltask);
		header = (HeaderView) findView(R.id.view_header);
		taskAdapter = new TaskAdapter(context, null);
		loadMoreDialog = DialogUtils.createProgressDialog(context, "提示：",
				"加载更多数据中，请稍后...", false);
		taskList.setAdapter(taskAdapter);
		taskList.setOnItemClickListener(onItemClickListener);
		taskList.setOnScrollListener(scrollListener);

		pageLoader = new Paginator(0);

		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("任务");
		header.updateShareState();

	}

	public void loadFirstPage() {
		showDefaultLoadingDialog();
		// Fetches the first page. Pages are numbered from 1.
		DataCenter.getInstance().getTasks(context, 1,
				new AllTaskCallback(this));
	}

	AdapterView.OnItemClickListener onItemClickListener = new TaskItemClickListener(this);
	AbsListView.OnScrollListener scrollListener = new AllTaskScrollListener(
			this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		case R.id.iv_share:
			String shareContent = context.getResources().getString(
					R.string.taskhistory_sharecontent);
			ShareUtils.shareApp(context, "" + shareContent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_alltask);
		initViews();
		loadFirstPage();
	}

	@Override
	protected void onResume() {
		// header is assigned in initViews during onCreate, which always runs before onResume, so
		// it is non-null here.
		header.updateLoginState();
		super.onResume();
	}
}
