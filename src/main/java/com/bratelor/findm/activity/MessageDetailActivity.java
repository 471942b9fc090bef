/*
 * Shows one message whose title and text arrive as the intent extras msgtitle and msgdetail. Its
 * header offers back, which finishes the screen, and share, which sends the shared app text
 * through ShareUtils.
 */
package com.bratelor.findm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.view.HeaderView;

public class MessageDetailActivity extends BaseActivity implements View.OnClickListener
{

	private HeaderView header;
	private TextView titleView, detailView;
	private String msgTitle, msgDetail;
	
	private void initViews()
	{
		titleView = (TextView)findView(R.id.tv_msgtitle);
		detailView = (TextView)findView(R.id.tv_msgdetail);
		header = (HeaderView)findView(R.id.view_header);
		// Clicks passed on by the header come to onClick, which handles the ids tv_back and
		// iv_share.
		header.setOnItemClickListener(this);
		header.setTitle("明细");
		header.updateLoginState();
	}
	
	private void showMessage()
	{
		// The extras are read only when there is an intent, and an extra that is missing comes
		// back as null.
		if(getIntent()!=null)
		{
			msgTitle = getIntent().getStringExtra("msgtitle");
			msgDetail = getIntent().getStringExtra("msgdetail");
			titleView.setText(msgTitle);
			detailView.setText(msgDetail);
		}
	}
	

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

		setContentView(R.layout.activity_messagedetail);

		initViews();
		
		// The views must exist before showMessage fills them, so initViews runs first.
		showMessage();

	}

}
