/*
 * Binds the view_loading_small layout: a RelativeLayout root with a ProgressBar child and a
 * TextView child. inflate builds the tree and calls bind, which finds pro_small_loading and then
 * txt_small_loading by ID, throwing a NullPointerException that names the first one missing. The
 * root is exposed twice, through getRoot and through viewLoadingSmall.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsara.balancing.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewLoadingSmallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ProgressBar proSmallLoading;

    /**
     * Same object as rootView; bind casts the root and stores it in both fields.
     */
    @NonNull
    public final RelativeLayout viewLoadingSmall;

    @NonNull
    public final TextView txtSmallLoading;

    private ViewLoadingSmallBinding(@NonNull RelativeLayout rootView,
            @NonNull ProgressBar proSmallLoading, @NonNull RelativeLayout viewLoadingSmall,
            @NonNull TextView txtSmallLoading) {
        this.rootView = rootView;
        this.proSmallLoading = proSmallLoading;
        this.viewLoadingSmall = viewLoadingSmall;
        this.txtSmallLoading = txtSmallLoading;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLoadingSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLoadingSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; the view is added to parent below only if attachToParent is true,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_loading_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLoadingSmallBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pro_small_loading;
            ProgressBar proSmallLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (proSmallLoading == null) {
                break missingId;
            }

            // The cast comes after the ProgressBar lookup, so a missing pro_small_loading is
            // reported before a wrong root type can raise ClassCastException.
            RelativeLayout viewLoadingSmall = (RelativeLayout) rootView;

            id = R.id.txt_small_loading;
            TextView txtSmallLoading = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txtSmallLoading == null) {
                break missingId;
            }

            return new ViewLoadingSmallBinding(viewLoadingSmall, proSmallLoading, viewLoadingSmall,
                    txtSmallLoading);
        }
        // Example: with the ProgressBar present but no txt_small_loading, id holds
        // R.id.txt_small_loading here and the exception names it.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
