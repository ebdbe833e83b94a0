/*
 * Binds the call screen layout's views to typed final fields, so callers reach each one without
 * repeated lookups. Both inflate overloads inflate the fragment_call layout and pass its root to
 * bind. bind looks up 28 required ids in a fixed order and either builds an instance through the
 * private constructor or throws, naming the first id it could not find. getRoot hands back the
 * top-level RelativeLayout so it can be placed in a fragment or container; nothing here changes
 * after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norsara.balancing.R;
import com.norsara.balancing.mvp.ui.view.DragViewLayout;

/**
 * The constructor is private, so instances come only from bind, and every public field therefore
 * holds a view that bind found non-null.
 */
public final class CallFragmentBinding implements ViewBinding {
  /**
   * The top-level view passed to bind, already cast to RelativeLayout; it stays private and is
   * reached only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnAccept;

  @NonNull
  public final ImageView btnHangup;

  @NonNull
  public final ImageView btnSwitch;

  @NonNull
  public final ImageView btnSwitchAudio;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final FrameLayout flAudioGroup;

  @NonNull
  public final FrameLayout flVideoGroup;

  @NonNull
  public final ImageView ibtnAudio;

  /**
   * These three audio views are declared as Button while their neighbours are ImageView, so each
   * element's class in the layout must match the type declared here.
   */
  @NonNull
  public final Button ibtnAudioAudio;

  @NonNull
  public final Button ibtnAudioHangUp;

  @NonNull
  public final Button ibtnAudioSpeak;

  @NonNull
  public final ImageView ibtnHangUp;

  @NonNull
  public final ImageView ibtnSpeak;

  @NonNull
  public final ImageView ibtnSwitchAudio;

  @NonNull
  public final ImageView ibtnVideo;

  @NonNull
  public final ImageView ivPreUser;

  @NonNull
  public final ImageView ivUser;

  @NonNull
  public final LinearLayout llAudioBtns;

  @NonNull
  public final RelativeLayout rlAudio;

  @NonNull
  public final RelativeLayout rlBtnGroup;

  @NonNull
  public final RelativeLayout rlCallPre;

  @NonNull
  public final RelativeLayout rlLocalVideo;

  @NonNull
  public final RelativeLayout rlRemoteVideo;

  @NonNull
  public final DragViewLayout rlVideo;

  @NonNull
  public final RelativeLayout rlVideoPreview;

  @NonNull
  public final TextView tvRemoteAudioUser;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvUserPre;

