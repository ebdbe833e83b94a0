/*
 * Binds the view_stub_weitiao layout into final fields for its rows, its four buttons and its
 * root. The layout is a LinearLayout root with two inner LinearLayouts and four SuperTextView add
 * and sub buttons. inflate creates the tree and calls bind, which looks up the six children by id
 * and throws a NullPointerException naming the first one missing.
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

public final class ViewStubWeitiaoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * addJiaodu and subJiaodu come from st_weitiao_jiaodu_add and st_weitiao_jiaodu_sub. The
   * pingheng pair follows the same pattern, with pingheng in place of jiaodu.
   */
  @NonNull
  public final SuperTextView addJiaodu;

  @NonNull
  public final SuperTextView subJiaodu;

  @NonNull
  public final LinearLayout jiaoduLayout;

  @NonNull
  public final SuperTextView addPingheng;

  @NonNull
  public final SuperTextView subPingheng;

  @NonNull
  public final LinearLayout pinghengLayout;

  /**
   * Set to the root itself rather than a child, so it is the same object that getRoot() returns.
   */
  @NonNull
  public final LinearLayout layout;

  private ViewStubWeitiaoBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView addJiaodu, @NonNull SuperTextView subJiaodu,
      @NonNull LinearLayout jiaoduLayout, @NonNull SuperTextView addPingheng,
      @NonNull SuperTextView subPingheng, @NonNull LinearLayout pinghengLayout,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.addJiaodu = addJiaodu;
    this.subJiaodu = subJiaodu;
    this.jiaoduLayout = jiaoduLayout;
    this.addPingheng = addPingheng;
    this.subPingheng = subPingheng;
    this.pinghengLayout = pinghengLayout;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubWeitiaoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubWeitiaoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here, and it must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.view_stub_weitiao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubWeitiaoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run rows first and buttons second, which differs from the constructor order. If
      // ll_item_weitiao_pingheng and st_weitiao_jiaodu_add are both absent, the row id is the one
      // reported.
      id = R.id.ll_item_weitiao_jiaodu;
      LinearLayout jiaoduLayout = ViewBindings.findChildViewById(rootView, id);
      if (jiaoduLayout == null) {
        break missingId;
      }

      id = R.id.ll_item_weitiao_pingheng;
      LinearLayout pinghengLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinghengLayout == null) {
        break missingId;
      }

      // The root is cast here, before the button lookups, so a root that is not a LinearLayout
      // throws ClassCastException even if a button id is missing.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.st_weitiao_jiaodu_add;
      SuperTextView addJiaodu = ViewBindings.findChildViewById(rootView, id);
      if (addJiaodu == null) {
        break missingId;
      }

      id = R.id.st_weitiao_jiaodu_sub;
      SuperTextView subJiaodu = ViewBindings.findChildViewById(rootView, id);
      if (subJiaodu == null) {
        break missingId;
      }

      id = R.id.st_weitiao_pingheng_add;
      SuperTextView addPingheng = ViewBindings.findChildViewById(rootView, id);
      if (addPingheng == null) {
        break missingId;
      }

      id = R.id.st_weitiao_pingheng_sub;
      SuperTextView subPingheng = ViewBindings.findChildViewById(rootView, id);
      if (subPingheng == null) {
        break missingId;
      }

      // Arguments are reordered to match the constructor, with buttons and rows interleaved. Since
      // the four buttons share a type, a swap here would compile yet bind the wrong ids.
      return new ViewStubWeitiaoBinding((LinearLayout) rootView, addJiaodu, subJiaodu, jiaoduLayout,
          addPingheng, subPingheng, pinghengLayout, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
