/*
 * Central point for server requests and the task cache. Each request method puts a few values,
 * usually the stored client id, into a JSONObject, runs its string through DesCipher.encrypt, and
 * attaches the result as a json parameter or multipart part. It then starts an AsyncTask that
 * fetches, parses and calls back on the main thread. Tasks from loaded pages are kept in one
 * static TaskTotal, which mergeTaskList updates in place by task id, appends to and reorders, and
 * from which getTasks serves pages.
 */
package com.bratelor.findm.data;

import android.content.Context;

import com.bratelor.findm.AppConstants;
import com.bratelor.findm.http.HttpPostClient;
import com.bratelor.findm.http.ResultCallback;
import com.bratelor.findm.model.Invite;
import com.bratelor.findm.model.Task;
import com.bratelor.findm.model.TaskMode;
import com.bratelor.findm.model.TaskTotal;
import com.bratelor.findm.model.User;
import com.bratelor.findm.util.DesCipher;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.util.Paginator;
import com.bratelor.findm.util.PaymentType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.json.JSONException;
import org.json.JSONObject;

public class DataCenter {

    /**
     * Single instance, created by getInstance on first use.
     */
    private static DataCenter myself = null;

    /**
     * Static task cache shared by every caller; getTaskList returns it directly and addTask,
     * updateTask and mergeTaskList change it in place.
     */
    private static TaskTotal taskList = new TaskTotal();

    static long lastSync = 0;

    public static long lastRequestTime = 0L;
    /**
     * Time in ms of the last non-empty fans summary, set by FansGeneralTask; getFansGeneral trusts
     * the cached copy for 180 s after it.
     */
    public static long lastFansTime = 0L;

    private DataCenter() {
    }

    public static DataCenter getInstance() {
        if (myself == null)
            myself = new DataCenter();

        return myself;
    }

    // 不可见的任务在后面
    private void sortTaskList() {
        // Stable partition of the cached tasks: visible tasks keep their relative order and move
        // ahead of hidden ones, which also keep theirs; for example [A visible, B hidden, C
        // visible] becomes [A, C, B].
        List<Task> vis = new ArrayList<Task>();
        List<Task> invis = new ArrayList<Task>();

        for (int i = 0; i < taskList.getTasks().size(); i++) {
            final Task tk = (Task) taskList.getTasks().get(i);
            if (tk.visible) {
                vis.add(tk);
            } else {
                invis.add(tk);
            }
        }

        // The same list object is refilled, so holders of getTasks() see the new order.
        taskList.getTasks().clear();
        taskList.getTasks().addAll(vis);
        taskList.getTasks().addAll(invis);
    }

