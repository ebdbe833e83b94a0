/*
 * Binds the fragment_ble_speed_mode layout, a LinearLayout root with a Ruler and a TextView
 * beneath it, to final typed fields. Either inflate overload inflates the layout and passes its
 * root to bind, which looks up both ids in turn and throws, naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.Ruler;

public final class BleSpeedModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Ruler ruler;

  @NonNull
  public final TextView tvTitle;

  private BleSpeedModeBinding(@NonNull LinearLayout rootView, @NonNull Ruler ruler,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ruler = ruler;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BleSpeedModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleSpeedModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not the parent, is returned and becomes
    // bind's root.
    View root = inflater.inflate(R.layout.fragment_ble_speed_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BleSpeedModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // ruler is checked before tv_title, so when both are missing the message names ruler.
    missingId: {
      id = R.id.ruler;
      Ruler ruler = ViewBindings.findChildViewById(rootView, id);
      if (ruler == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise
      // ClassCastException is thrown even though both lookups passed.
      return new BleSpeedModeBinding((LinearLayout) rootView, ruler, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
