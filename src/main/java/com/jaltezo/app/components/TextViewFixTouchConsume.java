/*
 * TextView that reports a touch as consumed only when it lands on a ClickableSpan, so touches on
 * plain text can reach parent views. onTouchEvent clears linkHit, lets the superclass pass the
 * event to the movement method, and then returns linkHit. LocalLinkMovementMethod sets that flag
 * when it finds a link under the touch. The view must be given
 * LocalLinkMovementMethod.getInstance() as its movement method, or linkHit stays false and no
 * touch is reported as consumed.
 */
package com.jaltezo.app.components;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class TextViewFixTouchConsume extends TextView {
    /**
     * When true, onTouchEvent returns linkHit instead of the superclass result.
     */
    boolean dontConsumeNonUrlClicks = true;
    boolean linkHit;

    public TextViewFixTouchConsume(Context context) {
        super(context);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewFixTouchConsume(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;

        // Reset before each event so a link hit from an earlier event is not reported again.
        linkHit = false;
        result = super.onTouchEvent(event);

        if (dontConsumeNonUrlClicks)
            return linkHit;
        return result;

    }

    public void setTextViewHTML(String html) {
        // The parsed HTML is copied into a SpannableStringBuilder so the text stays spannable for
        // the link lookup and selection.
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        setText(strBuilder);
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod {
        static LocalLinkMovementMethod sInstance;

        /**
         * Lazily creates one shared instance that every widget using this method shares.
         */
        public static LocalLinkMovementMethod getInstance() {
            if (sInstance == null)
                sInstance = new LocalLinkMovementMethod();

            return sInstance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Convert the touch point to layout coordinates: remove the padding, then add the
                // scroll offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Spans covering the character under the touch; only the first one found is used.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    // UP fires the link's click; DOWN highlights the link's range as a selection.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer,
                                               buffer.getSpanStart(link[0]),
                                               buffer.getSpanEnd(link[0]));
                    }

                    if (widget instanceof TextViewFixTouchConsume) {
                        ((TextViewFixTouchConsume) widget).linkHit = true;
                    }
                    return true;
                } else {
                    // Off a link, drop any highlight, let Touch handle scrolling, and report the
                    // event as not handled.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                }
            }
            // Other actions, such as MOVE, go straight to Touch.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
