/*
 * Holds typed references to the views of the fragment_search_ble_t layout, whose root is a
 * RelativeLayout. The included toolbar is exposed as an IncludeTitleImageBinding rather than as a
 * raw view. Both inflate overloads end in bind, which resolves the include first and binds it,
 * then looks up eleven further children in a fixed order. Any missing view ends in a
 * NullPointerException naming its id; a failure inside the included toolbar surfaces from
 * IncludeTitleImageBinding.bind with the inner id instead.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.norsara.balancing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchBleBinding implements ViewBinding {

  /**
   * Nested holder for the included title bar, giving access to its toolbar, back, right and title
   * views through one field.
   */
  @NonNull public final IncludeTitleImageBinding includeToolbarSearch;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final SmartRefreshLayout smartLayout;

  @NonNull public final SuperTextView stvSearch;

  @NonNull public final SuperTextView stvSelect;

  @NonNull public final TextView tvBleName;

  @NonNull public final SuperTextView tvCopy1;

  @NonNull public final SuperTextView tvCopy2;

  @NonNull public final TextView tvMac;

  @NonNull public final TextView tvShebei;

  @NonNull public final TextView tvText;

  @NonNull public final TextView tvXinpian;

  /**
   * Declared after the public fields, but assigned first in the constructor; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  private SearchBleBinding(@NonNull RelativeLayout rootView,
      @NonNull IncludeTitleImageBinding includeToolbarSearch, @NonNull ProgressBar progressBar,
      @NonNull SmartRefreshLayout smartLayout, @NonNull SuperTextView stvSearch,
      @NonNull SuperTextView stvSelect, @NonNull TextView tvBleName, @NonNull SuperTextView tvCopy1,
      @NonNull SuperTextView tvCopy2, @NonNull TextView tvMac, @NonNull TextView tvShebei,
      @NonNull TextView tvText, @NonNull TextView tvXinpian) {
    this.rootView = rootView;
    this.includeToolbarSearch = includeToolbarSearch;
    this.progressBar = progressBar;
    this.smartLayout = smartLayout;
    this.stvSearch = stvSearch;
    this.stvSelect = stvSelect;
    this.tvBleName = tvBleName;
    this.tvCopy1 = tvCopy1;
    this.tvCopy2 = tvCopy2;
    this.tvMac = tvMac;
    this.tvShebei = tvShebei;
    this.tvText = tvText;
    this.tvXinpian = tvXinpian;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; attaching is done explicitly below when requested.
    View root = inflater.inflate(R.layout.fragment_search_ble_t, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBleBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so any exit from this block leaves id on the first missing
    // view.
    missingId: {
      id = R.id.include_toolbar_search;
      // The include is found as a plain View so that it can be handed to
      // IncludeTitleImageBinding.bind, which checks its own children.
      View includeToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      // If the include is absent, this if is skipped and control falls out of the block with id
      // still set to include_toolbar_search, so that id is reported.
      if (includeToolbarSearch != null) {
        // The nested bind runs before any other lookup, and it throws its own exception if a
        // toolbar child is missing. The remaining views are then never checked.
        IncludeTitleImageBinding binding_includeToolbarSearch = IncludeTitleImageBinding.bind(includeToolbarSearch);
        // From here the order is progressBar, smart_layout, stv_search, stv_select, tv_ble_name,
        // tv_copy1, tv_copy2, tv_mac, tv_shebei, tv_text, tv_xinpian. For example, if only
        // stv_select and tv_mac are missing, the message names stv_select.
        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
        if (progressBar == null) {
          break missingId;
        }

        id = R.id.smart_layout;
        SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
        if (smartLayout == null) {
          break missingId;
        }

        id = R.id.stv_search;
        SuperTextView stvSearch = ViewBindings.findChildViewById(rootView, id);
        if (stvSearch == null) {
          break missingId;
        }

        id = R.id.stv_select;
        SuperTextView stvSelect = ViewBindings.findChildViewById(rootView, id);
        if (stvSelect == null) {
          break missingId;
        }

        id = R.id.tv_ble_name;
        TextView tvBleName = ViewBindings.findChildViewById(rootView, id);
        if (tvBleName == null) {
          break missingId;
        }

        id = R.id.tv_copy1;
        SuperTextView tvCopy1 = ViewBindings.findChildViewById(rootView, id);
        if (tvCopy1 == null) {
          break missingId;
        }

        id = R.id.tv_copy2;
        SuperTextView tvCopy2 = ViewBindings.findChildViewById(rootView, id);
        if (tvCopy2 == null) {
          break missingId;
        }

        id = R.id.tv_mac;
        TextView tvMac = ViewBindings.findChildViewById(rootView, id);
        if (tvMac == null) {
          break missingId;
        }

        id = R.id.tv_shebei;
        TextView tvShebei = ViewBindings.findChildViewById(rootView, id);
        if (tvShebei == null) {
          break missingId;
        }

        id = R.id.tv_text;
        TextView tvText = ViewBindings.findChildViewById(rootView, id);
        if (tvText == null) {
          break missingId;
        }

        id = R.id.tv_xinpian;
        TextView tvXinpian = ViewBindings.findChildViewById(rootView, id);
        if (tvXinpian == null) {
          break missingId;
        }

        // Reached only when the include and all eleven views were found. The cast throws
        // ClassCastException if the root is not a RelativeLayout.
        return new SearchBleBinding((RelativeLayout) rootView, binding_includeToolbarSearch,
            progressBar, smartLayout, stvSearch, stvSelect, tvBleName, tvCopy1, tvCopy2, tvMac,
            tvShebei, tvText, tvXinpian);
      }
    }
    // Used both for a missing include and for a break, so the message names whichever id was last
    // assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
