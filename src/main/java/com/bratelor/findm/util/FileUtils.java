/*
 * Saves bitmaps as JPEG files under the app's data folder and deletes files and folders.
 * saveBitmap creates missing parent folders and replaces any existing file. saveShareImage keeps a
 * single share image, and saveTaskImage writes into the folder that clearTaskImages empties.
 * Deletion goes depth first, because File.delete cannot remove a folder that still has children.
 */
package com.bratelor.findm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bratelor.findm.R;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

  public static File saveBitmap(Bitmap b, String strFileName) {

    // Only a slash after the first character marks a parent folder to create, so a bare name or a
    // root-level file skips this step.
    if (strFileName.lastIndexOf("/") > 0) {
      String ph = strFileName.substring(0, strFileName.lastIndexOf("/"));

      File dir = new File(ph);
      if (!dir.exists() && !dir.isDirectory()) {
        dir.mkdirs();
      }

    }

    File myCaptureFile = new File(strFileName);
    if (myCaptureFile.exists()) {
      myCaptureFile.delete();
    }

    FileOutputStream out = null;
    try {
      out = new FileOutputStream(myCaptureFile);
      // Quality 100 is the maximum, and the data is JPEG whatever the extension, so share.png
      // holds JPEG bytes.
      b.compress(Bitmap.CompressFormat.JPEG, 100, out);
      out.flush();
      out.close();

    } catch (Exception e) {
      e.printStackTrace();
      try {
        if (out != null) {
          out.close();
        }
      } catch (Exception ignored) {
      }
      myCaptureFile.delete(); // a partial file is no saved image
    }
    LogUtils.logDebug("saveImageToFile file length==" + myCaptureFile.length() / 1024 + " KB  "
        + myCaptureFile.getAbsolutePath());
    // The file is returned even when saving failed, so callers check exists, as saveShareImage
    // does.
    return myCaptureFile;
  }

  public static String saveShareImage(Bitmap b, Context context) {
    String path = "/data/data/com.bratelor.findm/share/share.png";
    Bitmap resb;
    // With no bitmap, an existing share image is reused as is; otherwise the launcher icon is
    // saved in its place.
    if (b == null) {
      File f = new File(path);
      if (f.exists()) {
        LogUtils.logDebug("saveImageToFile imgexit " + path);
        return path;
      }
      resb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
    } else {
      resb = b;
      // A new bitmap first empties the share folder, which removes the old image.
      deleteFilesIn("/data/data/com.bratelor.findm/share/");
    }
    File target = saveBitmap(resb, path);
    String res = "";
    // An empty string means no image could be saved.
    if (target.exists()) {
      res = target.getAbsolutePath();
    }
    return res;
  }

  public static void clearTaskImages() {
    String taskimgpath = "/data/data/com.bratelor.findm/taskimgs/";
    deleteFilesIn(taskimgpath);
  }

  public static void makeWritable(String path) {
    String[] command = { "chmod", "0777", path };
    try {
      Runtime.getRuntime().exec(command);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  public static File saveTaskImage(Bitmap bitmap, String fileName) {
    return saveBitmap(bitmap, "/data/data/com.bratelor.findm/taskimgs/" + fileName);
  }

  public static void deleteFilesIn(String dir) {
    File tar = new File(dir);
    if (tar == null || !tar.exists()) {
      return;
    }
    // Only the folder's children are removed; the folder itself stays.
    if (tar != null && tar.isDirectory() && tar.listFiles().length > 0) {
      File[] children = tar.listFiles();
      for (int i = 0; i < children.length; i++) {
        deleteRecursively(children[i].getAbsolutePath());
      }
    }
  }

  public static void deleteRecursively(final String path) {
    if (TextUtils.isEmpty(path)) {
      return;
    }
    File file = new File(path);
    if (file == null || !file.exists()) {
      return;
    }
    // Empty folders and plain files go to the else branch and are deleted directly. For example,
    // folder a holding b.txt and folder c with d.txt deletes b.txt, recurses into c, then removes
    // a.
    if (file.isDirectory() && file.listFiles().length > 0) {
      File[] children = file.listFiles();
      for (int i = 0; i < children.length; i++) {
        File inner = children[i];
        if (inner.isDirectory() && inner.listFiles().length > 0) {
          deleteRecursively(inner.getAbsolutePath());
        } else {
          inner.delete();
        }
      }
      file.delete();
    } else {
      file.delete();
    }
  }

}
