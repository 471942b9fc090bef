/*
 * Shows the user's fans in a paged list. onCreate binds the views and calls loadFans(1), which
 * shows a loading dialog and asks DataCenter for that page, and FansListResultCallback handles the
 * reply. updateFans merges each reply into the one FansList whose fan list the adapter was given.
 */
package com.bratelor.findm.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.FansAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.model.FansList;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.util.Paginator;
import com.bratelor.findm.view.HeaderView;

public class FansListActivity extends BaseActivity implements OnClickListener {

	private HeaderView header;
	private ListView listView;
	TextView emptyView;

	Paginator pageLoader;
	int lastVisibleIndex = 0;

	FansAdapter adapter;
	/**
	 * Accumulates all loaded pages and is created with the activity, so initViews can hand its
	 * list to the adapter.
	 */
	FansList fansList = new FansList();

	/**
	 * Created at construction, so it exists before initViews attaches it.
	 */
	AbsListView.OnScrollListener scrollListener = new FansListScrollListener(
			this);

	private void initViews() {
		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("粉丝列表");
		header.updateShareState();

		listView = (ListView) findView(R.id.lv_cashhistory);
		adapter = new FansAdapter(context, fansList.getFans());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);

		pageLoader = new Paginator(0);

		emptyView = (TextView) findView(R.id.tv_nodata);
		emptyView.setVisibility(View.GONE);
	}

	final void loadFans(int pageNumber) {
		showDefaultLoadingDialog();

		DataCenter.getInstance().getFansList(context, pageNumber,
				new FansListResultCallback(this));
	}

	public void updateFans(FansList resp) {
		if (resp == null) {
			return;
		}
		// A reply for the page already held is dropped, so receiving page 2 twice appends its fans
		// only once; otherwise the page number and total count are replaced and the fans are
		// appended.
		if (fansList.getPage() == resp.getPage()) {
			return;
		}
		fansList.setPage(resp.getPage());
		fansList.setTotalCount(resp.getTotalCount());
		fansList.addFans(resp.getFans());
	}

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
		this.setContentView(R.layout.activity_fanslist);
		initViews();
		loadFans(1);
	}
}
