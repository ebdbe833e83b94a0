/*
 * Gives typed access to the view_stub_jichu layout under a LinearLayout root. The views are four
 * RadioButtons and a RadioGroup, seven LinearLayouts counting the root, and six CheckSimpleView
 * switches. Each switch shares a name suffix with one of the ll_ row layouts. Both inflate
 * overloads pass the new root to bind. bind resolves seventeen children by ID in a fixed order and
 * either returns a binding with all nineteen public fields set or throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.CheckSimpleView;

/**
 * ViewBinding for view_stub_jichu
 */
public final class ViewStubJichuBinding implements ViewBinding {
    /**
     * The same view as containerLayout; it is kept private and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The four rbSmartItem fields come from IDs spelled jichu_rb_smart_itme1 through
     * jichu_rb_smart_itme4. Search the layout by the ID spelling, not the field name.
     */
    @NonNull
    public final RadioButton rbSmartItem1;
    @NonNull
    public final RadioButton rbSmartItem2;
    @NonNull
    public final RadioButton rbSmartItem3;
    @NonNull
    public final RadioButton rbSmartItem4;
    @NonNull
    public final RadioGroup smartSensorGroup;
    @NonNull
    public final LinearLayout daocheLayout;
    @NonNull
    public final LinearLayout dingsuxunhangLayout;
    @NonNull
    public final LinearLayout ganyingLayout;
    @NonNull
    public final LinearLayout gongchengLayout;
    /**
     * Set to the root view itself rather than found by ID, so it cannot be missing and equals
     * getRoot.
     */
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout shacheLayout;
    @NonNull
    public final LinearLayout suocheLayout;
    /**
     * The six switch fields take their IDs from the st_jichu_switch_ prefix plus the same suffix
     * as the matching ll_ row.
     */
    @NonNull
    public final CheckSimpleView switchDaocheView;
    @NonNull
    public final CheckSimpleView switchDingsuxunhangView;
    @NonNull
    public final CheckSimpleView switchGanyingView;
    @NonNull
    public final CheckSimpleView switchGongchengView;
    @NonNull
    public final CheckSimpleView switchShacheView;
    @NonNull
    public final CheckSimpleView switchSuocheView;

