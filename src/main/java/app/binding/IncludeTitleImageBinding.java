/*
 * Holds typed references to the views of the include_title_image layout: an AppBarLayout root with
 * a Toolbar, a back SuperTextView, a right-hand SuperTextView and a title TextView. Inflation goes
 * through either inflate overload and ends in bind. bind checks four child ids in a fixed order
 * and throws a NullPointerException naming the first one absent. SearchBleBinding calls bind on
 * its included toolbar view, so a failure here also aborts binding of that screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.norsara.balancing.R;

public final class IncludeTitleImageBinding implements ViewBinding {

  /**
   * This shares its reference with appBarLayout, because bind passes the cast root as both
   * arguments.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final Toolbar toolbar;

  @NonNull public final SuperTextView toolbarBack;

  @NonNull public final SuperTextView toolbarRight;

  @NonNull public final TextView toolbarTitle;

  private IncludeTitleImageBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar,
      @NonNull SuperTextView toolbarBack, @NonNull SuperTextView toolbarRight,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
    this.toolbarRight = toolbarRight;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only uses parent for layout params, and the
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.include_title_image, parent, false);
    // parent must not be null when this flag is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleImageBinding bind(@NonNull View rootView) {
    int id;
    // The checks run toolbar, toolbar_back, toolbar_right, toolbar_title. id always holds the view
    // being looked up, so the thrown message names the earliest missing one.
    missingId: {
      // Throws ClassCastException before any lookup if the root is not an AppBarLayout.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      SuperTextView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // This is the one view this binding requires beyond IncludeTitleBinding; a layout without
      // toolbar_right fails here with that id in the message.
      id = R.id.toolbar_right;
      SuperTextView toolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRight == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new IncludeTitleImageBinding((AppBarLayout) rootView, appBarLayout, toolbar,
          toolbarBack, toolbarRight, toolbarTitle);
    }
    // getResourceName converts the int id into its package:type/entry name so the exception text
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
