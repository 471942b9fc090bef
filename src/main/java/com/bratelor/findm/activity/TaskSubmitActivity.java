/*
 * Collects up to five images and a text description for one task and sends them to DataCenter. The
 * task id comes from the launching intent. Tapping image slot i, or the select button, starts a
 * picker with request code i. onActivityResult uses that code as the slot index: it resolves the
 * picked URI to a file path through the MediaStore DATA column, stores the path, reveals the next
 * slot and shows a thumbnail. Submitting needs at least one image or some non-blank description,
 * otherwise an alert dialog is shown.
 */
package com.bratelor.findm.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.bratelor.findm.R;
import com.bratelor.findm.data.DataCenter;
import com.bratelor.findm.util.BitmapUtils;
import com.bratelor.findm.util.DialogConfig;
import com.bratelor.findm.util.DialogUtils;
import com.bratelor.findm.util.LogUtils;
import com.bratelor.findm.view.HeaderView;
import com.bratelor.findm.view.MyButton;

public class TaskSubmitActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img1, img2, img3, img4, img5;
	private MyButton selectImgButton, submitButton;
	private EditText description;
	private HeaderView header;

	// 目标任务信息
	private int taskId;

	/**
	 * Indexed by slot, which is also the request code. A null entry means an empty slot, and the
	 * whole array, nulls included, is passed to submitTask.
	 */
	private String[] imagePaths = new String[5];
	private ImageView[] imageViews = new ImageView[5];

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			taskId = intent.getIntExtra("taskid", 0);
		}
	}

	/**
	 * slot is passed as the request code, which onActivityResult uses as the slot index, so it must be
	 * 0–4. If the pick intent cannot be started, it falls back to a generic image chooser.
	 */
	private void pickImage(int slot) {
		try {
			Intent it = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			it.setDataAndType(
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");
			this.startActivityForResult(it, slot);
		} catch (Exception e) {
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			this.startActivityForResult(intent, slot);
		}
	}

	private void initViews() {
		img1 = (ImageView) this.findView(R.id.iv_img1);
		img2 = (ImageView) this.findView(R.id.iv_img2);
		img3 = (ImageView) this.findView(R.id.iv_img3);
		img4 = (ImageView) this.findView(R.id.iv_img4);
		img5 = (ImageView) this.findView(R.id.iv_img5);

		imageViews[0] = img1;
		imageViews[1] = img2;
		imageViews[2] = img3;
		imageViews[3] = img4;
		imageViews[4] = img5;

		// All five slots start hidden except the first, and each later slot is revealed only after
		// the slot before it is filled.
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setOnClickListener(this);
			imageViews[i].setVisibility(View.INVISIBLE);
		}
		imageViews[0].setVisibility(View.VISIBLE);

		selectImgButton = (MyButton) this.findView(R.id.mybt_selectimg);
		submitButton = (MyButton) this.findView(R.id.mybt_submittask);
		selectImgButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		description = (EditText) this.findView(R.id.edt_taskdescribe);

		header = (HeaderView) this.findView(R.id.view_header);
		header.setOnItemClickListener(this);
		header.setTitle("任务提交");
		header.updateLoginState();
	}

	private void checkAndSubmit() {
		// Either one image or a non-blank description is enough. The description is trimmed only
		// for this check, and submit sends the raw text.
		if (hasNoImages()
				&& TextUtils.isEmpty(description.getText().toString().trim())) {
			DialogConfig config = new DialogConfig("警        告",
					"任务完成提交信息不全，请补充！", "好    的", null, 1, true,
					new TaskSubmitDialogListener(this));
			DialogUtils.createAlertDialog(context, config);
		} else {
			submit();
		}
	}

	private void submit() {
		this.showLoadingDialog("提示", "任务提交中，请耐心等待...");
		String desc = description.getText().toString();
		DataCenter.getInstance().submitTask(taskId, context, desc, imagePaths,
				new TaskSubmitCallback(this));
	}

	/**
	 * Returns false at the first non-empty path. For example, {null, "/a.jpg", null, null, null}
	 * returns false at i = 1, while a null, zero-length or all-empty array returns true.
	 */
	private boolean hasNoImages() {
		if (imagePaths == null) {
			return true;
		} else {
			if (imagePaths.length == 0) {
				return true;
			} else {
				for (int i = 0; i < imagePaths.length; i++) {
					if (!TextUtils.isEmpty(imagePaths[i])) {
						return false;
					}
				}
				return true;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick leaves the slot and its thumbnail unchanged.
		if (resultCode == Activity.RESULT_OK) {
			try {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);

				if (cursor == null) {
					return;
				}

				String picturePath;
				try {
					// Only the first row is read. The finally block closes the cursor even if
					// reading the column throws.
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				LogUtils.logDebug("picturePath==" + picturePath + "  uri=="
						+ selectedImage.toString());
				// Example: a pick for slot 2 stores its path at index 2 and then makes img4
				// visible.
				imagePaths[requestCode] = picturePath;

				// Filling the last slot (index 4) reveals nothing, which keeps the index inside
				// the five-element array.
				if (requestCode + 1 < imageViews.length) {
					imageViews[requestCode + 1].setVisibility(View.VISIBLE);
				}

				this.getContentResolver();

				// Before layout, getWidth returns 0, so the dp60_normal dimension is used instead.
				// The bitmap is then decoded with width by width bounds.
				int width = 0;
				if (img1.getWidth() == 0) {
					width = (int) context.getResources().getDimension(
							R.dimen.dp60_normal);
				} else {
					width = img1.getWidth();
				}

				Bitmap bitmap = BitmapUtils.decodeSampledFile(picturePath,
						width, width);

				// Request code 4, or any other value not matched above, goes to img5.
				if (requestCode == 0) {
					img1.setImageBitmap(bitmap);
				} else if (requestCode == 1) {
					img2.setImageBitmap(bitmap);
				} else if (requestCode == 2) {
					img3.setImageBitmap(bitmap);
				} else if (requestCode == 3) {
					img4.setImageBitmap(bitmap);
				} else {
					img5.setImageBitmap(bitmap);
				}
			} catch (Exception e) {
				// The path is stored and the next slot revealed before decoding, so a failure here
				// can leave a slot with a recorded path but no thumbnail.
				Log.e("Exception", e.getMessage(), e);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_img1:
			pickImage(0);
			break;
		case R.id.iv_img2:
			pickImage(1);
			break;
		case R.id.iv_img3:
			pickImage(2);
			break;
		case R.id.iv_img4:
			pickImage(3);
			break;
		case R.id.iv_img5:
			pickImage(4);
			break;
		case R.id.mybt_selectimg:
			// the first empty slot, or the last one once all are filled
			int slot = 0;
			// Example: with paths {a, b, null, null, null} the loop stops at 2. With all five set
			// it stops at 4 because of the length - 1 bound.
			while (slot < imagePaths.length - 1 && imagePaths[slot] != null)
				slot++;
			pickImage(slot);
			break;
		case R.id.mybt_submittask:
			checkAndSubmit();
			break;

		case R.id.tv_back:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_submittask);
		this.readIntent();
		this.initViews();
	}

}
