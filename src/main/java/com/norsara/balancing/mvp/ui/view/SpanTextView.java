/*
 * Finds each occurrence of a substring in the current text, lays a ForegroundColorSpan over it in
 * a spannable copy, then sets that copy back as the text.
 */
package com.norsara.balancing.mvp.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that can colour every occurrence of a part of its text.
 */
public class SpanTextView extends AppCompatTextView {
    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void highlightText(String part, int color) {
        String text = getText().toString();
        // An empty part must stop here: indexOf would find it again at the same index and the loop
        // would never end.
        if (part == null || part.isEmpty()) {
            return;
        }
        SpannableString spannable = new SpannableString(getText());
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + part.length())) {
            spannable.setSpan(new ForegroundColorSpan(color), i, i + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
    }
}
