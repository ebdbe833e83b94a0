/*
 * Binds the fragment_ble_contral layout to a binding that exposes one view as steeringView. The
 * layout is a LinearLayout root containing a SteeringWheelNewView with id snv_contral. inflate
 * creates the tree and delegates to bind, which fails with a NullPointerException naming
 * snv_contral when that view is absent.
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

import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.SteeringWheelNewView;

public final class FragmentBleContralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Comes from id snv_contral, while the connected-screen binding takes its steering wheel from
   * swnv_control. The two are separate views of the same type in different layouts.
   */
  @NonNull
  public final SteeringWheelNewView steeringView;

  private FragmentBleContralBinding(@NonNull LinearLayout rootView,
      @NonNull SteeringWheelNewView steeringView) {
    this.rootView = rootView;
    this.steeringView = steeringView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleContralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleContralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout's own LinearLayout. The
    // parent, when given, only shapes the layout params and must be non-null if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_ble_contral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleContralBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.snv_contral;
      SteeringWheelNewView steeringView = ViewBindings.findChildViewById(rootView, id);
      if (steeringView == null) {
        break missingId;
      }

      // The root cast happens only after the child is found, so a missing snv_contral is reported
      // before a wrong root type would be.
      return new FragmentBleContralBinding((LinearLayout) rootView, steeringView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
