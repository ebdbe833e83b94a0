/*
 * Gives typed access to the view_stub_nandu layout under a LinearLayout root. It holds three row
 * layouts, chujiLayout, zhongjiLayout and gaojiLayout, each with a SuperTextView selector, and the
 * root also appears as containerLayout. inflate feeds the new root to bind. bind resolves six
 * children by ID and throws on the first absent one, so a returned binding has no null field.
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

/**
 * ViewBinding for view_stub_nandu
 */
public final class ViewStubNanduBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout chujiLayout;
    @NonNull
    public final LinearLayout gaojiLayout;
    /**
     * Not looked up: it is the root view cast to LinearLayout, the same object returned by
     * getRoot.
     */
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout zhongjiLayout;
    @NonNull
    public final SuperTextView chujiSelect;
    @NonNull
    public final SuperTextView gaojiSelect;
    @NonNull
    public final SuperTextView zhongjiSelect;

    /**
     * Private, so only bind creates instances. The argument order must match the bind call, since
     * several parameters share a type.
     */
    private ViewStubNanduBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout chujiLayout,
                                 @NonNull LinearLayout gaojiLayout, @NonNull LinearLayout containerLayout,
                                 @NonNull LinearLayout zhongjiLayout, @NonNull SuperTextView chujiSelect,
                                 @NonNull SuperTextView gaojiSelect, @NonNull SuperTextView zhongjiSelect) {
        this.rootLayout = rootLayout;
        this.chujiLayout = chujiLayout;
        this.gaojiLayout = gaojiLayout;
        this.containerLayout = containerLayout;
        this.zhongjiLayout = zhongjiLayout;
        this.chujiSelect = chujiSelect;
        this.gaojiSelect = gaojiSelect;
        this.zhongjiSelect = zhongjiSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewStubNanduBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStubNanduBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent, if given, only supplies LayoutParams. Attaching is explicit below so bind
        // always receives the inflated root, and a null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.view_stub_nandu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStubNanduBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup so a break leaves it on the first missing view. Lookups run
        // ll_chuji, ll_gaoji, ll_zhongji, then the three nandu_*_select views. If both ll_zhongji
        // and nandu_chuji_select are absent, the break happens at ll_zhongji and only that ID is
        // reported.
        missingId:
        {
            id = R.id.ll_chuji;
            LinearLayout chujiLayout = ViewBindings.findChildViewById(rootView, id);
            if (chujiLayout == null) {
                break missingId;
            }

            id = R.id.ll_gaoji;
            LinearLayout gaojiLayout = ViewBindings.findChildViewById(rootView, id);
            if (gaojiLayout == null) {
                break missingId;
            }

            // Taking the root by cast means this step cannot break out. It does require the layout
            // root to be a LinearLayout.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.ll_zhongji;
            LinearLayout zhongjiLayout = ViewBindings.findChildViewById(rootView, id);
            if (zhongjiLayout == null) {
                break missingId;
            }

            id = R.id.nandu_chuji_select;
            SuperTextView chujiSelect = ViewBindings.findChildViewById(rootView, id);
            if (chujiSelect == null) {
                break missingId;
            }

            id = R.id.nandu_gaoji_select;
            SuperTextView gaojiSelect = ViewBindings.findChildViewById(rootView, id);
            if (gaojiSelect == null) {
                break missingId;
            }

            id = R.id.nandu_zhongji_select;
            SuperTextView zhongjiSelect = ViewBindings.findChildViewById(rootView, id);
            if (zhongjiSelect == null) {
                break missingId;
            }

            // The already cast containerLayout is passed for both rootLayout and containerLayout,
            // so both fields refer to the same view, as in the other bindings.
            return new ViewStubNanduBinding(containerLayout, chujiLayout, gaojiLayout, containerLayout,
                    zhongjiLayout, chujiSelect, gaojiSelect, zhongjiSelect);
        }
        // Only reached through a break; the readable resource name of the ID held in id is put in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
