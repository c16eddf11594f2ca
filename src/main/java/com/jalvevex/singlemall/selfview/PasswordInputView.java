/*
 * EditText for six-digit numeric entry that replaces normal text drawing. onDraw never calls
 * super, so the typed digits are never shown. Instead it draws a six-cell grid with one dot for
 * each character entered so far.
 */
package com.jalvevex.singlemall.selfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/** 六位数字支付密码输入框：画六个格子，每输入一位画一个圆点 */
public class PasswordInputView extends EditText {
	private static final int PASSWORD_LENGTH = 6;// 密码位数
	private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PasswordInputView(Context context) {
		super(context);
		init();
	}

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/** 初始化 */
	private void init() {
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// The length filter caps the text at PASSWORD_LENGTH, so at most six dots are drawn.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
		// The cursor is hidden, since its position would not line up with the drawn cells.
		setCursorVisible(false);
		setBackgroundColor(Color.WHITE);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(2);
		borderPaint.setColor(Color.GRAY);
		dotPaint.setStyle(Paint.Style.FILL);
		dotPaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// Each cell is one sixth of the width: at 600 px the cells are 100 px wide, and dividers
		// fall at 100, 200, 300, 400 and 500.
		float cell = (float) width / PASSWORD_LENGTH;
		// 外框和分隔线
		canvas.drawRect(1, 1, width - 1, height - 1, borderPaint);
		for (int i = 1; i < PASSWORD_LENGTH; i++) {
			canvas.drawLine(cell * i, 0, cell * i, height, borderPaint);
		}
		// 已输入的位数画圆点
		int length = getText().length();
		// The radius is one eighth of the smaller of cell width and height: with 100 px cells and
		// an 80 px height it is 10 px, centred in each filled cell.
		float radius = Math.min(cell, height) / 8;
		for (int i = 0; i < length; i++) {
			canvas.drawCircle(cell * i + cell / 2, height / 2f, radius, dotPaint);
		}
	}
}
