/*
 * Draws two slanted lines and a label rotated along the view's diagonal. Text, color, size and
 * stroke width come from styled attributes or from setters. Each setter stores its value and calls
 * invalidate, so onDraw repaints with it. onDraw builds a new Paint each time from these fields
 * and the current view size.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.bratelor.findm.R;
import com.bratelor.findm.StyleableIds;
import com.bratelor.findm.util.DensityUtils;
import com.bratelor.findm.util.LogUtils;

/**
 * 绘制斜线和旋转文字
 */
public class RotateTextView extends ContextView {

	/**
	 * These defaults hold only until setAttrs runs. With no attributes, text becomes empty and the
	 * stroke becomes 1, while color and size keep the values set here.
	 */
	private int strokeWidth = 3;
	private String text = "进行中";
	private int textColor = Color.RED;
	private int textSize = 54;

	public RotateTextView(Context context) {
		super(context);
		init(null);

	}

	public RotateTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public RotateTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setAttrs(attrs);
	}

	private void setAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs,
					StyleableIds.RotateTextView);

			text = ta.getString(StyleableIds.RotateTextView_rotatetext);
			if (text == null)
				text = "";
			// textSize and strokeWidth stay in pixels, as the paint takes them.
			textSize = (int) ta.getDimension(StyleableIds.RotateTextView_rotatetextSize,
					DensityUtils.dpToPx(context, 16.0F));
			textColor = ta.getColor(StyleableIds.RotateTextView_rotatetextColor, Color.BLACK);
			strokeWidth = (int) ta.getDimension(StyleableIds.RotateTextView_rotatestrokeWidth,
					DensityUtils.dpToPx(context, 1.0F));
			ta.recycle();
		} else {
			text = "";
			strokeWidth = 1;
		}
	}

	/**
	 * Replaces the label with a fixed sample string and repaints.
	 */
	public void showSampleText(){
		setText("高富帅");
	}
	
	public int getStrokeWidth() {
		return strokeWidth;
	}

	public String getText() {
		return text;
	}

	
	public int getTextColor() {
		return textColor;
	}

	public int getTextSize() {
		return textSize;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		int width = getWidth();
		int height = getHeight();
		Paint p = new Paint();

		p.setColor(textColor);
		p.setStrokeWidth(strokeWidth);
		p.setTextSize(textSize);

		// The first line runs from the top center to the middle of the right edge; the second is
		// the full top-left to bottom-right diagonal. For a 200 by 100 view these are
		// (100,0)-(200,50) and (0,0)-(200,100). The rotation then uses 3.14 for pi and truncates:
		// atan2(100,200) = 0.4636, and 0.4636 / 3.14 * 180 = 26.58, so the canvas turns 26
		// degrees.
		canvas.drawLine(width / 2, 0, width, height / 2, p);
		canvas.drawLine(0, 0, width, height, p);
		// 按对角线的角度旋转画布
		canvas.rotate((int) (Math.atan2(height, width) / 3.14 * 180));

		int offset = (int)context.getResources().getDimension(R.dimen.dp3_normal);
		LogUtils.logDebug("RotateTextView ondraw-" + width + "  " + height + " " + textSize + "  " + offset);
		
		// In the rotated frame the x axis lies along the diagonal line. The text starts offset
		// pixels left of the middle, with its baseline offset pixels above that line; for width
		// 200 and an offset of 6, it is drawn at (94, -6).
		int textX = width / 2 - offset;
		int textY = -offset;
		canvas.drawText(text, textX, textY, p);

		 // There is no save or restore around the rotation, so anything the parent draws also
		 // lands in the rotated frame.
		 super.onDraw(canvas);
	}

	/**
	 * Each setter repaints right away; sizes are in pixels, as the Paint takes them.
	 */
	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		invalidate();
	}

	public void setText(String text) {
		this.text = text;
		invalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		invalidate();
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
		invalidate();
	}
	
}
