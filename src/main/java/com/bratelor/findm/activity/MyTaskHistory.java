/*
 * Shows the tasks the user has submitted, loading them one page at a time from DataCenter starting
 * at page 1. taskHistory holds the shared task list that the adapter displays, and updateTasks
 * merges each new page into that same list in place. Scrolling and item clicks go to listener
 * classes built with this, which reach the package-private fields. The merged list is grouped as
 * waiting tasks first, then passed tasks, then all others.
 */
package com.bratelor.findm.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratelor.findm.R;
import com.bratelor.findm.adapter.HistoryTaskAdapter;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.model.TaskState;
import com.bratelor.findm.model.TaskTotal;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.util.Paginator;
import com.bratelor.findm.share.ShareUtils;
import com.bratelor.findm.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

public class MyTaskHistory extends BaseActivity implements View.OnClickListener
{
	private ListView taskList;
	HistoryTaskAdapter taskAdapter;

	private HeaderView header;

	Paginator pageLoader;

	TextView noDataView;

	/**
	 * The list returned by getTasks is given to the adapter in initViews. updateTasks changes this
	 * same list and never replaces it.
	 */
	TaskTotal taskHistory = new TaskTotal();
	int lastVisibleIndex = 0;

	private void initViews()
	{
		taskList = (ListView) findView(R.id.lv_mytasks);
		taskAdapter = new HistoryTaskAdapter(context, taskHistory.getTasks());
		taskList.setAdapter(taskAdapter);
		taskList.setOnScrollListener(scrollListener);
		taskList.setOnItemClickListener(itemClickListener);
		header = (HeaderView) findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("我提交的任务");
		header.updateShareState();
		// The paginator is created with 0. Pages are asked for by number through loadTasks, and
		// the first one is 1.
		pageLoader = new Paginator(0);

		// Hidden at first, so nothing shows until a load has run.
		noDataView = (TextView) findView(R.id.tv_nodata);
		noDataView.setVisibility(View.GONE);

	}
   
	AdapterView.OnItemClickListener itemClickListener = new TaskHistoryItemClickListener(this);
	
	AbsListView.OnScrollListener scrollListener = new TaskHistoryScrollListener(this);


	final void loadTasks(int page)
	{
		showDefaultLoadingDialog();
		DataCenter.getInstance().getMyTasks(context, page, new MyTaskHistoryCallback(this));

	}
	
	
	/**
	 * Merges a newly loaded page into the history, ordered as waiting, passed, then the rest.
	 */
	public void updateTasks(TaskTotal newTaskHistory)
	{
		// A null result or a null task list leaves the history unchanged.
		if (newTaskHistory == null || newTaskHistory.getTasks() == null)
		{
			return;
		}
		// If the page has the same current id as the last one merged, it is skipped, so a page
		// that arrives twice is not added twice.
		if (taskHistory.getCurrentId() == newTaskHistory.getCurrentId())
		{
			return;
		}
		taskHistory.setCurrentId(newTaskHistory.getCurrentId());
		taskHistory.setHost(newTaskHistory.getHost());
		taskHistory.setTotal(newTaskHistory.getTotal());
		List<Task> newList = newTaskHistory.getTasks();
		List<Task> waitingTasks = new ArrayList<Task>();
		List<Task> passedTasks = new ArrayList<Task>();
		List<Task> otherTasks = new ArrayList<Task>();
		// Old and new tasks go through the same grouping, and each keeps its order within its
		// group. For example, stored [W1,P1,R1] plus new [P2,W2] becomes [W1,W2,P1,P2,R1].
		for (int i = 0; i < taskHistory.getTasks().size(); i++)
		{
			Task task = (Task) taskHistory.getTasks().get(i);
			if (task.getMyTaskState() == TaskState.WAITING)
			{
				waitingTasks.add(task);
			} else if (task.getMyTaskState() == TaskState.PASSED)
			{
				passedTasks.add(task);
			} else
			{
				otherTasks.add(task);
			}

		}
		for (int i = 0; i < newList.size(); i++)
		{
			Task task = newList.get(i);
			if (task.getMyTaskState() == TaskState.WAITING)
			{
				waitingTasks.add(task);
			} else if (task.getMyTaskState() == TaskState.PASSED)
			{
				passedTasks.add(task);
			} else
			{
				otherTasks.add(task);
			}
		}
		// The list is cleared and refilled rather than replaced, so the adapter keeps its
		// reference to it.
		taskHistory.getTasks().clear();
		taskHistory.getTasks().addAll(waitingTasks);
		taskHistory.getTasks().addAll(passedTasks);
		taskHistory.getTasks().addAll(otherTasks);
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
			String shareContent = context.getResources().getString(R.string.fansactivity_sharecontent);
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

		setContentView(R.layout.activity_mytask);

		initViews();

		// Loading starts at page 1.
		loadTasks(1);
	}

}
