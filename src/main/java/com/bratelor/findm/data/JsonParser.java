/*
 * Turns the server's JSON response strings into the app's model objects: balance, update info,
 * tasks, lucky draw, withdrawal, cash history, fans and messages. Each public parser checks for
 * empty input, builds a JSONObject and copies only the keys that are present into a freshly
 * created result. Parse errors are printed and swallowed, so callers get a default or partly
 * filled result instead of an exception. Task lists all go through parseTask and cash history goes
 * through parseCashRecord, both of which take an already parsed JSONObject. Encrypted host strings
 * are passed through DesCipher.decrypt before they are used as icon URL prefixes.
 */
package com.bratelor.findm.data;

import android.content.Context;
import android.text.TextUtils;

import com.bratelor.findm.model.ApkUpdate;
import com.bratelor.findm.model.CashHistory;
import com.bratelor.findm.model.CashHistoryParent;
import com.bratelor.findm.model.CashHistorySummary;
import com.bratelor.findm.model.CashRecord;
import com.bratelor.findm.model.CashState;
import com.bratelor.findm.model.CashWay;
import com.bratelor.findm.model.Fans;
import com.bratelor.findm.model.FansList;
import com.bratelor.findm.model.Invite;
import com.bratelor.findm.model.LuckyDraw;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.model.TaskMode;
import com.bratelor.findm.model.TaskState;
import com.bratelor.findm.model.TaskTotal;
import com.bratelor.findm.model.UserMessage;
import com.bratelor.findm.model.WithDrawResult;
import com.bratelor.findm.result.TriState;
import com.bratelor.findm.util.DesCipher;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Returns 0 on empty input, a missing key or a parse failure. A valid balance is also pushed
	 * to BalanceCache.
	 */
	public static double parseLeftMoney(Context context, String content) {
		// Starts at 0 so that empty or broken input reads as a zero balance.
		double result = 0;
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseLeftMoneyJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				// The finish flag is read before the balance, so a non-boolean lastTiXianFinish
				// throws first: the balance is then neither read nor cached, and 0 is returned.
				if (json.has("lastTiXianFinish")) {
					BalanceCache.setLastWithdrawFinished(json.getBoolean("lastTiXianFinish")); // 上次提现是否完成
				}
				if (json.has("moneyLeft")) {
					// The rounded value is both returned and cached, so BalanceCache and the
					// caller agree.
					result = NumberUtils.roundTwoDecimals(json.getDouble("moneyLeft")); // 余额
					BalanceCache.setBalance(result);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public static ApkUpdate parseApkUpdate(String content) {
		// Created before parsing, so empty input returns an ApkUpdate with only its default
		// fields.
		ApkUpdate apkUpdate = new ApkUpdate();
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseApkUpdateJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("version")) {
					apkUpdate.setServerVersion(json.getInt("version"));
				}
				if (json.has("force")) {
					// Compared as text, so only the exact string true marks the update as
					// mandatory; any other value, such as TRUE or yes, passes false.
					apkUpdate.setMust(json.getString("force").equals("true"));
				}
				if (json.has("url")) {
					apkUpdate.setApkUrl(json.getString("url"));
				}
				if (json.has("content")) {
					apkUpdate.setContent(json.getString("content"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return apkUpdate;
	}

	/**
	 * Builds one history entry from a single element of the details or applies array and is shared
	 * by both lists in parseCashHistory. On failure the entry keeps whatever fields were set
	 * before the bad key.
	 */
	private static CashHistory parseCashRecord(JSONObject json) {
		CashHistory cashHistory = new CashHistory();
		try {
			if (json.has("money")) {
				cashHistory.setMoney(NumberUtils.roundTwoDecimals(json.getDouble("money"))); // 金额
			}
			if (json.has("time")) {
				cashHistory.setTime(json.getString("time")); // 时间
			}
			if (json.has("desc")) {
				cashHistory.setNote(json.getString("desc")); // 备注
			}
			if (json.has("way")) {
				String result = json.getString("way"); // 来源类型
				// A way value that matches neither TASK nor TIXIAN leaves the CashWay at its
				// default.
				if (result.equals(CashWay.TASK.toString())) {
					cashHistory.setCashWay(CashWay.TASK); // 来源于任务
				} else if (result.equals(CashWay.TIXIAN.toString())) {
					cashHistory.setCashWay(CashWay.TIXIAN); // 来源于提现
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cashHistory;
	}

	/**
	 * Used for list elements and for the single-task response. Keys are read in a fixed order, so
	 * when a key fails, the fields set before it stay on the returned Task.
	 */
	public static Task parseTask(String defaultHost, JSONObject json) {
		Task task = new Task();
		try {
			if (json.has("time")) {
				task.setFinishTime(json.getString("time")); // 任务的结束时间
			}
			// Read after time, so when both keys are present the finish value wins.
			if (json.has("finish")) {
				task.setFinishTime(json.getString("finish")); // 任务的结束时间
			}
			// Defaults to empty so that the icon path still builds when no key is sent.
			String key = "";
			if (json.has("key")) {
				key = json.getString("key"); // 任务的标识
				task.setTaskKey(key);
			}
			// A non-empty host on the element replaces the one passed in. An empty or absent host
			// keeps defaultHost, which is the decrypted list host or an empty string for a single
			// task.
			String host = defaultHost;
			if (json.has("host")) {
				if (!TextUtils.isEmpty(json.getString("host"))){
					host = DesCipher.decrypt(json.getString("host")); // 服务器的地址
				}
			}
			if (json.has("icon")) {
				// The URL is host + key + "/" + icon; for example, host "h/", key "k1" and icon
				// "a.png" give "h/k1/a.png". The host is concatenated as is, so its trailing
				// separator must come from the server.
				task.setTaskIcon(host + key + "/" + json.getString("icon")); // 任务logo
			}
			if (json.has("money")) {
				task.setTaskPrice(NumberUtils.roundTwoDecimals(json.getDouble("money"))); // 任务金额
			}
			// Read after money, so price overrides money when both are sent.
			if (json.has("price")) {
				task.setTaskPrice(NumberUtils.roundTwoDecimals(json.getDouble("price"))); // 任务金额
			}
			if (json.has("subTitle")) {
				task.setTaskSubTitle(json.getString("subTitle")); // 任务的标题（副标题）
			}
			if (json.has("title")) {
				task.setTaskTitle(json.getString("title")); // 任务的标题
			}
			if (json.has("desc")) {
				task.setTaskDesc(json.getString("desc")); // 任务的描述
			}
			if (json.has("link")) {
				task.setTaskLink(json.getString("link")); // 任务的链接
			}
			if (json.has("taskId")) {
				task.setTaskId(json.getInt("taskId")); // 任务的Id
			}
			if (json.has("type")) {
				String result = json.getString("type");
				// The type is matched against the enum names; any other value leaves taskMode at
				// its default.
				if (result.equals(TaskMode.SINGLE.toString())) {
					task.taskMode = TaskMode.SINGLE; // 任务的模式--可提交一次的任务
				} else if (result.equals(TaskMode.MUTIP.toString())) {
					task.taskMode = TaskMode.MUTIP; // 任务的模式--可提交多次的任务
				}
			}
			if (json.has("userdone")) {
				task.sequence = json.getInt("userdone");
			}
			if (json.has("canSumbit")) {
				task.visible = json.getBoolean("canSumbit"); // 该任务是否可提交
			}
			if (json.has("reason")) {
				task.remark = json.getString("reason"); // 任务失败说明
			}
			if (json.has("status")) {
				// A status that matches none of the three states leaves the task state at its
				// default.
				String result = json.getString("status");
				if (result.equals(TaskState.PASSED.toString())) {
					task.setMyTaskState(TaskState.PASSED); // 任务已通过
				} else if (result.equals(TaskState.REJECT.toString())) {
					task.setMyTaskState(TaskState.REJECT); // 任务被拒绝
				} else if (result.equals(TaskState.WAITING.toString())) {
					task.setMyTaskState(TaskState.WAITING); // 任务等待审核
				}
			}
		} catch (Exception e) {
			LogUtils.logError("error when parse task");
			e.printStackTrace();
		}
		return task;
	}

	public static LuckyDraw parseLuckyDraw(Context context, String content) {
		// The -1.0 amounts and the ERROR state are defaults that tell callers no usable draw data
		// arrived. They stay in place on empty input or on a parse failure before the fields are
		// set.
		LuckyDraw luckyDraw = new LuckyDraw(-1.0, -1.0, TriState.ERROR);
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseLuckyDrawJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("leftMoney")) {
					luckyDraw.setLeftMoney(NumberUtils.roundTwoDecimals(json.getDouble("leftMoney")));
				}
				if (json.has("todayMoney")) {
					luckyDraw.setTodayMoney(NumberUtils.roundTwoDecimals(json.getDouble("todayMoney")));
				}
				if (json.has("action")) {
					String result = json.getString("action");
					// Only the exact strings yes and no give a definite answer; any other text is
					// treated as ERROR.
					if (result.equals("yes")) {
						luckyDraw.setLuckyDrawAction(TriState.YES);
					} else if (result.equals("no")) {
						luckyDraw.setLuckyDrawAction(TriState.NO);
					} else {
						luckyDraw.setLuckyDrawAction(TriState.ERROR);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return luckyDraw;
	}

	// 所有任务
	public static TaskTotal parseAllTasks(String content) {
		List<Task> tasks = new ArrayList<Task>();
		// The list is attached before parsing, so tasks added before a failure are still returned.
		TaskTotal taskTotal = new TaskTotal();
		taskTotal.setTasks(tasks);
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseAllTasks");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				// The host key is required here: if it is absent, getString throws, the catch is
				// taken, and the result keeps an empty task list with no total.
				String host = json.getString("host");
				if (!TextUtils.isEmpty(host)){
					host = DesCipher.decrypt(host);
					taskTotal.setHost(host);
				}
				if (json.has("total")) {
					taskTotal.setTotal(json.getInt("total"));
				}
				if (json.has("current")) {
					taskTotal.setCurrentId(json.getInt("current"));
				}
				// results is required as well. Each element is cast to JSONObject, so a non-object
				// element ends the loop through the catch, keeping the tasks already added.
				JSONArray all = json.getJSONArray("results");
				if (all != null) {
					for (int i = 0; i < all.length(); ++i) {
						// The decrypted host is passed down as each task's default icon prefix. If
						// the host was empty, the empty string is passed.
						tasks.add(parseTask(host, (JSONObject) all.get(i)));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskTotal;
	}

	// 我的任务 页面
	public static TaskTotal parseMyTasks(String content) {
		List<Task> tasks = new ArrayList<Task>();
		TaskTotal taskTotal = new TaskTotal();
		taskTotal.setTasks(tasks);
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseMyTasks");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				// Unlike results below, host is still mandatory here, while the tasks array is
				// optional.
				String host = json.getString("host");
				if (!TextUtils.isEmpty(host)){
					host = DesCipher.decrypt(host);
					taskTotal.setHost(host);
				}
				if (json.has("total")) {
					taskTotal.setTotal(json.getInt("total"));
				}
				if (json.has("current")) {
					taskTotal.setCurrentId(json.getInt("current"));
				}
				// A response without tasks gives an empty list with the total and current values
				// still set.
				if (json.has("tasks")) {
					JSONArray all = json.getJSONArray("tasks");
					if (all != null) {
						for (int i = 0; i < all.length(); ++i) {
							tasks.add(parseTask(host, (JSONObject) all.get(i)));
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return taskTotal;
	}

	// 单个任务
	public static Task parseTaskDetail(String content) {
		Task task = new Task();
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseTaskDetail");
		} else {
			try {
				// An empty default host means the icon path is relative unless the response
				// carries its own host. parseTask catches its own errors, so only the JSONObject
				// constructor can reach this catch.
				task = parseTask("", new JSONObject(content));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return task;
	}

	// 注册返回的用户Id
	public static int parseClientId(String content) {
		// A return of -1 means no id: the input was empty, was not JSON, or had no clientId.
		int result = -1;
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseRegisterJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("clientId")) {
					result = json.getInt("clientId");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 发送短信
	public static boolean parseSendSmsResult(String content) {
		boolean result = false;
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseSendSmsJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("action")) {
					// Any value other than yes, a missing key, or a parse error all give false.
					result = json.getString("action").equals("yes"); // 只有
																		// action="yes"时,返回true；不然都是false
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 提交任务
	public static boolean parseSubmitTaskResult(String content) {
		boolean result = false;
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseSubmitTaskJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("action")) {
					// Same rule as the SMS result: only action equal to yes counts as success.
					result = json.getString("action").equals("yes"); // 只有
																		// action="yes"时,返回true；不然都是false
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 提现回复
	public static WithDrawResult parseWithDraw(String content) {
		WithDrawResult withdrawRes = new WithDrawResult();
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseWithDrawJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("action")) {
					// The action text is stored unchanged, so callers must interpret every
					// possible answer themselves.
					withdrawRes.setAnswer(json.getString("action"));
				}
				if (json.has("leftMoney")) {
					withdrawRes.setLeftMoney(NumberUtils.roundTwoDecimals(json.getDouble("leftMoney"))); // 余额
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return withdrawRes;
	}

	public static CashHistorySummary parseMoneyDetails(String content) {
		// The records list is attached first, so a failure partway through the details still
		// returns the records parsed so far.
		CashHistorySummary cashRecords = new CashHistorySummary();
		List<CashRecord> records = new ArrayList<CashRecord>();
		cashRecords.setCashHistories(records);
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseLeftMoneyJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("moneyLeft")) {
					cashRecords.setMoneyLeft(NumberUtils.roundTwoDecimals(json.getDouble("moneyLeft"))); // 余额
				}
				if (json.has("total")) {
					cashRecords.setTotal(json.getInt("total"));
				}
				if (json.has("current")) {
					cashRecords.setCurrent(json.getInt("current"));
				}
				if (json.has("details")) {
					JSONArray details = json.getJSONArray("details");
					if (details != null) {
						for (int i = 0; i < details.length(); ++i) {
							// getJSONObject throws on a non-object element, which ends the loop
							// through the outer catch.
							JSONObject detail = details.getJSONObject(i);
							CashRecord record = new CashRecord();
							if (detail.has("money")) {
								record.setMoney(NumberUtils.roundTwoDecimals(detail.getDouble("money"))); // 提现的金额
							}
							if (detail.has("time")) {
								record.setTime(detail.getString("time")); // 提现的时间
							}
							if (detail.has("status")) {
								String result = detail.getString("status");
								// Any status other than APPLY or FAILED, including unknown text,
								// is taken as HANDLED. A missing status leaves the CashRecord
								// default instead.
								if (result.equals(CashState.APPLY.toString())) {
									record.setCashState(CashState.APPLY); // 申请提现中
								} else if (result.equals(CashState.FAILED.toString())) {
									record.setCashState(CashState.FAILED); // 申请提现失败
								} else {
									record.setCashState(CashState.HANDLED); // 申请提现已处理
								}
							}
							records.add(record);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cashRecords;
	}

	public static CashHistoryParent parseCashHistory(String content) {
		CashHistoryParent cashRecords = new CashHistoryParent();
		// Two lists are attached up front: settled entries from details and pending applications
		// from applies.
		List<CashHistory> records = new ArrayList<CashHistory>();
		cashRecords.setCashHistories(records);
		List<CashHistory> applyingRecords = new ArrayList<CashHistory>();
		cashRecords.setApplyingCashes(applyingRecords);
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseCashHistoryJson");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("total")) {
					cashRecords.setTotal(json.getInt("total"));
				}
				if (json.has("current")) {
					cashRecords.setCurrent(json.getInt("current"));
				}
				if (json.has("details")) {
					JSONArray details = json.getJSONArray("details");
					if (details != null) {
						for (int i = 0; i < details.length(); ++i) {
							JSONObject detail = details.getJSONObject(i);
							records.add(parseCashRecord(detail));
						}
					}
				}
				// Applies entries are parsed the same way as details entries but are marked
				// checked. The applies array is read second, so a failure in details leaves the
				// applying list empty.
				if (json.has("applies")) {
					JSONArray details = json.getJSONArray("applies");
					if (details != null) {
						for (int i = 0; i < details.length(); ++i) {
							JSONObject detail = details.getJSONObject(i);
							CashHistory cashHistory = parseCashRecord(detail);
							// Every pending application starts out checked.
							cashHistory.checked = true;
							applyingRecords.add(cashHistory);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return cashRecords;
	}

	// 粉丝总况
	public static Invite parseFansGeneral(String content) {
		Invite invite = new Invite();
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseFansGeneral");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("fensi_num")) {
					invite.setFansCount(json.getInt("fensi_num")); // 粉丝的总数
				}
				if (json.has("fensi_rate")) {
					// The rate is narrowed from double to float before it is stored.
					invite.setFansRatio((float) json.getDouble("fensi_rate")); // 邀请粉丝提成比例
				}
				if (json.has("fensi_task")) {
					invite.setFansTaskCount(json.getInt("fensi_task"));
				}
				// The amount is rounded like every other money value in this class.
				if (json.has("fensi_total")) {
					invite.setFansMoney(NumberUtils.roundTwoDecimals(json.getDouble("fensi_total"))); // 粉丝总共为“我”赚的钱
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return invite;
	}

	// 我的粉丝
	public static FansList parseFansList(String content) {
		// The fans list is attached first, so the result is never missing its list, even on empty
		// input.
		FansList fansList = new FansList();
		List<Fans> fans = new ArrayList<Fans>();
		fansList.setFans(fans);
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseFansList");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("total")) {
					fansList.setTotalCount(json.getInt("total")); // 总粉丝数
				}
				if (json.has("current")) {
					// current is stored as the page number of this response.
					fansList.setPage(json.getInt("current")); // “我”当前查看页码
				}
				if (json.has("details")) {
					JSONArray details = json.getJSONArray("details");
					if (details != null) {
						for (int i = 0; i < details.length(); ++i) {
							JSONObject fansJson = details.getJSONObject(i);
							Fans fan = new Fans();
							if (fansJson.has("fensi_name")) {
								fan.setName(fansJson.getString("fensi_name"));
							}
							if (fansJson.has("fensi_task")) {
								fan.setTaskCount(fansJson.getInt("fensi_task"));
							}
							if (fansJson.has("fensi_total")) {
								fan.setTakeMeMoney(NumberUtils.roundTwoDecimals(fansJson.getDouble("fensi_total")));
							}
							// A fan is added even when none of its keys were present, so the list
							// size matches the details array up to any failure.
							fans.add(fan);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return fansList;
	}

	/**
	 * Returns a list directly rather than a wrapper, so there are no total or page values, only
	 * the messages.
	 */
	public static List<UserMessage> parseMessages(String content) {
		List<UserMessage> messages = new ArrayList<UserMessage>();
		if (TextUtils.isEmpty(content)) {
			LogUtils.logError("json is empty when parseMessages");
		} else {
			try {
				JSONObject json = new JSONObject(content);
				if (json.has("details")) {
					// There is no null check before the loop. An element that is not an object
					// fails the cast, is caught below, and the messages already added are kept.
					JSONArray msgsJson = json.getJSONArray("details");
					for (int i = 0; i < msgsJson.length(); ++i) {
						JSONObject msgJson = (JSONObject) msgsJson.get(i);
						UserMessage msg = new UserMessage();
						if (msgJson.has("m_description")) {
							msg.setDescription(msgJson.getString("m_description")); // 消息的描述
						}
						if (msgJson.has("m_id")) {
							msg.setMsgId(msgJson.getInt("m_id"));
						}
						if (msgJson.has("m_time")) {
							msg.setTime(msgJson.getString("m_time")); // 消息的时间
						}
						if (msgJson.has("m_title")) {
							msg.setTitle(msgJson.getString("m_title")); // 消息的标题
						}
						// Messages are added in array order, each with only the fields the server
						// sent.
						messages.add(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return messages;
	}

}
