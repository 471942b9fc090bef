/*
 * Shows the user's cash history in a paged list. onCreate binds the views, then loadCashHistory(1)
 * shows a loading dialog and asks DataCenter for that page, and CashHistoryCallback handles the
 * reply. updateCashHistory merges each reply into the single CashHistoryParent whose history list
 * was handed to the adapter.
 */
package com.bratelor.findm.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.CashHistoryAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.model.CashHistoryParent;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.util.Paginator;
import com.bratelor.findm.view.HeaderView;

public class CashHistoryActivity extends BaseActivity implements
		OnClickListener {

	private HeaderView header;
	private ListView listView;

	CashHistoryAdapter adapter;
	/**
	 * Holds the accumulated pages; it is created with the activity, so its list exists when
	 * initViews passes it to the adapter.
	 */
	CashHistoryParent cashHistory = new CashHistoryParent();

	/**
	 * Created at construction with this activity and attached to the list in initViews.
	 */
	AbsListView.OnScrollListener scrollListener = new CashHistoryScrollListener(this);
	TextView noDataView;

	private void initViews() {
		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("资金明细");
		header.updateShareState();

		listView = (ListView) findView(R.id.lv_cashhistory);
		adapter = new CashHistoryAdapter(context,
				cashHistory.getCashHistories());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);

		pageLoader = new Paginator(0);

		noDataView = (TextView) findView(R.id.tv_nodata);
		noDataView.setVisibility(View.GONE);
	}
	
	Paginator pageLoader;
	int lastVisibleIndex = 0;

	final void loadCashHistory(int pageNumber) {
		showDefaultLoadingDialog();
		DataCenter.getInstance().getCashHistory(
				context, pageNumber, new CashHistoryCallback(this));
	}

	public void updateCashHistory(CashHistoryParent resp) {
		if (resp == null) {
			return;
		}
		// Comparing page numbers drops a reply for the page already merged, so a repeated reply
		// for the same page does not append its rows twice.
		if (cashHistory.getCurrent() == resp.getCurrent()) {
			return;
		}
		// Applying entries are taken only from the first reply that carries any and are put ahead
		// of the history rows; later replies' applying entries are ignored. Example: page 1 brings
		// 2 applying and 10 history rows, giving 12 with the applying ones first; page 2 with
		// applying entries again only appends its history rows.
		if ((cashHistory.getApplyingCashes() == null || cashHistory
				.getApplyingCashes().size() <= 0)
				&& resp.getApplyingCashes() != null
				&& resp.getApplyingCashes().size() > 0) {
			cashHistory.setApplyingCashes(resp.getApplyingCashes());
			cashHistory.prependCashHistories(resp.getApplyingCashes());
		}
		cashHistory.setCurrent(resp.getCurrent());
		cashHistory.setTotal(resp.getTotal());
		cashHistory.addCashHistories(resp.getCashHistories());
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
		this.setContentView(R.layout.activity_mycashhistory);
		initViews();

		loadCashHistory(1);
	}
}
