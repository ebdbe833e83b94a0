/*
 * Inflates or wraps the fragment_ble_car_error layout and exposes its toolbar include and image
 * list as typed fields. inflate builds the view tree and hands it to bind, while bind also accepts
 * a tree that already exists. bind needs both children to be present and a LinearLayout root.
 * Every field is final and is set once in the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsara.balancing.R;

public final class FragmentBleCarErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding made from the view with id include_toolbar, not that view itself.
   */
  @NonNull
  public final IncludeTitleBinding toolbar;

  @NonNull
  public final RecyclerView rvImage;

  private FragmentBleCarErrorBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeTitleBinding toolbar, @NonNull RecyclerView rvImage) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rvImage = rvImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleCarErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleCarErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // done in the next step, so the result is the layout's own root either way. With
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ble_car_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleCarErrorBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.include_toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeTitleBinding binding_toolbar = IncludeTitleBinding.bind(toolbar);

      id = R.id.rv_image;
      RecyclerView rvImage = ViewBindings.findChildViewById(rootView, id);
      if (rvImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new FragmentBleCarErrorBinding((LinearLayout) rootView, binding_toolbar, rvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
