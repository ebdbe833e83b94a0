/*
 * Maps the fragment_ble_car_update layout into final typed fields: a FrameLayout root holding a
 * countdown, a result icon, a panel, a progress bar, three SuperTextView buttons and a state
 * label. inflate builds the tree and passes it to bind. bind looks up seven children by id in a
 * fixed order, and the first one missing stops it with a NullPointerException that names it.
 * Several field names differ from their ids, so the field comments tie them back to the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.iwgang.countdownview.CountdownView;

import com.coorchice.library.SuperTextView;
import com.joanzapata.iconify.widget.IconTextView;
import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.LineProgressBar;

public final class FragmentBleCarUpdateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set from the view with id cv_countdownView; the constructor takes it as countdown.
   */
  @NonNull
  public final CountdownView countdownView;

  @NonNull
  public final IconTextView iconText;

  /**
   * Holds the LinearLayout with id ll_down, passed in as downLayout.
   */
  @NonNull
  public final LinearLayout updatePanel;

  @NonNull
  public final LineProgressBar progressView;

  /**
   * Not a separate child: bind passes the root FrameLayout itself, so headerLayout and getRoot()
   * return the same object.
   */
  @NonNull
  public final FrameLayout headerLayout;

  /**
   * Holds the view with id st_cancel, while closeButton holds st_ok and startUpdateButton holds
   * st_start. The field names do not follow the ids, so check the mapping here before wiring click
   * handlers.
   */
  @NonNull
  public final SuperTextView backButton;

  @NonNull
  public final SuperTextView closeButton;

  @NonNull
  public final SuperTextView startUpdateButton;

  @NonNull
  public final TextView stateText;

  private FragmentBleCarUpdateBinding(@NonNull FrameLayout rootView,
      @NonNull CountdownView countdown, @NonNull IconTextView iconResult,
      @NonNull LinearLayout downLayout, @NonNull LineProgressBar progressBar,
      @NonNull FrameLayout frameLayout, @NonNull SuperTextView cancelButton,
      @NonNull SuperTextView okButton, @NonNull SuperTextView startButton,
      @NonNull TextView statesText) {
    this.rootView = rootView;
    this.countdownView = countdown;
    this.iconText = iconResult;
    this.updatePanel = downLayout;
    this.progressView = progressBar;
    this.headerLayout = frameLayout;
    this.backButton = cancelButton;
    this.closeButton = okButton;
    this.startUpdateButton = startButton;
    this.stateText = statesText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBleCarUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBleCarUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, because the view is added to it here
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.fragment_ble_car_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBleCarUpdateBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cv_countdownView;
      CountdownView countdown = ViewBindings.findChildViewById(rootView, id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.itv_result;
      IconTextView iconResult = ViewBindings.findChildViewById(rootView, id);
      if (iconResult == null) {
        break missingId;
      }

      id = R.id.ll_down;
      LinearLayout downLayout = ViewBindings.findChildViewById(rootView, id);
      if (downLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LineProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This cast runs before the button lookups. If the root is not a FrameLayout it throws
      // ClassCastException, even when a later id is missing, so the missing-view message is never
      // reached in that case.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.st_cancel;
      SuperTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.st_ok;
      SuperTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.st_start;
      SuperTextView startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tv_states;
      TextView statesText = ViewBindings.findChildViewById(rootView, id);
      if (statesText == null) {
        break missingId;
      }

      // The three SuperTextView arguments share a type, so swapping two of them would still
      // compile but quietly rewire which id each button field holds.
      return new FragmentBleCarUpdateBinding((FrameLayout) rootView, countdown, iconResult,
          downLayout, progressBar, frameLayout, cancelButton, okButton, startButton, statesText);
    }
    // Reached only through break, where id still holds the last id assigned, the one whose lookup
    // returned null. For example, if only tv_states is absent, the message ends in id/tv_states.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
