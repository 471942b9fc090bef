/*
 * Shows the user's withdrawal history as a paged list. The list adapter is built once over the
 * cash histories of the shared history summary, and a scroll listener built with this activity is
 * attached to the list. loadHistory shows a loading dialog and asks DataCenter for one page,
 * passing a callback built with this activity. onHistoryLoaded merges a returned page into the
 * summary. The first page is requested in onCreate.
 */
package com.bratelor.findm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.WithdrawHistoryAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.model.CashHistorySummary;
import com.bratelor.findm.util.Paginator;
import com.bratelor.findm.view.HeaderView;

public class TiXianHistoryActivity extends BaseActivity implements
		View.OnClickListener {
	WithdrawHistoryAdapter adapter;
	Paginator pager;

	private ListView listView;
	private HeaderView header;

	/**
	 * Accumulates the loaded pages. Its current value records the page number merged most
	 * recently.
	 */
	CashHistorySummary history = new CashHistorySummary();

	int lastVisibleIndex = 0;

	AbsListView.OnScrollListener scrollListener = new TiXianHistoryScrollListener(this);

	private void initViews() {
		header = (HeaderView) this.findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("提现历史");
		header.updateLoginState();

		listView = (ListView) this.findView(R.id.lv_cashhistory);

		adapter = new WithdrawHistoryAdapter(context,
				history.getCashHistories());
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);

		pager = new Paginator(0);
	}

	final void loadHistory(int pageNumber) {
		this.showDefaultLoadingDialog();
		DataCenter.getInstance().getMoneyDetails(context, pageNumber,
				new TiXianHistoryCallback(this));
	}

	/**
	 * Example: with current at 1, a repeated reply for page 1 is ignored, while a reply for page 2
	 * sets current to 2, updates the total and appends its rows. A null reply changes nothing.
	 */
	public void onHistoryLoaded(CashHistorySummary loaded) {
		if (loaded != null) {
			// only merge a page that has not been loaded yet
			if (history.getCurrent() != loaded.getCurrent()) {
				history.setCurrent(loaded.getCurrent());
				history.setTotal(loaded.getTotal());
				history.addCashHistories(loaded.getCashHistories());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mycashhistory);
		this.initViews();

		// Page numbering starts at 1.
		this.loadHistory(1);
	}

}