    /**
     * A JSONException here is only printed; the request still goes out with the keys already set.
     * The same holds for register, checkUsername, login and changePassword.
     */
    public void getTaskDetail(int taskId, Context c, ResultCallback r) {
        JSONObject objTaskRequest = new JSONObject();
        try {
            objTaskRequest.put("clientId", UserPrefs.getClientId(c));
            objTaskRequest.put("taskId", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The ciphered string becomes the json query parameter; the other GET requests here build
        // their URLs the same way.
        String json = DesCipher.encrypt(objTaskRequest.toString());
        StringBuilder sb = new StringBuilder(AppConstants.taskDetailsUrl);
        sb.append("?json=").append(json);
        new TaskDetailTask(this, sb.toString(), c, r).execute("");
    }

    /**
     * If anything here throws, nothing is sent and cb is never called; the image parts are added
     * later by ImageUploadTask, which also runs the POST.
     */
    public void submitTask(int taskId, final Context c, final String content,
            final String[] imgs, final ResultCallback cb) {
        // Raised before the request is built; nothing in this method lowers it again.
        BalanceCache.loading = true;
        final HttpPostClient client = new HttpPostClient();

        JSONObject o = new JSONObject();
        try {
            o.put("takeTaskId", "0");
            o.put("clientId", UserPrefs.getClientId(c));
            o.put("taskId", taskId);

            final MultipartPostMethod request = new MultipartPostMethod(
                    AppConstants.clientSubmitUrl);
            request.addPart(new StringPart("json",
                    DesCipher.encrypt(o.toString())));

            // The text part is written as UTF-8 so non-ASCII content survives the multipart
            // encoding.
            request.addPart(new StringPart("content", content, "UTF-8"));

            new ImageUploadTask(this, imgs, request, client, cb).execute("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The json parameter holds client id, amount, account, payment type and password; the owner's
     * name travels separately. Any exception, including from URLEncoder, stops the request and cb
     * is not called.
     */
    public void withdraw(Context context, double money, String acc, String pwd,
            PaymentType type, String owner, ResultCallback cb) {
        BalanceCache.loading = true;
        JSONObject o = new JSONObject();

        try {
            o.put("clientId", UserPrefs.getClientId(context));
            o.put("money", money);
            o.put("account", acc);
            o.put("way", type);
            o.put("password", pwd);

            String json = DesCipher.encrypt(o.toString());

            StringBuilder sb = new StringBuilder(AppConstants.tixianUrl);
            sb.append("?json=").append(json);
            sb.append("&realname=").append(URLEncoder.encode(owner, "utf-8")); // URL中中文名也要UTF-8
            new WithDrawTask(this, context, cb).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL goes to MessageTask as its execute argument, not through its constructor.
     */
    public void getMessages(Context context, int messageId, int direction,
            ResultCallback cb) {
        JSONObject o = new JSONObject();
        try {
            o.put("clientId", UserPrefs.getClientId(context));
            o.put("messageId", messageId);
            o.put("direction", direction);

            String json = DesCipher.encrypt(o.toString());

            StringBuilder sb = new StringBuilder(AppConstants.messagesUrl);
            sb.append("?json=").append(json);
            new MessageTask(this, context, cb).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With Paginator.pageSize 10 and page 2, 21 or more cached tasks skip the network and cb gets
     * the Integer 51 instead of data; 20 or fewer, or a null cb, start LoadAllTasksTask.
     */
    public void getTasks(Context context, int page, ResultCallback cb) {
        // 优先取缓存下来的任务
        if (cb != null && taskList.getTasks().size() > (Paginator.pageSize * page)) {
            LogUtils.logDebug("getAllTasks cachetask is more than get,return cache " + page);
            cb.onResult(51);
        } else {
            new LoadAllTasksTask(this, page, context, cb).execute("");
        }
    }

    public void getConfig(Context context, ResultCallback cb) {
        new ConfigTask(this, AppConstants.updateInfoUrl, context, cb).execute("");
    }

    /**
     * 值复制
     */
    public void copyTask(Task l, Task r) {
        // Overwrites every listed field of l with r's, task id included, so the cached object
        // stays the same instance but takes on r's state.
        l.visible = r.visible;
        l.remark = r.remark;
        l.taskMode = r.taskMode;
        l.sequence = r.sequence;

        // cpy from new to old
        l.setCreateTime(r.getCreateTime());
        l.setFinishTime(r.getFinishTime());
        l.setMyTaskState(r.getMyTaskState());
        l.setTaskDesc(r.getTaskDesc());
        l.setTaskIcon(r.getTaskIcon());
        l.setTaskId(r.getTaskId());
        l.setTaskKey(r.getTaskKey());
        l.setTaskLink(r.getTaskLink());
        l.setTaskPrice(r.getTaskPrice());
        l.setTaskSubTitle(r.getTaskSubTitle());
        l.setTaskTitle(r.getTaskTitle());
    }

    /**
     * 添加新的任务
     */
    public void addTask(Task t) {
        if (taskList == null) {
            taskList = new TaskTotal();
        }

        if (taskList.getTasks() == null) {
            taskList.setTasks(new ArrayList<Task>());
        }

        // 单一模式下序号大于等于1的任务设为不可见
        if (t.taskMode == TaskMode.SINGLE && t.sequence >= 1) {
            // Sequence 0 is added as it came; sequence 2 is forced hidden. A task that arrives
            // hidden is never made visible here.
            t.visible = false;
        }

        taskList.getTasks().add(t);
    }

    /**
     * A null page or one without a task list is ignored.
     */
    public void mergeTaskList(TaskTotal loaded) {
        if (loaded == null || loaded.getTasks() == null) {
            return;
        }

        // Paging metadata always comes from the latest page.
        taskList.setCurrentId(loaded.getCurrentId());
        taskList.setHost(loaded.getHost());
        taskList.setTotal(loaded.getTotal());

        List<Task> tmps = loaded.getTasks();
        for (int i = 0; i < tmps.size(); i++) {
            final Task tk = tmps.get(i);
            // Known ids are refreshed in place and only new ids appended, so merging the same page
            // twice adds no duplicates.
            if (!updateTask(tk)) {
                addTask(tk);
            }
        }

        // 对已排好的任务和最进之前任务进行排序
        sortTaskList();
    }

    /**
     * Sends user name, password, SMS code and invite code; RegisterTask parses the reply as a
     * client id, as LoginTask does.
     */
    public void register(User user, Context c, ResultCallback r) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", user.getUserName());
            json.put("password", user.getPassWord());
            json.put("code", user.getSmsCode());

            // 邀请码
            json.put("invitecode", user.getMyInviteCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = DesCipher.encrypt(json.toString());
        StringBuilder sb = new StringBuilder(AppConstants.registerUrl);
        sb.append("?json=").append(jsonString);
        new RegisterTask(this, sb.toString(), c, r).execute("");
    }

    public void checkUsername(String name, boolean isRegister, Context c,
            ResultCallback r) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", name);
            // Sent as the strings YES or NO, not a JSON boolean.
            json.put("fromRegister", isRegister ? "YES" : "NO");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = DesCipher.encrypt(json.toString());
        StringBuilder sb = new StringBuilder(AppConstants.sendCodeUrl);
        sb.append("?json=").append(jsonString);
        new UserCheckTask(this, sb.toString(), c, r).execute("");
    }

    /**
     * Returns the live cache, not a copy.
     */
    public TaskTotal getTaskList() {
        return taskList;
    }

    public void getMyTasks(final Context c, int page, ResultCallback r) {
        new MyTasksTask(this, c, page, r).execute("");
    }

    /**
     * Any exception while building stops the request and r is never called; the same applies to
     * the other methods whose whole body is in the try block.
     */
    public void getLeftMoney(Context c, ResultCallback r) {
        JSONObject json = new JSONObject();
        try {
            json.put("clientId", UserPrefs.getClientId(c));
            String jsonString = DesCipher.encrypt(json.toString());

            StringBuilder sb = new StringBuilder(AppConstants.leftMoneyUrl);
            sb.append("?json=").append(jsonString);
            new LeftMoneyTask(this, c, r).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void login(User user, Context c, ResultCallback r) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", user.getUserName());
            json.put("password", user.getPassWord());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = DesCipher.encrypt(json.toString());
        StringBuilder sb = new StringBuilder(AppConstants.loginUrl);
        sb.append("?json=").append(jsonString);
        new LoginTask(this, sb.toString(), c, r).execute("");
    }

    /**
     * 更新Task的信息
     */
    public boolean updateTask(Task t) {
        // Returns true when a cached task has t's id; false also comes back for a null task, a
        // negative id or an empty cache, and mergeTaskList then appends t.
        boolean ret = false;

        if (t == null || t.getTaskId() < 0 || taskList == null
                || taskList.getTasks() == null
                || taskList.getTasks().size() <= 0) {
            return ret;
        }

        List<Task> cur = taskList.getTasks();
        for (int i = 0; i < cur.size(); i++) {
            final Task tk = cur.get(i);
            if (tk.getTaskId() == t.getTaskId()) {
                ret = true;

                // The single-mode hiding rule from addTask is applied to t before copying, so the
                // cached entry ends up hidden too. Only the first match is updated.
                if (t.taskMode == TaskMode.SINGLE && t.sequence >= 1) {
                    t.visible = false; // 设置为不可见
                }

                copyTask(tk, t);

                break;
            }
        }

        return ret;
    }

    public void getFansGeneral(Context c, ResultCallback r) {
        // A fetch 100 s ago is served from the preferences copy, if it parses to an Invite with at
        // least one fan and r is not null; one 200 s ago, or a cached count of zero, goes to the
        // network.
        if (System.currentTimeMillis() - lastFansTime < 180 * 1000) {
            Invite invite = JsonParser.parseFansGeneral(PrefsAccess.getValue(c,
                    "keyjsonfansgeneral"));
            if (invite != null && invite.getFansCount() > 0 && r != null) {
                r.onResult(invite);
                return;
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("clientId", UserPrefs.getClientId(c));
            String jsonString = DesCipher.encrypt(json.toString());

            StringBuilder sb = new StringBuilder(AppConstants.fansGeneralUrl);
            sb.append("?json=").append(jsonString);
            new FansGeneralTask(this, c, r).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void changePassword(User user, Context c, ResultCallback r) {
        JSONObject json = new JSONObject();
        try {
            json.put("username", user.getUserName());
            json.put("password", user.getPassWord());
            json.put("code", user.getSmsCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String jsonString = DesCipher.encrypt(json.toString());
        StringBuilder sb = new StringBuilder(AppConstants.changePwdUrl);
        sb.append("?json=").append(jsonString);
        new ChangePwdTask(this, sb.toString(), c, r).execute("");
    }

    /**
     * current carries the page index, as in getFansList and getMoneyDetails.
     */
    public void getCashHistory(Context c, int index, ResultCallback r) {
        JSONObject json = new JSONObject();
        try {
            json.put("clientId", UserPrefs.getClientId(c));
            json.put("current", index);
            String jsonString = DesCipher.encrypt(json.toString());

            StringBuilder sb = new StringBuilder(AppConstants.mutationUrl);
            sb.append("?json=").append(jsonString);
            new RecordTask(this, c, r).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the client id to the sign-in URL; LuckyDrawTask delivers the parsed reply.
     */
    public void luckyDraw(Context context, ResultCallback cb) {
        JSONObject o = new JSONObject();

        try {
            o.put("clientId", UserPrefs.getClientId(context));
            String json = DesCipher.encrypt(o.toString());

            StringBuilder sb = new StringBuilder(AppConstants.signInUrl);
            sb.append("?json=").append(json);
            new LuckyDrawTask(this, context, cb).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getFansList(Context context, int index, ResultCallback cb) {
        JSONObject o = new JSONObject();

        try {
            o.put("clientId", UserPrefs.getClientId(context));
            o.put("current", index);
            String json = DesCipher.encrypt(o.toString());

            StringBuilder sb = new StringBuilder(AppConstants.fansDetailsUrl);
            sb.append("?json=").append(json);
            new FansListTask(this, context, cb).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMoneyDetails(Context context, int index, ResultCallback cb) {
        JSONObject o = new JSONObject();

        try {
            o.put("clientId", UserPrefs.getClientId(context));
            o.put("current", index);
            String json = DesCipher.encrypt(o.toString());

            StringBuilder sb = new StringBuilder(AppConstants.resourceUrl);
            sb.append("?json=").append(json);
            new MoneyDetailsTask(this, context, cb).execute(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getMessagePage(Context c, int lastMessageId, ResultCallback r) {
        // Same as getMessages with direction fixed at -1.
        getMessages(c, lastMessageId, -1, r);
    }
}
