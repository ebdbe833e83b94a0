/*
 * Keeps the entered digits in one StringBuilder and the six boxes in step with it: box i shows the
 * mask exactly while i is below the code's length, and add, delete and clear each change both
 * together. The finish listener is called from add, on the digit that makes the length six.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.binding.ViewPayEditBinding;

/**
 * Six boxes for a numeric code: digits are added and deleted one at a time, shown masked, and
 * the listener hears the code once all six are in.
 */
public class PayEditText extends LinearLayout {
    public interface OnInputFinishedListener {
        void onInputFinished(String password);
    }

    private final TextView[] boxes;
    private final StringBuilder text = new StringBuilder();
    private OnInputFinishedListener onInputFinishedListener;

    public PayEditText(Context context) {
        this(context, null);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewPayEditBinding binding = ViewPayEditBinding.inflate(LayoutInflater.from(context), this, true);
        boxes = new TextView[]{binding.tvPay1, binding.tvPay2, binding.tvPay3, binding.tvPay4, binding.tvPay5, binding.tvPay6};
    }

    public void add(String digit) {
        // A full code ignores further digits, so the listener fires once per fill until delete or
        // clear frees a box.
        if (text.length() >= boxes.length) {
            return;
        }
        text.append(digit);
        // The new length minus one is this digit's box: the third digit makes the length 3 and
        // masks boxes[2].
        boxes[text.length() - 1].setText("\u25CF");
        if (text.length() == boxes.length && onInputFinishedListener != null) {
            onInputFinishedListener.onInputFinished(text.toString());
        }
    }

    public void delete() {
        if (text.length() > 0) {
            text.deleteCharAt(text.length() - 1);
            // After removal the length equals the emptied box's index: going from four digits to
            // three clears boxes[3].
            boxes[text.length()].setText("");
        }
    }

    public void clear() {
        text.setLength(0);
        for (TextView box : boxes) {
            box.setText("");
        }
    }

    public String getText() {
        return text.toString();
    }

    public void setOnInputFinishedListener(OnInputFinishedListener listener) {
        this.onInputFinishedListener = listener;
    }
}
