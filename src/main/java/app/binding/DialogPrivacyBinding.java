/*
 * Gives typed access to the dialog_privacy layout: a SpanTextView for content, three
 * SuperTextViews named closeText, enableText and titleText, and the LinearLayout root. Both
 * inflate overloads funnel into bind. bind resolves the four children in a fixed order and either
 * returns a fully populated binding or throws naming the first ID it could not find. Click
 * handling and text are left to the code that holds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.SpanTextView;

/**
 * ViewBinding for dialog_privacy
 */
public final class DialogPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final SpanTextView spanContent;
    @NonNull
    public final SuperTextView closeText;
    @NonNull
    public final SuperTextView enableText;
    @NonNull
    public final SuperTextView titleText;

    private DialogPrivacyBinding(@NonNull LinearLayout rootLayout, @NonNull SpanTextView spanContent,
                                 @NonNull SuperTextView closeText, @NonNull SuperTextView enableText,
                                 @NonNull SuperTextView titleText) {
        this.rootLayout = rootLayout;
        this.spanContent = spanContent;
        this.closeText = closeText;
        this.enableText = enableText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build LayoutParams from, so the root's
        // layout_ attributes are not turned into params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is passed only so the root gets matching LayoutParams; attachToRoot stays
        // false so that bind receives the inflated root itself. attachToParent true with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPrivacyBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block turns each failed lookup into a jump past the return, straight to the
        // throw below. Lookups run sp_content, st_close, st_enble, st_title in that order. If both
        // st_enble and st_title are absent, the break happens at st_enble and the message names
        // it, not st_title.
        missingId:
        {
            id = R.id.sp_content;
            SpanTextView spanContent = ViewBindings.findChildViewById(rootView, id);
            if (spanContent == null) {
                break missingId;
            }

            id = R.id.st_close;
            SuperTextView closeText = ViewBindings.findChildViewById(rootView, id);
            if (closeText == null) {
                break missingId;
            }

            id = R.id.st_enble;
            SuperTextView enableText = ViewBindings.findChildViewById(rootView, id);
            if (enableText == null) {
                break missingId;
            }

            id = R.id.st_title;
            SuperTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast rather than searched for, so it must be a LinearLayout or a
            // ClassCastException is thrown here.
            return new DialogPrivacyBinding((LinearLayout) rootView, spanContent, closeText, enableText, titleText);
        }
        // getResourceName turns the integer ID into its readable package:type/name form for the
        // message. It throws Resources.NotFoundException if the ID has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
