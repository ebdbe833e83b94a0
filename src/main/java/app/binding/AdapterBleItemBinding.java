/*
 * Wraps the adapter_ble_item layout in typed references to its FrameLayout root and its two
 * TextViews, tvBleMac and tvBleName. Both inflate overloads build the view tree and pass its root
 * to bind. bind can also be called directly on a tree that is already inflated. It either returns
 * a binding with every field set or throws, so callers never see a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsara.balancing.R;

/**
 * ViewBinding for adapter_ble_item
 */
public final class AdapterBleItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    public final TextView tvBleMac;
    @NonNull
    public final TextView tvBleName;

    private AdapterBleItemBinding(@NonNull FrameLayout rootLayout, @NonNull TextView tvBleMac,
                                  @NonNull TextView tvBleName) {
        this.rootLayout = rootLayout;
        this.tvBleMac = tvBleMac;
        this.tvBleName = tvBleName;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdapterBleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterBleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view. The add is done below, so bind always gets the new root
        // rather than the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.adapter_ble_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterBleItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup writes its ID into id before searching, so a break leaves id on the first
        // view that was not found. For example, if tv_ble_mac is found but tv_ble_name is absent,
        // id holds R.id.tv_ble_name and the thrown message names it.
        missingId:
        {
            id = R.id.tv_ble_mac;
            // findChildViewById is generic, so the result is cast to the declared type on
            // assignment. A view of another type throws ClassCastException here instead of
            // yielding null.
            TextView tvBleMac = ViewBindings.findChildViewById(rootView, id);
            if (tvBleMac == null) {
                break missingId;
            }

            id = R.id.tv_ble_name;
            TextView tvBleName = ViewBindings.findChildViewById(rootView, id);
            if (tvBleName == null) {
                break missingId;
            }

            // The root is cast, not looked up, so the layout root must be a FrameLayout or this
            // throws ClassCastException.
            return new AdapterBleItemBinding((FrameLayout) rootView, tvBleMac, tvBleName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