    /**
     * Private, so every instance comes from bind with all arguments already checked for null. The
     * parameter order must match the bind call exactly, because many parameters share a type and a
     * swap would still compile.
     */
    private ViewStubJichuBinding(@NonNull LinearLayout rootLayout, @NonNull RadioButton rbSmartItem1,
                                 @NonNull RadioButton rbSmartItem2, @NonNull RadioButton rbSmartItem3,
                                 @NonNull RadioButton rbSmartItem4, @NonNull RadioGroup smartSensorGroup,
                                 @NonNull LinearLayout daocheLayout, @NonNull LinearLayout dingsuxunhangLayout,
                                 @NonNull LinearLayout ganyingLayout, @NonNull LinearLayout gongchengLayout,
                                 @NonNull LinearLayout containerLayout, @NonNull LinearLayout shacheLayout,
                                 @NonNull LinearLayout suocheLayout, @NonNull CheckSimpleView switchDaocheView,
                                 @NonNull CheckSimpleView switchDingsuxunhangView,
                                 @NonNull CheckSimpleView switchGanyingView,
                                 @NonNull CheckSimpleView switchGongchengView,
                                 @NonNull CheckSimpleView switchShacheView,
                                 @NonNull CheckSimpleView switchSuocheView) {
        this.rootLayout = rootLayout;
        this.rbSmartItem1 = rbSmartItem1;
        this.rbSmartItem2 = rbSmartItem2;
        this.rbSmartItem3 = rbSmartItem3;
        this.rbSmartItem4 = rbSmartItem4;
        this.smartSensorGroup = smartSensorGroup;
        this.daocheLayout = daocheLayout;
        this.dingsuxunhangLayout = dingsuxunhangLayout;
        this.ganyingLayout = ganyingLayout;
        this.gongchengLayout = gongchengLayout;
        this.containerLayout = containerLayout;
        this.shacheLayout = shacheLayout;
        this.suocheLayout = suocheLayout;
        this.switchDaocheView = switchDaocheView;
        this.switchDingsuxunhangView = switchDingsuxunhangView;
        this.switchGanyingView = switchGanyingView;
        this.switchGongchengView = switchGongchengView;
        this.switchShacheView = switchShacheView;
        this.switchSuocheView = switchSuocheView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewStubJichuBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no LayoutParams from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStubJichuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // The parent is used only to build LayoutParams; attaching happens below so bind gets the
        // inflated root. With attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.view_stub_jichu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStubJichuBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its ID in id before searching and breaks on null, skipping the
        // return. For example, if every view exists except st_jichu_switch_shache, the first
        // fifteen lookups succeed and the sixteenth breaks. The message then names
        // st_jichu_switch_shache, and st_jichu_switch_suoche is never searched.
        missingId:
        {
            id = R.id.jichu_rb_smart_itme1;
            // The generic lookup casts to the declared type on assignment. An element of another
            // type throws ClassCastException instead of being reported as missing.
            RadioButton rbSmartItem1 = ViewBindings.findChildViewById(rootView, id);
            if (rbSmartItem1 == null) {
                break missingId;
            }

            id = R.id.jichu_rb_smart_itme2;
            RadioButton rbSmartItem2 = ViewBindings.findChildViewById(rootView, id);
            if (rbSmartItem2 == null) {
                break missingId;
            }

            id = R.id.jichu_rb_smart_itme3;
            RadioButton rbSmartItem3 = ViewBindings.findChildViewById(rootView, id);
            if (rbSmartItem3 == null) {
                break missingId;
            }

            id = R.id.jichu_rb_smart_itme4;
            RadioButton rbSmartItem4 = ViewBindings.findChildViewById(rootView, id);
            if (rbSmartItem4 == null) {
                break missingId;
            }

            id = R.id.jichu_rg_smart_ganying;
            RadioGroup smartSensorGroup = ViewBindings.findChildViewById(rootView, id);
            if (smartSensorGroup == null) {
                break missingId;
            }

            id = R.id.ll_daoche;
            LinearLayout daocheLayout = ViewBindings.findChildViewById(rootView, id);
            if (daocheLayout == null) {
                break missingId;
            }

            id = R.id.ll_dingsuxunhang;
            LinearLayout dingsuxunhangLayout = ViewBindings.findChildViewById(rootView, id);
            if (dingsuxunhangLayout == null) {
                break missingId;
            }

            id = R.id.ll_ganying;
            LinearLayout ganyingLayout = ViewBindings.findChildViewById(rootView, id);
            if (ganyingLayout == null) {
                break missingId;
            }

            id = R.id.ll_gongcheng;
            LinearLayout gongchengLayout = ViewBindings.findChildViewById(rootView, id);
            if (gongchengLayout == null) {
                break missingId;
            }

            // The root is cast, not searched for, so this step never breaks out. It does throw
            // ClassCastException if the layout root is not a LinearLayout.
            LinearLayout containerLayout = (LinearLayout) rootView;

            id = R.id.ll_shache;
            LinearLayout shacheLayout = ViewBindings.findChildViewById(rootView, id);
            if (shacheLayout == null) {
                break missingId;
            }

            id = R.id.ll_suoche;
            LinearLayout suocheLayout = ViewBindings.findChildViewById(rootView, id);
            if (suocheLayout == null) {
                break missingId;
            }

            id = R.id.st_jichu_switch_daoche;
            CheckSimpleView switchDaocheView = ViewBindings.findChildViewById(rootView, id);
            if (switchDaocheView == null) {
                break missingId;
            }

            id = R.id.st_jichu_switch_dingsuxunhang;
            CheckSimpleView switchDingsuxunhangView = ViewBindings.findChildViewById(rootView, id);
            if (switchDingsuxunhangView == null) {
                break missingId;
            }

            id = R.id.st_jichu_switch_ganying;
            CheckSimpleView switchGanyingView = ViewBindings.findChildViewById(rootView, id);
            if (switchGanyingView == null) {
                break missingId;
            }

            id = R.id.st_jichu_switch_gongcheng;
            CheckSimpleView switchGongchengView = ViewBindings.findChildViewById(rootView, id);
            if (switchGongchengView == null) {
                break missingId;
            }

            id = R.id.st_jichu_switch_shache;
            CheckSimpleView switchShacheView = ViewBindings.findChildViewById(rootView, id);
            if (switchShacheView == null) {
                break missingId;
            }

            id = R.id.st_jichu_switch_suoche;
            CheckSimpleView switchSuocheView = ViewBindings.findChildViewById(rootView, id);
            if (switchSuocheView == null) {
                break missingId;
            }

            // rootView is cast a second time for rootLayout, giving the same object as
            // containerLayout.
            return new ViewStubJichuBinding((LinearLayout) rootView, rbSmartItem1, rbSmartItem2,
                    rbSmartItem3, rbSmartItem4, smartSensorGroup, daocheLayout, dingsuxunhangLayout,
                    ganyingLayout, gongchengLayout, containerLayout, shacheLayout, suocheLayout,
                    switchDaocheView, switchDingsuxunhangView, switchGanyingView, switchGongchengView,
                    switchShacheView, switchSuocheView);
        }
        // Reached only by a break. The message uses the readable resource name of the first absent
        // ID so it can be matched to the layout XML.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
