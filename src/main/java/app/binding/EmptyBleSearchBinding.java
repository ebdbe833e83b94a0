/*
 * Wraps the empty_ble_search layout, whose FrameLayout root is the only view this binding holds.
 * Binding is therefore just a null check and a cast, with no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norsara.balancing.R;

/**
 * ViewBinding for empty_ble_search
 */
public final class EmptyBleSearchBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    private EmptyBleSearchBinding(@NonNull FrameLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static EmptyBleSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyBleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        View root = inflater.inflate(R.layout.empty_ble_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyBleSearchBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this explicit check is the only guard. A null root is
        // reported here with the message rootView instead of failing on a later dereference.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout root must be a FrameLayout, otherwise the cast throws ClassCastException.
        return new EmptyBleSearchBinding((FrameLayout) rootView);
    }
}
