/*
 * Builds the app's dialogs and toasts: a loading dialog, a spinner progress dialog and a
 * configurable two-button alert. Both custom dialogs inflate a layout and size their window from
 * dimension resources passed through DensityUtils.convertDp. When that width is too large they
 * shrink it and keep the aspect ratio. The alert takes every option from a DialogConfig and wires
 * its buttons to ConfirmClickListener and CancelClickListener, which report to the config's
 * callback. Toasts are shown either directly or from a new thread through ToastRunnable.
 */
package com.bratelor.findm.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bratelor.findm.R;
import com.bratelor.findm.view.MyButton;

public class DialogUtils {

  /**
   * @param maxWidth
   *          大于0时会调整最大宽度
   */
  public static Dialog createLoadingDialog(Context context, String title, String content,
      int maxWidth, boolean showfirst) {

    // Not cancelable, so only code can close the loading dialog.
    final Dialog progressDia = new Dialog(context, R.style.Dialog_nowindowbg);

    View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
    progressDia.setContentView(view);
    progressDia.setCancelable(false);

    WindowManager.LayoutParams lp = progressDia.getWindow().getAttributes();
    lp.gravity = Gravity.CENTER;
    int defw = DensityUtils.convertDp(context, (int) context.getResources().getDimension(
        R.dimen.loading_dialog_width));
    int defh = DensityUtils.convertDp(context, (int) context.getResources().getDimension(
        R.dimen.loading_dialog_height));
    // The dialog shrinks only when a positive maxWidth is below the default width: the width
    // becomes maxWidth minus 40 and the height follows the ratio. For example, defw 600, defh 300
    // and maxWidth 500 give 460 by 230.
    if (maxWidth > 0 && defw > maxWidth) {
      lp.width = maxWidth - 40;
      lp.height = (int) ((float) (lp.width) / (float) defw * defh);
    } else {
      lp.width = defw;
      lp.height = defh;
    }

    progressDia.getWindow().setAttributes(lp);

    TextView tvtitle = (TextView) view.findViewById(R.id.tv_alertdia_title);
    TextView tvcontent = (TextView) view.findViewById(R.id.tv_alertdia_content);
    // With no content, the title goes into the content view and the title view keeps its layout
    // text; otherwise both views are set.
    if (TextUtils.isEmpty(content)) {
      if (!TextUtils.isEmpty(title)) {
        tvcontent.setText(title);
      }
    } else {
      tvcontent.setText(content);
      if (!TextUtils.isEmpty(title)) {
        tvtitle.setText(title);
      }
    }
    if (showfirst) {
      // A failure to show is printed, not thrown, and the unshown dialog is still returned.
      try {
        progressDia.show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return progressDia;
  }

  public static ProgressDialog createProgressDialog(Context context, String title, String message,
      boolean showAfterCreated) {
    ProgressDialog progressDia = new ProgressDialog(context, R.style.Dialog_nowindowbg);
    progressDia.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDia.getWindow().setTitleColor(Color.WHITE);
    progressDia.setTitle(title);
    progressDia.setMessage(message);
    progressDia.setCancelable(false);
    if (showAfterCreated) {
      if (!progressDia.isShowing()) {
        progressDia.show();
      }
    }
    return progressDia;
  }

  public static Dialog createAlertDialog(Context context, DialogConfig config) {
    final Dialog dialog = new Dialog(context, R.style.Dialog_nowindowbg);
    // A null config falls back to all defaults: the default title, empty content, both buttons and
    // no callback.
    if (config == null) {
      config = new DialogConfig();
    }
    View ll_dialog = LayoutInflater.from(context).inflate(R.layout.dialog_myalert, null);
    dialog.setContentView(ll_dialog);

    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();

    lp.gravity = Gravity.CENTER;
    int defw = DensityUtils.convertDp(context, (int) context.getResources().getDimension(
        R.dimen.dialog_width));
    int defh = DensityUtils.convertDp(context, (int) context.getResources().getDimension(
        R.dimen.dialog_height));
    int onelineh = DensityUtils.convertDp(context, context.getResources().getDimension(
        R.dimen.dialog_height_onelinecontent));
    // The height comes from contentType 1 (one-line height) or the default height, and a positive
    // maxHeight overrides both.
    int defheight = config.contentType == 1 ? onelineh : defh;
    if (config.maxHeight > 0) {
      defheight = config.maxHeight;
    }
    Display dis = DensityUtils.getScreenSize(context);
    int screenw = dis.getWidth();
    LogUtils.logDebug("dialogConteng.screenw " + screenw + " setting w " + defw);
    // The same fit rule is applied against the screen width; for example, defw 700, defheight 400
    // and a 600-wide screen give 560 by 320.
    if (defw > screenw) {
      lp.width = screenw - 40;
      lp.height = (int) ((float) (lp.width) / (float) defw * defheight);
    } else {
      lp.width = defw;
      lp.height = defheight;
    }

    MyButton btsubmit = (MyButton) ll_dialog.findViewById(R.id.bt_alertdia_submit);
    MyButton btcancel = (MyButton) ll_dialog.findViewById(R.id.bt_alertdia_cancel);
    // A null text hides the button, but its listener is still attached below.
    if (config.positiveText != null) {
      btsubmit.setText(config.positiveText);
    } else {
      btsubmit.setVisibility(View.GONE);
    }
    if (config.negativeText != null) {
      btcancel.setText(config.negativeText);
    } else {
      btcancel.setVisibility(View.GONE);
    }
    // Both listeners share this callback, which may be null; clicks then do nothing and the dialog
    // stays open.
    DialogCallback callback = config.callback;
    btsubmit.setOnClickListener(new ConfirmClickListener(callback, dialog));
    btcancel.setOnClickListener(new CancelClickListener(callback, dialog));

    TextView tvtitle = (TextView) ll_dialog.findViewById(R.id.tv_alertdia_title);
    TextView tvcontent = (TextView) ll_dialog.findViewById(R.id.tv_alertdia_content);

    tvcontent.setGravity(config.gravity);
    if (TextUtils.isEmpty(config.content)) {
      if (!TextUtils.isEmpty(config.title)) {
        tvcontent.setText(config.title);
      }
    } else {
      tvcontent.setText(config.content);
      if (!TextUtils.isEmpty(config.title)) {
        tvtitle.setText(config.title);
      }
    }

    dialog.setCancelable(config.cancelable);
    btsubmit.requestFocus();

    dialog.getWindow().setAttributes(lp); // 设置生效

    // TYPE_SYSTEM_ALERT lets the dialog appear above other windows without an activity, and it
    // needs the matching overlay permission.
    if (config.systemAlert) {
      dialog.getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }
    try {
      // Showing is optional; a failure to show is printed and the dialog is returned either way.
      if (config.showOnCreate) {
        dialog.show();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return dialog;

  }

  public static void showShortToast(Context con, String content) {
    Toast toast = Toast.makeText(con, content, Toast.LENGTH_SHORT);
    toast.show();
  }

  public static void showLongToast(Context con, String content) {
    Toast toast = Toast.makeText(con, content, Toast.LENGTH_LONG);
    toast.show();
  }

  public static void showToastAsync(String message, Context context, boolean islong) {

    // The toast runs on a new thread that prepares its own Looper, so callers on any thread can
    // use this; ToastRunnable schedules the end of that loop.
    new Thread(new ToastRunnable(context, message, islong)).start();
  }

}
