/*
 * For three custom views, holds an array of attribute ids plus named indices into that array. Each
 * index names one slot: MyButton_radius is 3, the fourth element of MyButton, and
 * RotateTextView_rotatestrokeWidth is 3, the last of its four.
 */
package com.bratelor.findm;

// Attribute ids and their indices for the custom views' styleables
public final class StyleableIds {

    /**
     * The index constants below depend on this exact order. Inserting or reordering entries
     * changes what every index selects.
     */
    public static final int[] MyButton = {
            2130771968,
            2130771969,
            2130771970,
            2130771971,
            2130771972,
            2130771973,
            2130771974,
            2130771975,
    };

    /**
     * The indices run 0 to 7, one per element of MyButton.
     */
    public static final int MyButton_text = 0;
    public static final int MyButton_textSize = 1;
    public static final int MyButton_textColor = 2;
    public static final int MyButton_radius = 3;
    public static final int MyButton_strokeWidth = 4;
    public static final int MyButton_stokeColor = 5;
    public static final int MyButton_solidColor = 6;
    public static final int MyButton_mybuttonenable = 7;

    public static final int[] PageItem = {
            2130771980,
    };

    public static final int PageItem_itemtype = 0;

    public static final int[] RotateTextView = {
            2130771976,
            2130771977,
            2130771978,
            2130771979,
    };

    public static final int RotateTextView_rotatetext = 0;
    public static final int RotateTextView_rotatetextSize = 1;
    public static final int RotateTextView_rotatetextColor = 2;
    public static final int RotateTextView_rotatestrokeWidth = 3;
}
