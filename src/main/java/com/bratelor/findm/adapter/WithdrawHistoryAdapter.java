/*
 * Lists withdrawal CashRecords with an amount, a time and a status word. item_tixianhistory rows
 * are reused through a WithdrawHistoryViewHolder tag. bindView puts the RMB string resource before
 * the amount and maps CashState to a label.
 */
package com.bratelor.findm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.model.CashRecord;
import com.bratelor.findm.model.CashState;

import java.util.List;

public class WithdrawHistoryAdapter extends BaseListAdapter {

	public WithdrawHistoryAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		WithdrawHistoryViewHolder holder = null;
		if (convertView == null) {
			holder = new WithdrawHistoryViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tixianhistory, null);
			holder.moneyView = (TextView) findView(R.id.tv_money, convertView);
			holder.stateView = (TextView) findView(R.id.tv_state, convertView);
			holder.timeView = (TextView) findView(R.id.tv_time, convertView);
			convertView.setTag(holder);
		} else {
			holder = (WithdrawHistoryViewHolder) convertView.getTag();
		}
		bindView(holder, position);
		return convertView;
	}

	private void bindView(WithdrawHistoryViewHolder holder, int position) {
		CashRecord record = (CashRecord) getItem(position);
		// A missing record or holder leaves the recycled row showing whatever it last displayed.
		if (record == null || holder == null) {
			return;
		}
		holder.moneyView.setText(context.getResources().getString(R.string.RMB)
				+ record.getMoney());
		holder.timeView.setText(record.getTime());
		// APPLY shows a pending label and FAILED a failure label. Every other value, including a
		// null state, falls through to the success label.
		if (record.getCashState() == CashState.APPLY) {
			holder.stateView.setText("等待处理");
		} else if (record.getCashState() == CashState.FAILED) {
			holder.stateView.setText("失败");
		} else {
			holder.stateView.setText("成功");
		}
	}
}
