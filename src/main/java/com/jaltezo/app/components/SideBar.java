/*
 * Draws a list of strings as evenly spaced rows and turns vertical touches into a selected row.
 * dispatchTouchEvent maps the finger's y to a row. When the row changes, it records the row in
 * mChoose, tells the listener, fills the bubble TextView and redraws, and onDraw then paints that
 * row in the selected colour. Lifting or cancelling clears the choice and hides the bubble.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltezo.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters. Touching or dragging over a letter reports it to the listener and
 * shows it in the bubble TextView until the finger is lifted.
 */
public class SideBar extends View {

    private List<String> mLetters = new ArrayList<String>();
    /**
     * Index of the highlighted row, or -1 when no finger is down.
     */
    private int mChoose = -1;
    private TextView mTextDialog;
    private OnTouchingLetterChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(getResources().getDimension(R.dimen.sidebar_text_size));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setSideString(List<String> letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters == null || mLetters.isEmpty()) {
            return;
        }
        // Rows share the height equally: 520 px and 26 strings give 20 px per row.
        float itemHeight = (float) getHeight() / mLetters.size();
        for (int i = 0; i < mLetters.size(); i++) {
            mPaint.setColor(getResources().getColor(i == mChoose ? R.color.sidebar_letter_selected : R.color.sidebar_letter));
            // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
            // down to centre the glyphs in their row. With ascent -16 and descent 4, the baseline
            // sits 6 px below the row's middle.
            float y = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mLetters.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mLetters == null || mLetters.isEmpty()) {
            return super.dispatchTouchEvent(event);
        }
        // Scales y to a row number by truncation: y 130 on a 520 px view with 26 rows gives 6.5,
        // so row 6. Dragging well above or below the view gives values outside 0..size-1.
        int index = (int) (event.getY() / getHeight() * mLetters.size());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackgroundColor(Color.TRANSPARENT);
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                setBackgroundColor(getResources().getColor(R.color.sidebar_pressed));
                // Fires only when the row changes, so moving inside one row reports its letter
                // once. Out-of-range indexes from dragging off the view are dropped.
                if (index != mChoose && index >= 0 && index < mLetters.size()) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters.get(index));
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetters.get(index));
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        // Consuming every event keeps the move and up events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
