/*
 * Connects the fragment_ble_car_update_check layout to a binding with a single child field. The
 * layout's ConstraintLayout root must contain a CountdownView with id cv_countdownView. inflate
 * creates the tree and hands it to bind, which throws a NullPointerException naming that id if the
 * child is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.norsara.balancing.R;

public final class FragmentBleCarUpdateCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id, cv_countdownView, as the countdown in the car update binding, but it is
   * looked up only under this binding's own root.
   */
  @NonNull
  public final CountdownView countdown;

  private FragmentBleCarUpdateCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull CountdownView countdown) {
    this.rootView = rootView;
    this.countdown = countdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleCarUpdateCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleCarUpdateCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned root is always the layout's own
    // ConstraintLayout. With attachToParent true the parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.fragment_ble_car_update_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleCarUpdateCheckBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cv_countdownView;
      CountdownView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      // The root cast runs only after the countdown is found, so a missing cv_countdownView is
      // reported before a wrong root type would be.
      return new FragmentBleCarUpdateCheckBinding((ConstraintLayout) rootView, countdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
