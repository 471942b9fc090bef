/*
 * Single-line message strip. It inflates one TextView and marks it selected, which a TextView
 * needs before a marquee ellipsize can scroll. It then shows the title of one UserMessage, or of
 * the first element of a list.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.model.UserMessage;

import java.util.List;

/**
 * 滚动消息
 */
public class MessageView extends BaseView {

	private TextView tvMessage;

	public MessageView(Context context) {
		super(context);
		initView();
	}

	public MessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public MessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.view_message, this);
		tvMessage = (TextView) findView(R.id.tv_message);
		tvMessage.setSelected(true);
	}

	/**
	 * A null message leaves the previous text in place.
	 */
	public void setMessage(UserMessage message){
	  if(message!=null)
		  tvMessage.setText(message.getTitle());
	}
	
	/**
	 * Only the first element's title is shown, and elements must be UserMessage. A null or empty
	 * list leaves the current text unchanged.
	 */
	public void setMessages(List messages){
		if(messages!=null && messages.size()>0)
			tvMessage.setText(((UserMessage)(messages.get(0))).getTitle());
	}
	

}
