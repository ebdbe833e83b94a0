/*
 * Binds the view_pay_edit layout: a LinearLayout root with six TextView children, tv_pay1 through
 * tv_pay6, exposed as tvPay1 to tvPay6. inflate creates the view tree and hands it to bind. bind
 * looks the six up in numeric order and throws a NullPointerException naming the first ID not
 * found, so every field of a built binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norsara.balancing.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewPayEditBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvPay1;

    @NonNull
    public final TextView tvPay2;

    @NonNull
    public final TextView tvPay3;

    @NonNull
    public final TextView tvPay4;

    @NonNull
    public final TextView tvPay5;

    @NonNull
    public final TextView tvPay6;

    /**
     * Private; only bind calls it, after all six lookups succeed.
     */
    private ViewPayEditBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPay1,
            @NonNull TextView tvPay2, @NonNull TextView tvPay3, @NonNull TextView tvPay4,
            @NonNull TextView tvPay5, @NonNull TextView tvPay6) {
        this.rootView = rootView;
        this.tvPay1 = tvPay1;
        this.tvPay2 = tvPay2;
        this.tvPay3 = tvPay3;
        this.tvPay4 = tvPay4;
        this.tvPay5 = tvPay5;
        this.tvPay6 = tvPay6;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPayEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewPayEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a non-null parent only supplies layout params. The view is
        // added by hand below when attachToParent is true, in which case parent must be non-null.
        View root = inflater.inflate(R.layout.view_pay_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewPayEditBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the throw with id set to that lookup's ID; for example,
        // with tv_pay1 to tv_pay3 present and tv_pay4 missing, the error names tv_pay4 even if
        // tv_pay5 and tv_pay6 are missing too.
        missingId: {
            id = R.id.tv_pay1;
            TextView tvPay1 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPay1 == null) {
                break missingId;
            }

            id = R.id.tv_pay2;
            TextView tvPay2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPay2 == null) {
                break missingId;
            }

            id = R.id.tv_pay3;
            TextView tvPay3 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPay3 == null) {
                break missingId;
            }

            id = R.id.tv_pay4;
            TextView tvPay4 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPay4 == null) {
                break missingId;
            }

            id = R.id.tv_pay5;
            TextView tvPay5 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPay5 == null) {
                break missingId;
            }

            id = R.id.tv_pay6;
            TextView tvPay6 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPay6 == null) {
                break missingId;
            }

            // The root cast comes last, so a wrong root type surfaces as ClassCastException only
            // once all six children were found.
            return new ViewPayEditBinding((LinearLayout) rootView, tvPay1, tvPay2, tvPay3, tvPay4, tvPay5, tvPay6);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
