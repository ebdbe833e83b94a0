/*
 * Binds the fragment_search_ble layout to seventeen typed view fields under a RelativeLayout root.
 * inflate inflates the layout and hands the root to bind. bind resolves the ids one by one in a
 * fixed order and returns a new instance once all are found; otherwise it throws with the name of
 * the first absent id. The fields are final, so a binding always refers to the views of the one
 * tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.norsara.balancing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class SearchBleFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etId;

  @NonNull
  public final FrameLayout flBottom;

  @NonNull
  public final FrameLayout flCancel;

  @NonNull
  public final FrameLayout flHead;

  /**
   * Typed as SuperTextView despite the iv prefix, so the element under iv_head must be that class
   * or bind fails on the cast.
   */
  @NonNull
  public final SuperTextView ivHead;

  @NonNull
  public final LinearLayout llConnecting;

  @NonNull
  public final LinearLayout llConnectingProgress;

  @NonNull
  public final LinearLayout llHead;

  @NonNull
  public final LinearLayout llScooterIdItem;

  /**
   * A RecyclerView shows no items until a caller sets an adapter and a layout manager on it.
   */
  @NonNull
  public final RecyclerView lvDevices;

  @NonNull
  public final SmartRefreshLayout smartLayout;

  @NonNull
  public final SuperTextView stvCancel;

  @NonNull
  public final SuperTextView stvScooterInfo;

  @NonNull
  public final SuperTextView stvScooterJump;

  @NonNull
  public final SuperTextView stvSearch;

  @NonNull
  public final TextView tvText;

  /**
   * Stores each argument unchanged; bind guarantees that none of them is null.
   */
  private SearchBleFragmentBinding(@NonNull RelativeLayout rootView, @NonNull EditText etEmail,
      @NonNull EditText etId, @NonNull FrameLayout flBottom, @NonNull FrameLayout flCancel,
      @NonNull FrameLayout flHead, @NonNull SuperTextView ivHead,
      @NonNull LinearLayout llConnecting, @NonNull LinearLayout llConnectingProgress,
      @NonNull LinearLayout llHead, @NonNull LinearLayout llScooterIdItem,
      @NonNull RecyclerView lvDevices, @NonNull SmartRefreshLayout smartLayout,
      @NonNull SuperTextView stvCancel, @NonNull SuperTextView stvScooterInfo,
      @NonNull SuperTextView stvScooterJump, @NonNull SuperTextView stvSearch,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.etId = etId;
    this.flBottom = flBottom;
    this.flCancel = flCancel;
    this.flHead = flHead;
    this.ivHead = ivHead;
    this.llConnecting = llConnecting;
    this.llConnectingProgress = llConnectingProgress;
    this.llHead = llHead;
    this.llScooterIdItem = llScooterIdItem;
    this.lvDevices = lvDevices;
    this.smartLayout = smartLayout;
    this.stvCancel = stvCancel;
    this.stvScooterInfo = stvScooterInfo;
    this.stvScooterJump = stvScooterJump;
    this.stvSearch = stvSearch;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it; false
    // here keeps the returned view as the inflated root.
    View root = inflater.inflate(R.layout.fragment_search_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBleFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.et_email;
      // Each lookup first sets id, so a failure at et_email leaves id as R.id.et_email for the
      // message after the block.
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.et_id;
      EditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.fl_bottom;
      FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
      if (flBottom == null) {
        break missingId;
      }

      id = R.id.fl_cancel;
      FrameLayout flCancel = ViewBindings.findChildViewById(rootView, id);
      if (flCancel == null) {
        break missingId;
      }

      id = R.id.fl_head;
      FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
      if (flHead == null) {
        break missingId;
      }

      id = R.id.iv_head;
      SuperTextView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      // ll_connecting and ll_connecting_progress are separate required ids, and each must exist in
      // the layout.
      id = R.id.ll_connecting;
      LinearLayout llConnecting = ViewBindings.findChildViewById(rootView, id);
      if (llConnecting == null) {
        break missingId;
      }

      id = R.id.ll_connecting_progress;
      LinearLayout llConnectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (llConnectingProgress == null) {
        break missingId;
      }

      id = R.id.ll_head;
      LinearLayout llHead = ViewBindings.findChildViewById(rootView, id);
      if (llHead == null) {
        break missingId;
      }

      id = R.id.ll_scooter_id_item;
      LinearLayout llScooterIdItem = ViewBindings.findChildViewById(rootView, id);
      if (llScooterIdItem == null) {
        break missingId;
      }

      id = R.id.lv_devices;
      RecyclerView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      // smart_layout and stv_search also appear in SearchBleFasciGunFragmentBinding; each binding
      // searches only under its own root, so the two screens' views are never mixed.
      id = R.id.smart_layout;
      SmartRefreshLayout smartLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartLayout == null) {
        break missingId;
      }

      id = R.id.stv_cancel;
      SuperTextView stvCancel = ViewBindings.findChildViewById(rootView, id);
      if (stvCancel == null) {
        break missingId;
      }

      id = R.id.stv_scooter_info;
      SuperTextView stvScooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (stvScooterInfo == null) {
        break missingId;
      }

      id = R.id.stv_scooter_jump;
      SuperTextView stvScooterJump = ViewBindings.findChildViewById(rootView, id);
      if (stvScooterJump == null) {
        break missingId;
      }

      id = R.id.stv_search;
      SuperTextView stvSearch = ViewBindings.findChildViewById(rootView, id);
      if (stvSearch == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast requires the layout's top-level
      // element to be a RelativeLayout.
      return new SearchBleFragmentBinding((RelativeLayout) rootView, etEmail, etId, flBottom,
          flCancel, flHead, ivHead, llConnecting, llConnectingProgress, llHead, llScooterIdItem,
          lvDevices, smartLayout, stvCancel, stvScooterInfo, stvScooterJump, stvSearch, tvText);
    }
    // For example, if fl_cancel is the first view missing, the message ends in id/fl_cancel, and
    // the views after it in the order are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
