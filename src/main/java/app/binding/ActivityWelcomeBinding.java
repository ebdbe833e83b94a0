/*
 * Binds the activity_welcome layout: a FrameLayout root and one SuperTextView field, stvLogo.
 * inflate builds the view tree and delegates to bind, which requires the child with ID st_logo and
 * throws a NullPointerException naming it when it is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coorchice.library.SuperTextView;
import com.norsara.balancing.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityWelcomeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SuperTextView stvLogo;

    private ActivityWelcomeBinding(@NonNull FrameLayout rootView, @NonNull SuperTextView stvLogo) {
        this.rootView = rootView;
        this.stvLogo = stvLogo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false; the view is added to parent below only when
        // attachToParent is true, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWelcomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup uses the ID st_logo, so the layout must declare that exact ID for stvLogo
            // to be found.
            id = R.id.st_logo;
            SuperTextView stvLogo = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (stvLogo == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if rootView is not a FrameLayout.
            return new ActivityWelcomeBinding((FrameLayout) rootView, stvLogo);
        }
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
