/*
 * Gives typed access to twenty public view fields of the view_stub_gensui layout under a
 * LinearLayout root. They are two BubbleSeekBars, two ImageViews, six LinearLayouts, a RadioGroup,
 * a ShimmerLayout, three SuperTextViews and five TextViews. inflate creates the tree and hands the
 * root to bind. bind resolves nineteen children by ID in a fixed order and takes containerLayout
 * from the root itself. It either builds the binding with every reference set or throws naming the
 * first ID that is absent, so callers can use each field without null checks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.norsara.balancing.R;
import com.xw.repo.BubbleSeekBar;

import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * ViewBinding for view_stub_gensui
 */
public final class ViewStubGensuiBinding implements ViewBinding {
    /**
     * Holds the same object as containerLayout. It is private and exposed only through getRoot, as
     * ViewBinding requires.
     */
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final BubbleSeekBar distanceSeekBar;
    @NonNull
    public final BubbleSeekBar lingmindSeekBar;
    @NonNull
    public final ImageView selectGuanImage;
    @NonNull
    public final ImageView selectKaiImage;
    @NonNull
    public final LinearLayout gensuiLayout;
    @NonNull
    public final LinearLayout closeLayout;
    @NonNull
    public final LinearLayout openLayout;
    @NonNull
    public final LinearLayout searchLayout;
    @NonNull
    public final RadioGroup searchDvGroup;
    /**
     * Not resolved by ID: bind sets it to the root view itself, so it can never be missing and is
     * the same view getRoot returns.
     */
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final LinearLayout xiumianLayout;
    @NonNull
    public final ShimmerLayout jiaozhengShimmer;
    @NonNull
    public final SuperTextView jiaozhengText;
    @NonNull
    public final SuperTextView jiaozhengSetText;
    @NonNull
    public final SuperTextView searchDvText;
    @NonNull
    public final TextView dvText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView jiaozhengNumberText;
    @NonNull
    public final TextView lingmindNumberText;
    @NonNull
    public final TextView distanceNumberText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. Arguments must stay in the same order as the bind call that supplies them.
     */
    private ViewStubGensuiBinding(@NonNull LinearLayout rootLayout, @NonNull BubbleSeekBar distanceSeekBar,
                                  @NonNull BubbleSeekBar lingmindSeekBar, @NonNull ImageView selectGuanImage,
                                  @NonNull ImageView selectKaiImage, @NonNull LinearLayout gensuiLayout,
                                  @NonNull LinearLayout closeLayout, @NonNull LinearLayout openLayout,
                                  @NonNull LinearLayout searchLayout, @NonNull RadioGroup searchDvGroup,
                                  @NonNull LinearLayout containerLayout, @NonNull LinearLayout xiumianLayout,
                                  @NonNull ShimmerLayout jiaozhengShimmer, @NonNull SuperTextView jiaozhengText,
                                  @NonNull SuperTextView jiaozhengSetText, @NonNull SuperTextView searchDvText,
                                  @NonNull TextView dvText, @NonNull TextView statusText,
                                  @NonNull TextView jiaozhengNumberText, @NonNull TextView lingmindNumberText,
                                  @NonNull TextView distanceNumberText) {
        this.rootLayout = rootLayout;
        this.distanceSeekBar = distanceSeekBar;
        this.lingmindSeekBar = lingmindSeekBar;
        this.selectGuanImage = selectGuanImage;
        this.selectKaiImage = selectKaiImage;
        this.gensuiLayout = gensuiLayout;
        this.closeLayout = closeLayout;
        this.openLayout = openLayout;
        this.searchLayout = searchLayout;
        this.searchDvGroup = searchDvGroup;
        this.containerLayout = containerLayout;
        this.xiumianLayout = xiumianLayout;
        this.jiaozhengShimmer = jiaozhengShimmer;
        this.jiaozhengText = jiaozhengText;
        this.jiaozhengSetText = jiaozhengSetText;
        this.searchDvText = searchDvText;
        this.dvText = dvText;
        this.statusText = statusText;
        this.jiaozhengNumberText = jiaozhengNumberText;
        this.lingmindNumberText = lingmindNumberText;
        this.distanceNumberText = distanceNumberText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and attaches nothing; the caller is responsible for adding getRoot
     * to a container.
     */
    @NonNull
    public static ViewStubGensuiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewStubGensuiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // The parent only supplies LayoutParams here. Adding the view is done separately so bind
        // always receives the new root, not the parent, and parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.view_stub_gensui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewStubGensuiBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its ID in id and breaks on a null result, jumping past the return to
        // the throw. Lookups run from bsb_gensui_juli down to tv_number_gensuijuli. If
        // gensui_select_kai is the first absent view, three lookups succeed, id is left at
        // R.id.gensui_select_kai, and no later ID is searched.
        missingId:
        {
            id = R.id.bsb_gensui_juli;
            // findChildViewById is generic, so each result is cast to the declared type on
            // assignment. An element of another type throws ClassCastException rather than being
            // reported as missing.
            BubbleSeekBar distanceSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (distanceSeekBar == null) {
                break missingId;
            }

            id = R.id.bsb_gensui_lingmindu;
            BubbleSeekBar lingmindSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (lingmindSeekBar == null) {
                break missingId;
            }

            id = R.id.gensui_select_guan;
            ImageView selectGuanImage = ViewBindings.findChildViewById(rootView, id);
            if (selectGuanImage == null) {
                break missingId;
            }

            id = R.id.gensui_select_kai;
            ImageView selectKaiImage = ViewBindings.findChildViewById(rootView, id);
            if (selectKaiImage == null) {
                break missingId;
            }

            id = R.id.ll_gensui;
            LinearLayout gensuiLayout = ViewBindings.findChildViewById(rootView, id);
            if (gensuiLayout == null) {
                break missingId;
            }

            id = R.id.ll_gensui_close;
            LinearLayout closeLayout = ViewBindings.findChildViewById(rootView, id);
            if (closeLayout == null) {
                break missingId;
            }

            id = R.id.ll_gensui_open;
            LinearLayout openLayout = ViewBindings.findChildViewById(rootView, id);
            if (openLayout == null) {
                break missingId;
            }

            id = R.id.ll_gensui_search;
            LinearLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
            if (searchLayout == null) {
                break missingId;
            }

            id = R.id.ll_gensui_search_dv;
            // The assignment requires the element with this ID to be a RadioGroup.
            RadioGroup searchDvGroup = ViewBindings.findChildViewById(rootView, id);
            if (searchDvGroup == null) {
                break missingId;
            }

            // The root is cast instead of looked up, so this step cannot break out of the block.
            // It does require the layout root to be a LinearLayout.
            LinearLayout containerLayout = (LinearLayout) rootView;

            // Lookups continue after the root cast; id still holds R.id.ll_gensui_search_dv until
            // this assignment, which matters only if the cast above throws.
            id = R.id.ll_root_xiumian;
            LinearLayout xiumianLayout = ViewBindings.findChildViewById(rootView, id);
            if (xiumianLayout == null) {
                break missingId;
            }

            id = R.id.sl_gensui_jiaozheng;
            ShimmerLayout jiaozhengShimmer = ViewBindings.findChildViewById(rootView, id);
            if (jiaozhengShimmer == null) {
                break missingId;
            }

            id = R.id.st_gensui_jiaozheng;
            SuperTextView jiaozhengText = ViewBindings.findChildViewById(rootView, id);
            if (jiaozhengText == null) {
                break missingId;
            }

            id = R.id.st_gensui_jiaozheng_set;
            SuperTextView jiaozhengSetText = ViewBindings.findChildViewById(rootView, id);
            if (jiaozhengSetText == null) {
                break missingId;
            }

            id = R.id.st_gensui_search_dv;
            SuperTextView searchDvText = ViewBindings.findChildViewById(rootView, id);
            if (searchDvText == null) {
                break missingId;
            }

            id = R.id.tv_gensui_dv;
            TextView dvText = ViewBindings.findChildViewById(rootView, id);
            if (dvText == null) {
                break missingId;
            }

            id = R.id.tv_gensui_zhuangtai;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.tv_number_gensui_jiaozheng;
            TextView jiaozhengNumberText = ViewBindings.findChildViewById(rootView, id);
            if (jiaozhengNumberText == null) {
                break missingId;
            }

            id = R.id.tv_number_gensui_lingmindu;
            TextView lingmindNumberText = ViewBindings.findChildViewById(rootView, id);
            if (lingmindNumberText == null) {
                break missingId;
            }

            id = R.id.tv_number_gensuijuli;
            TextView distanceNumberText = ViewBindings.findChildViewById(rootView, id);
            if (distanceNumberText == null) {
                break missingId;
            }

            // rootView is cast again for rootLayout, which yields the same object already held in
            // containerLayout.
            return new ViewStubGensuiBinding((LinearLayout) rootView, distanceSeekBar, lingmindSeekBar,
                    selectGuanImage, selectKaiImage, gensuiLayout, closeLayout, openLayout, searchLayout,
                    searchDvGroup, containerLayout, xiumianLayout, jiaozhengShimmer, jiaozhengText,
                    jiaozhengSetText, searchDvText, dvText, statusText, jiaozhengNumberText,
                    lingmindNumberText, distanceNumberText);
        }
        // Reached only through a break. The message carries the readable resource name of the ID
        // stored in id, so the failing view can be found in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
