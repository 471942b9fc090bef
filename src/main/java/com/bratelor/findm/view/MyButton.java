/*
 * Button that draws its own rounded rectangle background from styled attributes. setAttrs reads
 * text, size, colors, corner radius, stroke and a touch flag once. applyBackground rebuilds a
 * GradientDrawable from those fields at init and on every touch event, using a pressed color on
 * ACTION_DOWN. When the touch flag is false, dispatchTouchEvent consumes every event, so the
 * button never reacts.
 */
package com.bratelor.findm.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.bratelor.findm.R;
import com.bratelor.findm.StyleableIds;
import com.bratelor.findm.util.DensityUtils;

/**
 * 自定义背景按钮
 */
public class MyButton extends Button {

	private int cornerRadius;
	private int strokeWidth;
	private int strokeColor;
	private int backgroundColor;
	/**
	 * When false, the button swallows every touch. Only the mybuttonenable attribute sets it.
	 */
	private boolean touchEnabled = true;
	private String text;
	private int textSize;
	private int textColor;
	private Context context;

	public MyButton(Context context) {
		super(context);
		this.context = context;
		init(null);

	}

	public MyButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
	}

	public MyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		setAttrs(attrs);
		applyBackground(false);
	}

	/**
	 * Re-sets text, size and color on every call. A size or color changed through the Button API
	 * after construction is therefore replaced by these fields on the next touch.
	 */
	private void applyBackground(boolean pressed) {

		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		setText(text);
		setTextSize(textSize);
		setTextColor(textColor);
		drawable.setCornerRadius(cornerRadius);
		drawable.setStroke(strokeWidth, strokeColor);
		// The pressed state uses the fixed sepretline_login color, whatever the attribute colors
		// are.
		if (!pressed)
			drawable.setColor(backgroundColor);
		else
			drawable.setColor(context.getResources().getColor(
					R.color.sepretline_login));
		setBackgroundDrawable(drawable);
	}

	private void setAttrs(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.MyButton);
			text = a.getString(StyleableIds.MyButton_text);
			if (text == null)
				text = "";
			// Dimensions come back in pixels (default 16dp). The text size passes through pxToDp, as
			// setTextSize takes sp; the drawable takes the radius and stroke in pixels.
			textSize = (int) a.getDimension(StyleableIds.MyButton_textSize,
					DensityUtils.dpToPx(context, 16.0F));
			textSize = DensityUtils.pxToDp(context, textSize);
			textColor = a.getColor(StyleableIds.MyButton_textColor, Color.BLACK);
			// The radius and stroke width default to 60dp and 1dp, converted to pixels because the
			// drawable takes pixels.
			cornerRadius = (int) a.getDimension(StyleableIds.MyButton_radius,
					DensityUtils.dpToPx(context, 60.0F));
			strokeWidth = (int) a.getDimension(StyleableIds.MyButton_strokeWidth,
					DensityUtils.dpToPx(context, 1.0F));
			strokeColor = a.getColor(StyleableIds.MyButton_stokeColor, Color.BLACK);
			backgroundColor = a.getColor(StyleableIds.MyButton_solidColor, Color.WHITE);
			touchEnabled = a.getBoolean(StyleableIds.MyButton_mybuttonenable, true);
			// Recycling releases the TypedArray, so it must come after the last read.
			a.recycle();
	} else {
			// Without attributes, the text takes the attribute defaults and cornerRadius stays 0.
			text = "";
			textSize = 16;
			textColor = Color.BLACK;
			strokeWidth = 1;
			strokeColor = Color.BLACK;
			backgroundColor = Color.WHITE;
			touchEnabled = true;
		}
	}

	/**
	 * Returning true marks the event consumed, so neither onTouchEvent nor any click listener sees
	 * it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (!touchEnabled)
			return true;
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Every action other than ACTION_DOWN restores the normal background, including MOVE, UP and
	 * CANCEL. The pressed color therefore lasts only until the next event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			applyBackground(true);
		} else {
			applyBackground(false);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Keeps the text field equal to the displayed text, with null stored as an empty string.
	 * applyBackground then re-applies the current text rather than the attribute text.
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		this.text = text == null ? "" : text.toString();
		super.setText(text, type);
	}

}
