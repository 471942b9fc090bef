/*
 * Settings for DialogUtils.createAlertDialog: the texts, the content type, the cancel and window
 * options, and one callback for both buttons. Any field a constructor does not set keeps its
 * default, so both seven-argument forms leave maxHeight at 0 and the content centered.
 */
package com.bratelor.findm.util;

import android.view.Gravity;

public class DialogConfig {
  public DialogCallback callback;
  public String title = "提示";
  public String content = "";
  /**
   * A null positive or negative text hides that button in the dialog.
   */
  public String positiveText = "确认";
  public String negativeText = "取消";
  /**
   * createAlertDialog checks only for 1, which selects the one-line content height; any other
   * value uses the default height.
   */
  public int contentType = 8;
  public boolean cancelable = false;
  public boolean systemAlert = false;
  public boolean showOnCreate = true;
  /**
   * Above zero, this replaces the height chosen from contentType.
   */
  public int maxHeight;
  public int gravity = Gravity.CENTER;

  public DialogConfig() {
  }

  public DialogConfig(String title, String content, String positive, String negative, int type,
      boolean cancelable, DialogCallback callback) {
    this.title = title;
    this.content = content;
    this.positiveText = positive;
    this.negativeText = negative;
    this.contentType = type;
    this.cancelable = cancelable;
    this.callback = callback;
  }

  public DialogConfig(String title, String content, String positive, String negative, int type,
      boolean cancelable, boolean systemAlert, boolean showOnCreate, int maxHeight, int gravity,
      DialogCallback callback) {
    this.title = title;
    this.content = content;
    this.positiveText = positive;
    this.negativeText = negative;
    this.contentType = type;
    this.cancelable = cancelable;
    this.systemAlert = systemAlert;
    this.showOnCreate = showOnCreate;
    this.maxHeight = maxHeight;
    this.gravity = gravity;
    this.callback = callback;
  }

  /**
   * Leaves positiveText and negativeText at their defaults, so both buttons show.
   */
  public DialogConfig(String title, String content, int type, boolean cancelable,
      boolean systemAlert, boolean showOnCreate, DialogCallback callback) {
    this.title = title;
    this.content = content;
    this.cancelable = cancelable;
    this.contentType = type;
    this.systemAlert = systemAlert;
    this.showOnCreate = showOnCreate;
    this.callback = callback;
  }

}
