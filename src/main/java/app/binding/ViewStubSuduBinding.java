/*
 * Wraps the view_stub_sudu layout, a LinearLayout root holding four BubbleSeekBar controls, in a
 * binding with one field per bar plus the root. inflate builds the tree and passes it to bind.
 * bind requires the bars with ids bsb_dongli, bsb_kongzhi, bsb_qixing and bsb_zhuanxiang, searched
 * in that order, and reports the first absent one with a NullPointerException.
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
import com.xw.repo.BubbleSeekBar;

public final class ViewStubSuduBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each bar field takes its name straight from its id, with the bsb_ prefix kept; for example,
   * bsb_qixing becomes bsbQixing.
   */
  @NonNull
  public final BubbleSeekBar bsbDongli;

  @NonNull
  public final BubbleSeekBar bsbKongzhi;

  @NonNull
  public final BubbleSeekBar bsbQixing;

  @NonNull
  public final BubbleSeekBar bsbZhuanxiang;

  /**
   * Not looked up by id: bind stores the root LinearLayout here, so layout and getRoot() are the
   * same object.
   */
  @NonNull
  public final LinearLayout layout;

  private ViewStubSuduBinding(@NonNull LinearLayout rootView, @NonNull BubbleSeekBar bsbDongli,
      @NonNull BubbleSeekBar bsbKongzhi, @NonNull BubbleSeekBar bsbQixing,
      @NonNull BubbleSeekBar bsbZhuanxiang, @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.bsbDongli = bsbDongli;
    this.bsbKongzhi = bsbKongzhi;
    this.bsbQixing = bsbQixing;
    this.bsbZhuanxiang = bsbZhuanxiang;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStubSuduBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStubSuduBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the view is added to it after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.view_stub_sudu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStubSuduBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.bsb_dongli;
      BubbleSeekBar bsbDongli = ViewBindings.findChildViewById(rootView, id);
      if (bsbDongli == null) {
        break missingId;
      }

      id = R.id.bsb_kongzhi;
      BubbleSeekBar bsbKongzhi = ViewBindings.findChildViewById(rootView, id);
      if (bsbKongzhi == null) {
        break missingId;
      }

      id = R.id.bsb_qixing;
      BubbleSeekBar bsbQixing = ViewBindings.findChildViewById(rootView, id);
      if (bsbQixing == null) {
        break missingId;
      }

      id = R.id.bsb_zhuanxiang;
      BubbleSeekBar bsbZhuanxiang = ViewBindings.findChildViewById(rootView, id);
      if (bsbZhuanxiang == null) {
        break missingId;
      }

      // The cast is made only after all four bars are found. A root of another type throws
      // ClassCastException here rather than the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      return new ViewStubSuduBinding((LinearLayout) rootView, bsbDongli, bsbKongzhi, bsbQixing,
          bsbZhuanxiang, layout);
    }
    // id holds the id that failed. For example, if bsb_kongzhi and bsb_zhuanxiang are both
    // missing, only bsb_kongzhi is named, because the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
