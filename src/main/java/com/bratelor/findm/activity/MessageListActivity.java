/*
 * Lists the user's messages and asks DataCenter for them page by page, starting from
 * lastMessageId. loadMessages shows a progress dialog and sends the request to
 * MessageListResultCallback. The scroll and item listeners are separate classes built with this,
 * and they work on the package-private fields such as messages, lastVisibleIndex and
 * lastMessageId.
 */
package com.bratelor.findm.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.MessageAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity implements
		View.OnClickListener
{
	private HeaderView header;

	private ListView messageList;
	MessageAdapter messageAdapter;

	ProgressDialog loadMoreDialog;
	/**
	 * Package-private so that same-package classes, such as the listeners built with this, can
	 * read and update it.
	 */
	int lastVisibleIndex = 0;
	List messages = new ArrayList();
	/**
	 * The id sent to getMessagePage. It starts at 0 for the first request, and this class never
	 * changes it.
	 */
	int lastMessageId = 0;

	private void initViews()
	{
		header = (HeaderView) findView(R.id.view_header);
		messageList = (ListView) findView(R.id.lv_allmessages);
		loadMoreDialog = DialogUtils.createProgressDialog(context, "提示：",
				"加载更多数据中，请稍后...", false);
		// The adapter starts with a null list and does not share the messages field here.
		messageAdapter = new MessageAdapter(context, null);
		messageList.setAdapter(messageAdapter);
		messageList.setOnItemClickListener(itemClickListener);
		messageList.setOnScrollListener(scrollListener);
		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("消息列表");
		header.updateLoginState();


	}

	AdapterView.OnItemClickListener itemClickListener = new MessageListItemClickListener(this);

	/**
	 * The progress dialog is shown before the request starts, and this method does not dismiss it.
	 */
	final void loadMessages()
	{
		loadMoreDialog.show();
		DataCenter.getInstance().getMessagePage(context, lastMessageId,
				new MessageListResultCallback(this));
	}

	AbsListView.OnScrollListener scrollListener = new MessageListScrollListener(this);

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_back:

			finish();
			break;
		case R.id.iv_share:
		{
			String shareContent = context.getResources().getString(R.string.taskhistory_sharecontent);
			ShareUtils.shareApp(context, shareContent+"");
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_messagelist);

		initViews();

		// The first page is asked for as soon as the views exist.
		loadMessages();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Rows are redrawn each time the screen comes back, so changes to the adapter's data made
		// while it was hidden show up.
		messageAdapter.notifyDataSetChanged();
	}
}
