/*
 * Shows one task's details and lets the user open its web link or go on to submit it. The task id
 * and a "can do" flag come from the launching intent, and the views are built once in onCreate.
 * Each onResume shows a loading dialog and asks DataCenter for the task detail, handing it a
 * callback built with this activity. showTask fills the views from the shared task field. Its
 * showFinishTime step sets the expired flag that submitTask checks, so the expiry check only
 * reflects the task once showTask has run.
 */
package com.bratelor.findm.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.data.UserPrefs;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.util.DateUtils;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.ImageLoaderHelper;
import com.bratelor.findm.view.HeaderView;
import com.bratelor.findm.view.MyButton;
import com.bratelor.findm.view.MyTextView;

import java.util.Date;

public class TaskDetailActivity extends BaseActivity implements View.OnClickListener {
	private ImageView taskIcon;
	MyTextView taskDetail;
	private TextView taskName, taskSecondName, finishTime, taskPrice;
	private MyButton linkButton, submitButton;
	private HeaderView header;

	/**
	 * expired stays false until showFinishTime runs, and canDo is true when the intent lacks the
	 * extra.
	 */
	private boolean expired = false, canDo = true;
	/**
	 * Shared task state: readIntent sets only the id, and every other getter returns whatever the
	 * loaded detail has put into this object.
	 */
	Task task = new Task();
	Handler handler = new TaskDetailHandler(this);

	Html.ImageGetter imageGetter = new TaskDetailImageGetter(this);

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra gives id 0, which submitTask treats as no task information because
			// it rejects ids <= 0.
			task.setTaskId(intent.getIntExtra("taskid", 0));
			canDo = intent.getBooleanExtra("taskcando", true);
		}
	}

	private void initViews() {
		taskIcon = (ImageView) this.findView(R.id.iv_taskicon);
		taskDetail = (MyTextView) this.findView(R.id.tv_taskdetail);

		finishTime = (TextView) this.findView(R.id.tv_finishtime);
		taskName = (TextView) this.findView(R.id.tv_taskname);
		// Selecting the title views lets a marquee ellipsize, if the layout sets one, scroll long
		// text.
		taskName.setSelected(true);
		taskSecondName = (TextView) this.findView(R.id.tv_tasksecondname);
		taskSecondName.setSelected(true);
		taskPrice = (TextView) this.findView(R.id.tv_taskprice);

		linkButton = (MyButton) this.findView(R.id.mybt_link);
		submitButton = (MyButton) this.findView(R.id.mybt_submittask);
		linkButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);

		header = (HeaderView) this.findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("任务详情");
		header.updateLoginState();
	}

	private void loadTask() {
		this.showDefaultLoadingDialog();
		// Runs on every resume, so coming back from the submit screen reloads the detail.
		DataCenter.getInstance().getTaskDetail(task.getTaskId(), context,
				new TaskDetailCallback(this));
	}

	final void showTask() {
		if (task != null) {
			ImageLoaderHelper.displayDefault(task.getTaskIcon(), taskIcon);
			taskName.setText(task.getTaskTitle());
			taskSecondName.setText(task.getTaskSubTitle());
			showFinishTime();
			taskPrice.setText(new StringBuilder(context.getResources()
					.getString(R.string.RMB)).append(task.getTaskPrice())
					.toString());

			// taskDetail详情
			if (!TextUtils.isEmpty(task.getTaskDesc())) {
				// The description is rendered on a background thread, and only when it is
				// non-empty. Otherwise taskDetail keeps whatever it already shows.
				new Thread(new TaskDetailHtmlRunnable(this)).start();
			}
		}
	}

	private void showFinishTime() {
		Date date = DateUtils.parseDate(task.getFinishTime(),
				"yyyy-MM-dd HH:mm:ss");
		// A missing or unparseable finish time is shown and treated as expired, the same as a past
		// date.
		if (date == null) {
			finishTime.setText("任务已过期");
			finishTime.setTextColor(Color.RED);
			expired = true;
		} else {
			Date now = new Date();
			if (date.getTime() < now.getTime()) {
				expired = true;
				finishTime.setText("任务已过期");
				finishTime.setTextColor(Color.RED);
			} else {
				expired = false;
				// A count of 0 from daysBetween is shown in red as the last day. Any other count,
				// for example 3, is shown in gray as the number of days left.
				int daysLeft = DateUtils.daysBetween(now, date);
				if (daysLeft == 0) {
					finishTime.setText("任务最后一天");
					finishTime.setTextColor(Color.RED);
				} else {
					finishTime.setText("任务结束还有" + daysLeft + "天");
					finishTime.setTextColor(Color.GRAY);
				}
			}
		}
	}

	private void openLink() {
		// An empty link means the task is not done on a web page, so there is nothing to open.
		if (TextUtils.isEmpty(task.getTaskLink())) {
			DialogUtils.showShortToast(context, "该任务不是在网页上完成的任务！");
		} else {
			Uri uri = Uri.parse(task.getTaskLink());
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws when no app can handle the URI. That case is caught and
			// reported with a toast.
			try {
				this.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
				DialogUtils.showShortToast(context, "打开失败，请检查浏览器是否安装正常。");
			}
		}
	}

	private void submitTask() {
		if (task == null || task.getTaskId() <= 0) {
			DialogUtils.showShortToast(context, "没有获取到任务信息，请退出检查网络后再尝试");
		} else {
			// 检查控制状态
			if (!task.visible) {
				// A false visible flag blocks submission while an earlier submission is still
				// pending.
				DialogUtils.showShortToast(context, "暂时不能提交，上次提交正在处理中...");
			} else if (expired) {
				DialogUtils.showShortToast(context, "该任务已过期，不能提交！");
			} else {
				if (!canDo) {
					DialogUtils.showShortToast(context, "该任务已完成，需要新的账号才能完成！");
				}
				// Submitting needs a login, and only the task id is passed on to
				// TaskSubmitActivity.
				if (UserPrefs.isLoggedIn(context)) {
					Intent intent = new Intent(context,
							TaskSubmitActivity.class);
					intent.putExtra("taskid", task.getTaskId());
					context.startActivity(intent);
				} else {
					DialogUtils.showShortToast(context, "登录后才能提交任务");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybt_submittask:
			submitTask();
			break;

		case R.id.mybt_link:
			openLink();
			break;

		// The header routes its clicks here through setOnItemClickListener(this), so its back item
		// closes the screen.
		case R.id.tv_back:
			this.finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_taskdetail);
		this.readIntent();
		this.initViews();
	}

	@Override
	protected void onResume() {
		this.loadTask();
		header.updateLoginState();
		super.onResume();
	}

}
