/*
 * Holds typed references to the include_title_tablayout views: an AppBarLayout root with a
 * TabLayout, a Toolbar and a back SuperTextView. Unlike the other title bindings, it has no title
 * TextView. Both inflate overloads end in bind, which resolves the children by id in a fixed order
 * and returns the holder only when all of them exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.norsara.balancing.R;

public final class IncludeTitleTabLayoutBinding implements ViewBinding {

  /**
   * This points to the same object as appBarLayout, because bind casts the root once for each.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull public final AppBarLayout appBarLayout;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final Toolbar toolbar;

  @NonNull public final SuperTextView toolbarBack;

  private IncludeTitleTabLayoutBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull SuperTextView toolbarBack) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params without adding it; addView below does that when asked.
    View root = inflater.inflate(R.layout.include_title_tablayout, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it on the first view not found. For
    // example, with tabLayout present and toolbar absent, the message names toolbar and
    // toolbar_back is not searched.
    missingId: {
      // Casting fails with ClassCastException if the root is some other view type.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // tabLayout is checked first, so it is the id reported when several views are missing.
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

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

      return new IncludeTitleTabLayoutBinding((AppBarLayout) rootView, appBarLayout, tabLayout,
          toolbar, toolbarBack);
    }
    // The readable resource name of the missing id is built here for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
