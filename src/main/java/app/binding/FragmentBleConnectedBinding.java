/*
 * Binds the fragment_ble_connected layout into final fields: a LinearLayout root with a speed bar,
 * a toolbar include, two inner layouts, ten SuperTextView buttons, a steering wheel view and three
 * text views. inflate builds the tree and then calls bind. bind resolves the children in a fixed
 * order of ids and stops at the first absent one with a NullPointerException that names it. The
 * toolbar is wrapped in its own nested binding before the remaining lookups go on.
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

import com.coorchice.library.SuperTextView;
import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.ColorNewProgressBar;
import com.norsara.balancing.mvp.ui.view.SpanTextView;
import com.norsara.balancing.mvp.ui.view.SteeringWheelNewView;

public final class FragmentBleConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set from the view with id cnpb_speed; the constructor takes it as speedProgressBar.
   */
  @NonNull
  public final ColorNewProgressBar speedBar;

  /**
   * Nested binding built from the include_toolbar view, not the raw view.
   */
  @NonNull
  public final IncludeTitleImageBinding toolbar;

  @NonNull
  public final LinearLayout funcLayout;

  /**
   * Holds the layout with id ll_trip; the constructor receives it as tripLayout.
   */
  @NonNull
  public final LinearLayout infoLayout;

  /**
   * The first five buttons come from st_ ids and the next five from stv_ ids. All ten share one
   * type, so only the argument order in the constructor call keeps each field tied to its id.
   */
  @NonNull
  public final SuperTextView controlButton;

  @NonNull
  public final SuperTextView dongliButton;

  @NonNull
  public final SuperTextView lightButton;

  @NonNull
  public final SuperTextView lockButton;

  @NonNull
  public final SuperTextView tipButton;

  @NonNull
  public final SuperTextView cancelTimerButton;

  @NonNull
  public final SuperTextView dianliangButton;

  @NonNull
  public final SuperTextView dianliuButton;

  @NonNull
  public final SuperTextView lockStateButton;

  @NonNull
  public final SuperTextView wenduButton;

  /**
   * Found under id swnv_control.
   */
  @NonNull
  public final SteeringWheelNewView steeringControl;

  @NonNull
  public final SpanTextView allTripText;

  @NonNull
  public final TextView appText;

  @NonNull
  public final SpanTextView curTripText;

  /**
   * Takes eighteen views after the root, most of them sharing a type, and its only caller, bind,
   * passes them in lookup order. Adding a view means updating the field, this parameter list, the
   * assignments and the call in bind together.
   */
  private FragmentBleConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull ColorNewProgressBar speedProgressBar, @NonNull IncludeTitleImageBinding toolbar,
      @NonNull LinearLayout funcLayout, @NonNull LinearLayout tripLayout,
      @NonNull SuperTextView controlButton, @NonNull SuperTextView dongliButton,
      @NonNull SuperTextView lightButton, @NonNull SuperTextView lockButton,
      @NonNull SuperTextView tipButton, @NonNull SuperTextView cancelTimerButton,
      @NonNull SuperTextView dianliangButton, @NonNull SuperTextView dianliuButton,
      @NonNull SuperTextView lockStateButton, @NonNull SuperTextView wenduButton,
      @NonNull SteeringWheelNewView steeringControl, @NonNull SpanTextView allTripText,
      @NonNull TextView appText, @NonNull SpanTextView curTripText) {
    this.rootView = rootView;
    this.speedBar = speedProgressBar;
    this.toolbar = toolbar;
    this.funcLayout = funcLayout;
    this.infoLayout = tripLayout;
    this.controlButton = controlButton;
    this.dongliButton = dongliButton;
    this.lightButton = lightButton;
    this.lockButton = lockButton;
    this.tipButton = tipButton;
    this.cancelTimerButton = cancelTimerButton;
    this.dianliangButton = dianliangButton;
    this.dianliuButton = dianliuButton;
    this.lockStateButton = lockStateButton;
    this.wenduButton = wenduButton;
    this.steeringControl = steeringControl;
    this.allTripText = allTripText;
    this.appText = appText;
    this.curTripText = curTripText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the view is added to it here
    // after inflation.
    View root = inflater.inflate(R.layout.fragment_ble_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleConnectedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cnpb_speed;
      ColorNewProgressBar speedProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (speedProgressBar == null) {
        break missingId;
      }

      id = R.id.include_toolbar;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before ll_func is searched, so any exception it throws surfaces ahead
      // of the remaining lookups.
      IncludeTitleImageBinding binding_toolbar = IncludeTitleImageBinding.bind(toolbar);

      id = R.id.ll_func;
      LinearLayout funcLayout = ViewBindings.findChildViewById(rootView, id);
      if (funcLayout == null) {
        break missingId;
      }

      id = R.id.ll_trip;
      LinearLayout tripLayout = ViewBindings.findChildViewById(rootView, id);
      if (tripLayout == null) {
        break missingId;
      }

      id = R.id.st_control;
      SuperTextView controlButton = ViewBindings.findChildViewById(rootView, id);
      if (controlButton == null) {
        break missingId;
      }

      id = R.id.st_dongli;
      SuperTextView dongliButton = ViewBindings.findChildViewById(rootView, id);
      if (dongliButton == null) {
        break missingId;
      }

      id = R.id.st_light;
      SuperTextView lightButton = ViewBindings.findChildViewById(rootView, id);
      if (lightButton == null) {
        break missingId;
      }

      id = R.id.st_lock;
      SuperTextView lockButton = ViewBindings.findChildViewById(rootView, id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.st_tip;
      SuperTextView tipButton = ViewBindings.findChildViewById(rootView, id);
      if (tipButton == null) {
        break missingId;
      }

      id = R.id.stv_cancel_timer;
      SuperTextView cancelTimerButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelTimerButton == null) {
        break missingId;
      }

      id = R.id.stv_dianliang;
      SuperTextView dianliangButton = ViewBindings.findChildViewById(rootView, id);
      if (dianliangButton == null) {
        break missingId;
      }

      id = R.id.stv_dianliu;
      SuperTextView dianliuButton = ViewBindings.findChildViewById(rootView, id);
      if (dianliuButton == null) {
        break missingId;
      }

      id = R.id.stv_lock_state;
      SuperTextView lockStateButton = ViewBindings.findChildViewById(rootView, id);
      if (lockStateButton == null) {
        break missingId;
      }

      id = R.id.stv_wendu;
      SuperTextView wenduButton = ViewBindings.findChildViewById(rootView, id);
      if (wenduButton == null) {
        break missingId;
      }

      id = R.id.swnv_control;
      SteeringWheelNewView steeringControl = ViewBindings.findChildViewById(rootView, id);
      if (steeringControl == null) {
        break missingId;
      }

      id = R.id.tv_all_trip;
      SpanTextView allTripText = ViewBindings.findChildViewById(rootView, id);
      if (allTripText == null) {
        break missingId;
      }

      id = R.id.tv_app;
      TextView appText = ViewBindings.findChildViewById(rootView, id);
      if (appText == null) {
        break missingId;
      }

      id = R.id.tv_cur_trip;
      SpanTextView curTripText = ViewBindings.findChildViewById(rootView, id);
      if (curTripText == null) {
        break missingId;
      }

      // The root cast runs only after all eighteen lookups succeed. A root that is not a
      // LinearLayout then throws ClassCastException instead of the missing-view error.
      return new FragmentBleConnectedBinding((LinearLayout) rootView, speedProgressBar,
          binding_toolbar, funcLayout, tripLayout, controlButton, dongliButton, lightButton,
          lockButton, tipButton, cancelTimerButton, dianliangButton, dianliuButton,
          lockStateButton, wenduButton, steeringControl, allTripText, appText, curTripText);
    }
    // id still holds the last id assigned before the break. For example, if both st_light and
    // tv_app are missing, st_light is reported because it is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
