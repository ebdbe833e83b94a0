/*
 * Binds the view_stub_fenweideng layout: a LinearLayout root, a TextView and a WheelView. inflate
 * builds the view and calls bind, which needs the children tv_fenweideng_to_set and wheelview and
 * throws a NullPointerException naming the first one missing. The root is exposed both through
 * getRoot and through llContainerRead.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.contrarywind.view.WheelView;
import com.norsara.balancing.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewStubFenweidengBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Same object as rootView; bind passes the cast root for both.
     */
    @NonNull
    public final LinearLayout llContainerRead;

    @NonNull
    public final TextView tvFenweidengToSet;

    @NonNull
    public final WheelView wheelview;

    private ViewStubFenweidengBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llContainerRead, @NonNull TextView tvFenweidengToSet,
            @NonNull WheelView wheelview) {
        this.rootView = rootView;
        this.llContainerRead = llContainerRead;
        this.tvFenweidengToSet = tvFenweidengToSet;
        this.wheelview = wheelview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewStubFenweidengBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStubFenweidengBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false; addView below runs only when attachToParent is true, and then
        // parent must be non-null.
        View root = inflater.inflate(R.layout.view_stub_fenweideng, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStubFenweidengBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The cast comes before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException before either child is checked.
            LinearLayout llContainerRead = (LinearLayout) rootView;

            id = R.id.tv_fenweideng_to_set;
            TextView tvFenweidengToSet = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvFenweidengToSet == null) {
                break missingId;
            }

            id = R.id.wheelview;
            WheelView wheelview = (WheelView) ViewBindings.findChildViewById(rootView, id);
            if (wheelview == null) {
                break missingId;
            }

            return new ViewStubFenweidengBinding(llContainerRead, llContainerRead, tvFenweidengToSet, wheelview);
        }
        // Reached only through a break, with id naming tv_fenweideng_to_set if the TextView is
        // missing, otherwise wheelview.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
