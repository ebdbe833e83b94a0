/*
 * Connects the views of the fragment_ble_pass_input layout to typed, non-null fields, so callers
 * need no id lookups of their own. Either inflate overload builds the tree and hands its root to
 * bind, which looks up each required child in turn and throws on the first one that is absent. A
 * binding therefore exists only after every lookup has succeeded, and getRoot returns the
 * RelativeLayout under which all the other views sit.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.Keyboard;
import com.norsara.balancing.mvp.ui.view.PayEditText;

public final class BlePassInputBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as the ViewBinding contract asks; it is the view bind received,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final FrameLayout flLoading;

  @NonNull
  public final Keyboard kbInput;

  @NonNull
  public final PayEditText petPass;

  @NonNull
  public final TextView tvHex;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so bind is the only way an instance is made and each field comes from a successful
   * lookup.
   */
  private BlePassInputBinding(@NonNull RelativeLayout rootView,
      @NonNull CountdownView countdownView, @NonNull FrameLayout flLoading,
      @NonNull Keyboard kbInput, @NonNull PayEditText petPass, @NonNull TextView tvHex,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.countdownView = countdownView;
    this.flLoading = flLoading;
    this.kbInput = kbInput;
    this.petPass = petPass;
    this.tvHex = tvHex;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's XML layout params are dropped and the caller must attach the
   * returned root itself.
   */
  @NonNull
  public static BlePassInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlePassInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attachToRoot stays false so the call returns the inflated view, not the parent.
    View root = inflater.inflate(R.layout.fragment_ble_pass_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlePassInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.cv_countdownView;
      // The generic result is assigned to the declared type, so a view with this id but another
      // class fails here with ClassCastException rather than the NullPointerException below.
      CountdownView countdownView = ViewBindings.findChildViewById(rootView, id);
      if (countdownView == null) {
        break missingId;
      }

      id = R.id.fl_loading;
      FrameLayout flLoading = ViewBindings.findChildViewById(rootView, id);
      if (flLoading == null) {
        break missingId;
      }

      id = R.id.kb_input;
      Keyboard kbInput = ViewBindings.findChildViewById(rootView, id);
      if (kbInput == null) {
        break missingId;
      }

      id = R.id.pet_pass;
      PayEditText petPass = ViewBindings.findChildViewById(rootView, id);
      if (petPass == null) {
        break missingId;
      }

      id = R.id.tv_hex;
      TextView tvHex = ViewBindings.findChildViewById(rootView, id);
      if (tvHex == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new BlePassInputBinding((RelativeLayout) rootView, countdownView, flLoading, kbInput,
          petPass, tvHex, tvTip);
    }
    // Example: if tv_hex is absent, the four earlier lookups pass, id still holds R.id.tv_hex at
    // the break, tv_tip is never searched, and the message names tv_hex.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