  /**
   * Only stores the arguments and checks nothing, because bind rejects every missing view before
   * it calls this.
   */
  private CallFragmentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnAccept,
      @NonNull ImageView btnHangup, @NonNull ImageView btnSwitch,
      @NonNull ImageView btnSwitchAudio, @NonNull Chronometer chronometer,
      @NonNull FrameLayout flAudioGroup, @NonNull FrameLayout flVideoGroup,
      @NonNull ImageView ibtnAudio, @NonNull Button ibtnAudioAudio,
      @NonNull Button ibtnAudioHangUp, @NonNull Button ibtnAudioSpeak,
      @NonNull ImageView ibtnHangUp, @NonNull ImageView ibtnSpeak,
      @NonNull ImageView ibtnSwitchAudio, @NonNull ImageView ibtnVideo,
      @NonNull ImageView ivPreUser, @NonNull ImageView ivUser, @NonNull LinearLayout llAudioBtns,
      @NonNull RelativeLayout rlAudio, @NonNull RelativeLayout rlBtnGroup,
      @NonNull RelativeLayout rlCallPre, @NonNull RelativeLayout rlLocalVideo,
      @NonNull RelativeLayout rlRemoteVideo, @NonNull DragViewLayout rlVideo,
      @NonNull RelativeLayout rlVideoPreview, @NonNull TextView tvRemoteAudioUser,
      @NonNull TextView tvState, @NonNull TextView tvUserPre) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnHangup = btnHangup;
    this.btnSwitch = btnSwitch;
    this.btnSwitchAudio = btnSwitchAudio;
    this.chronometer = chronometer;
    this.flAudioGroup = flAudioGroup;
    this.flVideoGroup = flVideoGroup;
    this.ibtnAudio = ibtnAudio;
    this.ibtnAudioAudio = ibtnAudioAudio;
    this.ibtnAudioHangUp = ibtnAudioHangUp;
    this.ibtnAudioSpeak = ibtnAudioSpeak;
    this.ibtnHangUp = ibtnHangUp;
    this.ibtnSpeak = ibtnSpeak;
    this.ibtnSwitchAudio = ibtnSwitchAudio;
    this.ibtnVideo = ibtnVideo;
    this.ivPreUser = ivPreUser;
    this.ivUser = ivUser;
    this.llAudioBtns = llAudioBtns;
    this.rlAudio = rlAudio;
    this.rlBtnGroup = rlBtnGroup;
    this.rlCallPre = rlCallPre;
    this.rlLocalVideo = rlLocalVideo;
    this.rlRemoteVideo = rlRemoteVideo;
    this.rlVideo = rlVideo;
    this.rlVideoPreview = rlVideoPreview;
    this.tvRemoteAudioUser = tvRemoteAudioUser;
    this.tvState = tvState;
    this.tvUserPre = tvUserPre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must attach it later.
   */
  @NonNull
  public static CallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static CallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the inflated root. With true it would return
    // parent, and bind would then search and cast the wrong view. parent is still passed so that
    // the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.fragment_call, parent, false);
    if (attachToParent) {
      // Attaching after inflation has the same effect as letting the inflater attach, while
      // keeping root as the value handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose root is a RelativeLayout holding all 28 ids, including a tree that was
   * inflated elsewhere.
   */
  @NonNull
  public static CallFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after a break it holds exactly the lookup that failed. For
    // example, if rl_audio is the first absent view, the 18 earlier lookups succeed and id ends as
    // R.id.rl_audio.
    missingId: {
      id = R.id.btn_accept;
      // findChildViewById searches below the root, not the root itself, and returns null when no
      // view has the id. The result is cast to the variable's type, so a view of another class
      // fails here with a ClassCastException instead of a null.
      ImageView btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btn_hangup;
      ImageView btnHangup = ViewBindings.findChildViewById(rootView, id);
      if (btnHangup == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      ImageView btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.btn_switch_audio;
      ImageView btnSwitchAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitchAudio == null) {
        break missingId;
      }

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.fl_audio_group;
      FrameLayout flAudioGroup = ViewBindings.findChildViewById(rootView, id);
      if (flAudioGroup == null) {
        break missingId;
      }

      id = R.id.fl_video_group;
      FrameLayout flVideoGroup = ViewBindings.findChildViewById(rootView, id);
      if (flVideoGroup == null) {
        break missingId;
      }

      id = R.id.ibtn_audio;
      ImageView ibtnAudio = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudio == null) {
        break missingId;
      }

      id = R.id.ibtn_audio_audio;
      Button ibtnAudioAudio = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioAudio == null) {
        break missingId;
      }

      id = R.id.ibtn_audio_hang_Up;
      Button ibtnAudioHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioHangUp == null) {
        break missingId;
      }

      id = R.id.ibtn_audio_speak;
      Button ibtnAudioSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ibtnAudioSpeak == null) {
        break missingId;
      }

      id = R.id.ibtn_hang_Up;
      ImageView ibtnHangUp = ViewBindings.findChildViewById(rootView, id);
      if (ibtnHangUp == null) {
        break missingId;
      }

      id = R.id.ibtn_speak;
      ImageView ibtnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSpeak == null) {
        break missingId;
      }

      id = R.id.ibtn_switch_audio;
      ImageView ibtnSwitchAudio = ViewBindings.findChildViewById(rootView, id);
      if (ibtnSwitchAudio == null) {
        break missingId;
      }

      id = R.id.ibtn_video;
      ImageView ibtnVideo = ViewBindings.findChildViewById(rootView, id);
      if (ibtnVideo == null) {
        break missingId;
      }

      id = R.id.iv_pre_user;
      ImageView ivPreUser = ViewBindings.findChildViewById(rootView, id);
      if (ivPreUser == null) {
        break missingId;
      }

      id = R.id.iv_user;
      ImageView ivUser = ViewBindings.findChildViewById(rootView, id);
      if (ivUser == null) {
        break missingId;
      }

      id = R.id.ll_audio_btns;
      LinearLayout llAudioBtns = ViewBindings.findChildViewById(rootView, id);
      if (llAudioBtns == null) {
        break missingId;
      }

      id = R.id.rl_audio;
      RelativeLayout rlAudio = ViewBindings.findChildViewById(rootView, id);
      if (rlAudio == null) {
        break missingId;
      }

      id = R.id.rl_btn_group;
      RelativeLayout rlBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlBtnGroup == null) {
        break missingId;
      }

      id = R.id.rl_call_pre;
      RelativeLayout rlCallPre = ViewBindings.findChildViewById(rootView, id);
      if (rlCallPre == null) {
        break missingId;
      }

      id = R.id.rl_local_video;
      RelativeLayout rlLocalVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlLocalVideo == null) {
        break missingId;
      }

      id = R.id.rl_remote_video;
      RelativeLayout rlRemoteVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlRemoteVideo == null) {
        break missingId;
      }

      id = R.id.rl_video;
      // The declared DragViewLayout type means the layout element with id rl_video must be that
      // class for this assignment to succeed.
      DragViewLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.rl_video_preview;
      RelativeLayout rlVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (rlVideoPreview == null) {
        break missingId;
      }

      id = R.id.tv_remote_audio_user;
      TextView tvRemoteAudioUser = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteAudioUser == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = R.id.tv_user_pre;
      TextView tvUserPre = ViewBindings.findChildViewById(rootView, id);
      if (tvUserPre == null) {
        break missingId;
      }

      // Reached only when all 28 lookups return a view; the cast requires the root to be a
      // RelativeLayout, matching the rootView field.
      return new CallFragmentBinding((RelativeLayout) rootView, btnAccept, btnHangup, btnSwitch,
          btnSwitchAudio, chronometer, flAudioGroup, flVideoGroup, ibtnAudio, ibtnAudioAudio,
          ibtnAudioHangUp, ibtnAudioSpeak, ibtnHangUp, ibtnSpeak, ibtnSwitchAudio, ibtnVideo,
          ivPreUser, ivUser, llAudioBtns, rlAudio, rlBtnGroup, rlCallPre, rlLocalVideo,
          rlRemoteVideo, rlVideo, rlVideoPreview, tvRemoteAudioUser, tvState, tvUserPre);
    }
    // getResourceName turns the integer id into its package-qualified name, which ends in
    // id/tv_state when tv_state was the first view missing, so the message names the layout entry
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a binding with an absent
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
