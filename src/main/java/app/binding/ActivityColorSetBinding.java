/*
 * Binds the views of the activity_color_set layout into typed fields: four ColorSeekView bars,
 * four SuperTextView texts, a nested IncludeTitleBinding and the root LinearLayout. Callers either
 * go through inflate, which builds the view tree and then calls bind, or pass an already inflated
 * root straight to bind. bind looks up each child by ID in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find, so a constructed binding holds only
 * non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.coorchice.library.SuperTextView;
import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.ColorSeekView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityColorSetBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the same LinearLayout object that it stores in
     * contentLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ColorSeekView colorBar1;

    @NonNull
    public final ColorSeekView colorBar2;

    @NonNull
    public final ColorSeekView colorBar3;

    @NonNull
    public final ColorSeekView colorBar4;

    /**
     * Wraps the included title layout; built by IncludeTitleBinding.bind on the view found under
     * include_toolbar_color.
     */
    @NonNull
    public final IncludeTitleBinding includeToolbarColor;

    /**
     * Not a separate child: bind stores the root view itself here, so contentLayout and getRoot()
     * return the same object.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SuperTextView stvText1;

    @NonNull
    public final SuperTextView stvText2;

    @NonNull
    public final SuperTextView stvText3;

    @NonNull
    public final SuperTextView stvText4;

    /**
     * Private so that instances only come from bind, after every lookup has succeeded; the
     * llContainerRead argument is stored as contentLayout.
     */
    private ActivityColorSetBinding(@NonNull LinearLayout rootView, @NonNull ColorSeekView colorBar1,
            @NonNull ColorSeekView colorBar2, @NonNull ColorSeekView colorBar3,
            @NonNull ColorSeekView colorBar4, @NonNull IncludeTitleBinding includeToolbarColor,
            @NonNull LinearLayout llContainerRead, @NonNull SuperTextView stvText1,
            @NonNull SuperTextView stvText2, @NonNull SuperTextView stvText3,
            @NonNull SuperTextView stvText4) {
        this.rootView = rootView;
        this.colorBar1 = colorBar1;
        this.colorBar2 = colorBar2;
        this.colorBar3 = colorBar3;
        this.colorBar4 = colorBar4;
        this.includeToolbarColor = includeToolbarColor;
        this.contentLayout = llContainerRead;
        this.stvText1 = stvText1;
        this.stvText2 = stvText2;
        this.stvText3 = stvText3;
        this.stvText4 = stvText4;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityColorSetBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityColorSetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false and adds the view by hand afterwards; a non-null
        // parent still supplies layout params to the inflated root. When attachToParent is true,
        // parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.activity_color_set, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityColorSetBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup break straight to the throw below while id
        // still holds the ID that failed; only the success path returns from inside it.
        missingId: {
            id = R.id.colorBar1;
            ColorSeekView colorBar1 = (ColorSeekView) ViewBindings.findChildViewById(rootView, id);
            if (colorBar1 == null) {
                break missingId;
            }

            id = R.id.colorBar2;
            ColorSeekView colorBar2 = (ColorSeekView) ViewBindings.findChildViewById(rootView, id);
            if (colorBar2 == null) {
                break missingId;
            }

            id = R.id.colorBar3;
            ColorSeekView colorBar3 = (ColorSeekView) ViewBindings.findChildViewById(rootView, id);
            if (colorBar3 == null) {
                break missingId;
            }

            id = R.id.colorBar4;
            ColorSeekView colorBar4 = (ColorSeekView) ViewBindings.findChildViewById(rootView, id);
            if (colorBar4 == null) {
                break missingId;
            }

            id = R.id.include_toolbar_color;
            // Looked up as a plain View because the nested binding, not this class, reads the
            // included layout's own children.
            View includeToolbarColor = ViewBindings.findChildViewById(rootView, id);
            if (includeToolbarColor == null) {
                break missingId;
            }
            IncludeTitleBinding binding_includeToolbarColor = IncludeTitleBinding.bind(includeToolbarColor);

            // The root itself is cast, so a root that is not a LinearLayout raises
            // ClassCastException here, after the four bars and the include were found.
            LinearLayout llContainerRead = (LinearLayout) rootView;

            id = R.id.stv_text1;
            SuperTextView stvText1 = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (stvText1 == null) {
                break missingId;
            }

            id = R.id.stv_text2;
            SuperTextView stvText2 = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (stvText2 == null) {
                break missingId;
            }

            id = R.id.stv_text3;
            SuperTextView stvText3 = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (stvText3 == null) {
                break missingId;
            }

            id = R.id.stv_text4;
            SuperTextView stvText4 = (SuperTextView) ViewBindings.findChildViewById(rootView, id);
            if (stvText4 == null) {
                break missingId;
            }

            // llContainerRead is passed twice, once as the root and once for contentLayout.
            return new ActivityColorSetBinding(llContainerRead, colorBar1, colorBar2, colorBar3, colorBar4,
                    binding_includeToolbarColor, llContainerRead, stvText1, stvText2, stvText3,
                    stvText4);
        }
        // Example: if the layout lacks stv_text3, id is R.id.stv_text3 at the break and the
        // message ends with that resource's full name.
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
