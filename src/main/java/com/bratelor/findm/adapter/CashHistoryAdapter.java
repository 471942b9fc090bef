/*
 * Shows one row per CashHistory entry: the amount, the note and the time. getView inflates
 * item_cashhistory only when no recycled view is given. It caches the three TextViews in a
 * CashHistoryViewHolder stored as the row's tag. bindView then colours the row by the sign of the
 * amount, and a checked entry turns both texts gray.
 */
package com.bratelor.findm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.model.CashHistory;

import java.util.List;

public class CashHistoryAdapter extends BaseListAdapter {

	public CashHistoryAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		CashHistoryViewHolder holder = null;
		// A recycled row reuses the holder in its tag, so it skips inflation and view lookups.
		if (convertView == null) {
			holder = new CashHistoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_cashhistory, null);
			holder.moneyView = (TextView) findView(R.id.tv_money, convertView);
			holder.nameView = (TextView) findView(R.id.tv_name, convertView);
			holder.timeView = (TextView) findView(R.id.tv_time, convertView);
			convertView.setTag(holder);
		} else {
			holder = (CashHistoryViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(CashHistoryViewHolder holder, int position) {
		CashHistory history = (CashHistory) getItem(position);
		if (history == null || holder == null) {
			return;
		}

		// Every branch sets both colours, so a reused row never keeps the previous entry's look. A
		// positive amount gets a leading '+'. A negative amount keeps the minus sign that string
		// concatenation gives it. Zero is shown bare.
		if (history.getMoney() > 0) {
			holder.moneyView.setText("+" + history.getMoney());
			holder.moneyView.setTextColor(Color.RED);
			holder.nameView.setTextColor(Color.BLACK);
		} else if(history.getMoney() == 0){
			holder.moneyView.setText("" + history.getMoney());
			holder.moneyView.setTextColor(Color.RED);
			holder.nameView.setTextColor(Color.RED);
		} else {
			holder.moneyView.setText("" + history.getMoney());
			holder.moneyView.setTextColor(context.getResources().getColor(R.color.cash_tixian_textsize));
			holder.nameView.setTextColor(Color.RED);
		}
		holder.timeView.setText(history.getTime());
		holder.nameView.setText(history.getNote());
		// This runs after the sign-based colours, so a checked entry is always gray whatever its
		// amount.
		if (history.checked) {
			holder.moneyView.setTextColor(Color.GRAY);
			holder.nameView.setTextColor(Color.GRAY);
		}
		// Selecting the view lets a long note scroll, but only if the layout sets marquee
		// ellipsizing.
		holder.nameView.setSelected(true);
	}
}
