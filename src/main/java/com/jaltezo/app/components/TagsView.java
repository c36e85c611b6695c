/*
 * Custom view that draws a list of strings as outlined rounded-rectangle tags, laid out left to
 * right and wrapped to a new row when a tag would pass the canvas width. Styling is read once from
 * XML into fields at construction, then baked into two lazily created Paint objects. setTagList
 * stores the list and schedules a redraw. onDraw measures each tag, places it, draws its outline
 * and text, and resizes the view's layout params to fit the rows used so far.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.autohome.util.LogUtil;
import com.jaltezo.app.R;

import java.util.List;

public class TagsView extends View {

    /**
     * Pixel sizes and colours read from XML; they reach the paints only when those are first
     * created, so later changes do not affect drawing.
     */
    private int mTextColor, mPaddingLeft, mPaddingRight, mPaddingTop, mPaddingBottom, mTextSize, mTagSpacing, mWrapLineColor;
    private float mWrapLineRadius, mWrapLineSize;

    /**
     * Tags to draw; while null, onDraw draws nothing of its own.
     */
    private List<String> mTagList = null;
    private Paint mTextPaint = null;
    private Paint mLinePaint = null;

    public TagsView(Context context) {
        super(context);
        init(context, null);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public TagsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Argument order is left, width, height, top; the rectangle spans left to left+width and top
     * to top+height.
     */
    private RectF createWrapRoundRectF(float left, float width, float height, float top) {
        RectF rectF = new RectF();
        rectF.left = left;
        rectF.top = top;
        rectF.right = left + width;
        rectF.bottom = height + top;
        return rectF;
    }

    /**
     * Dimension defaults are raw pixel values with no density scaling; the colour defaults of 0
     * give fully transparent text and outlines.
     */
    private void getAttributesFromXML(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagsView);
        mTextColor = typedArray.getColor(R.styleable.TagsView_textColor, 0);
        mTextSize = typedArray.getDimensionPixelOffset(R.styleable.TagsView_textSize, 12);
        mWrapLineColor = typedArray.getColor(R.styleable.TagsView_wrapLineColor, 0);
        mWrapLineRadius = typedArray.getDimension(R.styleable.TagsView_wrapLineRadius, 3);
        mWrapLineSize = typedArray.getDimension(R.styleable.TagsView_wrapLineSize, 1);
        mTagSpacing = typedArray.getDimensionPixelOffset(R.styleable.TagsView_tagSpacing, 5);
        mPaddingLeft = typedArray.getDimensionPixelOffset(R.styleable.TagsView_paddingLeft, 5);
        mPaddingRight = typedArray.getDimensionPixelOffset(R.styleable.TagsView_paddingRight, 5);
        mPaddingTop = typedArray.getDimensionPixelOffset(R.styleable.TagsView_paddingTop, 3);
        mPaddingBottom = typedArray.getDimensionPixelOffset(R.styleable.TagsView_paddingBottom, 3);
        typedArray.recycle();
    }

    /**
     * Text height is the ceiling of descent minus ascent; if the metrics give 0, the configured
     * text size is used instead.
     */
    private float getFontHeight() {
        Paint.FontMetrics fm = getTextPaint().getFontMetrics();
        float height = (float) Math.ceil(fm.descent - fm.ascent);
        if (height == 0) {
            height = mTextSize;
        }
        return height;
    }

    /**
     * Baseline for row 0 is the font height plus vertical padding plus twice the tag spacing,
     * minus half the font's top-to-bottom extent. With font height 16, paddings 3 and 3, spacing 5
     * and bottom-top 18, it is 16+6+10-9 = 23.
     */
    private float getTextBaseLineY() {
        Paint.FontMetrics fm = getTextPaint().getFontMetrics();
        return getFontHeight() + mPaddingTop + mPaddingBottom + 2 * mTagSpacing - ((fm.bottom - fm.top) / 2);
    }

    /**
     * Lazily builds the text paint from the current size and colour fields, then returns the same
     * instance on later calls.
     */
    private Paint getTextPaint() {
        if (null != mTextPaint) {
            return mTextPaint;
        }

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setColor(mTextColor);

        return mTextPaint;
    }

    private Paint getWrapLinePaint() {
        if (null != mLinePaint) {
            return mLinePaint;
        }

        mLinePaint = new Paint();
        mLinePaint.setAntiAlias(true);
        mLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mWrapLineColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mWrapLineSize);

        return mLinePaint;
    }

    /**
     * Attributes must be read before the paints are built, because each paint captures its size
     * and colour when created. onDraw uses the paint fields directly and relies on them existing.
     */
    private void init(Context context, AttributeSet attrs) {
        getAttributesFromXML(context, attrs);
        getTextPaint();
        getWrapLinePaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(null == mTagList){
            super.onDraw(canvas);

            return;
        }

        int tagCount = mTagList.size();
        int rowCount = 0;
        float startX = 1;
        // startX is the running left edge on the current row; rowCount is the zero-based row of
        // the tag being drawn.
        for (int i = 0; i < tagCount; i++) {
            String tagText = mTagList.get(i);
            // Empty entries are skipped and take no horizontal space.
            if (TextUtils.isEmpty(tagText)) {
                continue;
            }

            float textWidth = mTextPaint.measureText(tagText);
            // The tag box is text width plus horizontal padding wide, and font height plus
            // vertical padding tall.
            float wrapWidth = textWidth + mPaddingLeft + mPaddingRight;
            float wrapXStart = startX;
            float wrapHeight = getFontHeight() + mPaddingTop + mPaddingBottom;
            float wrapYStart = mTagSpacing;

            RectF firstWrapRoundRectF = createWrapRoundRectF(wrapXStart, wrapWidth, wrapHeight, wrapYStart);

            // wrap to the next row when the tag does not fit
            if ((wrapXStart + wrapWidth) > canvas.getWidth()) {
                // A tag wider than the whole canvas still moves down one row and is drawn from x =
                // 1, even when it is the first tag.
                rowCount++;
                startX = 1;
                wrapXStart = startX;
            }

            if (rowCount != 0) {
                // Each later row is shifted down by spacing plus box height; with box height 22
                // and spacing 5, row 1 has its top at 5 + 27 = 32.
                RectF rectF = createWrapRoundRectF(wrapXStart, wrapWidth, wrapHeight, wrapYStart + rowCount * (mTagSpacing + wrapHeight));
                canvas.drawRoundRect(rectF, mWrapLineRadius, mWrapLineRadius, mLinePaint);
                float textXStart = wrapXStart + mPaddingLeft;
                canvas.drawText(tagText, textXStart, getTextBaseLineY() + rowCount * (wrapHeight + mTagSpacing), mTextPaint);
            } else {
                RectF rectF = firstWrapRoundRectF;
                canvas.drawRoundRect(rectF, mWrapLineRadius, mWrapLineRadius, mLinePaint);
                float textXStart = wrapXStart + mPaddingLeft;
                canvas.drawText(tagText, textXStart, getTextBaseLineY(), mTextPaint);
            }

            // Advance past this box and one spacing gap for the next tag on the same row.
            startX += wrapWidth + mTagSpacing;

            LogUtil.debug("--->"+(rowCount+1)*(mTagSpacing + wrapHeight));
            // The height covers every row reached so far; two rows of 22-pixel boxes with spacing
            // 5 give (22+5)*2 = 54. These LinearLayout params replace whatever params the view
            // had.
            setLayoutParams(new LinearLayout.LayoutParams(canvas.getWidth(), (int) ((wrapHeight + mTagSpacing)  * (rowCount+1))));
        }

        super.onDraw(canvas);
    }

    /**
     * postInvalidate schedules onDraw and may be called off the UI thread.
     */
    public void setTagList(List<String> tagList){
        this.mTagList = tagList;
        postInvalidate();
    }
}
