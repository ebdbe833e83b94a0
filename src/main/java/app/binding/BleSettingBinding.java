/*
 * Binds the fragment_ble_setting layout: each required child view, the included title layout and a
 * set of not-yet-inflated ViewStubs become final typed fields on one object. Control runs from
 * either inflate overload into bind, which stores the current id before each lookup and, on the
 * first miss, breaks out to turn that id into a resource name for the thrown exception. The
 * included title is wrapped at once in its own IncludeTitleBinding, so callers reach it through
 * includeToolbarSet rather than through a plain View. getRoot returns the outer LinearLayout that
 * was passed to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coorchice.library.SuperTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.norsara.balancing.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xw.repo.BubbleSeekBar;

public final class BleSettingBinding implements ViewBinding {
  /**
   * Root of the whole layout; bind casts its argument to LinearLayout, so a layout whose top
   * element is another type fails with ClassCastException, and only after all lookups have passed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * bsbXiumian is the only BubbleSeekBar here; like every field it is final and assigned once in
   * the constructor.
   */
  @NonNull
  public final BubbleSeekBar bsbXiumian;

  @NonNull
  public final SuperTextView dongliSelectJieneng;

  @NonNull
  public final SuperTextView dongliSelectZhengchang;

  @NonNull
  public final SuperTextView huifuChuchang;

  @NonNull
  public final SuperTextView huifuJiaozheng;

  /**
   * Unlike the other fields, this holds a nested binding object rather than a view, built by bind
   * from the include root.
   */
  @NonNull
  public final IncludeTitleBinding includeToolbarSet;

  @NonNull
  public final SuperTextView kongzhiSelectHuaxing;

  @NonNull
  public final SuperTextView kongzhiSelectShoubing;

  /**
   * The ll fields are LinearLayout containers kept exactly as found; the binding changes none of
   * their state.
   */
  @NonNull
  public final LinearLayout llDongli;

  @NonNull
  public final LinearLayout llDongliJieneng;

  @NonNull
  public final LinearLayout llDongliZhengchang;

  @NonNull
  public final LinearLayout llKongzhi;

  @NonNull
  public final LinearLayout llKongzhiHuaxing;

  @NonNull
  public final LinearLayout llKongzhiShoubing;

  @NonNull
  public final LinearLayout llQidong;

  @NonNull
  public final LinearLayout llQidongHuaxing;

  @NonNull
  public final LinearLayout llQidongLingsu;

  @NonNull
  public final LinearLayout llRootDongli;

  @NonNull
  public final LinearLayout llRootHuifu;

  @NonNull
  public final LinearLayout llRootKongzhi;

  @NonNull
  public final LinearLayout llRootQidong;

  @NonNull
  public final LinearLayout llRootXiumian;

  @NonNull
  public final LinearLayout llXiumian;

  @NonNull
  public final LinearLayout llXiumianClose;

  @NonNull
  public final LinearLayout llXiumianOpen;

  @NonNull
  public final SuperTextView qidongSelectHuaxing;

  @NonNull
  public final SuperTextView qidongSelectLingsu;

  /**
   * refreshLayout and scroll are found by id like any other child; nothing here sets up refresh or
   * scroll behaviour, which is left to whoever uses the binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ObservableScrollView scroll;

  @NonNull
  public final SuperTextView stTopDongli;

  @NonNull
  public final SuperTextView stTopFenweideng;

  @NonNull
  public final SuperTextView stTopGensui;

  @NonNull
  public final SuperTextView stTopJichu;

  @NonNull
  public final SuperTextView stTopKongzhi;

  @NonNull
  public final SuperTextView stTopNandu;

  @NonNull
  public final SuperTextView stTopQidong;

  @NonNull
  public final SuperTextView stTopSudu;

  @NonNull
  public final SuperTextView stTopUpdate;

  @NonNull
  public final SuperTextView stTopWeitiao;

  @NonNull
  public final SuperTextView stTopXiumian;

  /**
   * tvDeviceInfo and tvEmail are plain TextViews; the binding only supplies them and sets no text.
   */
  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvEmail;

  /**
   * Each vs field keeps the ViewStub as found at bind time. Inflating a stub removes it from the
   * hierarchy and puts the inflated view in its place, so the field then points to a detached
   * stub. The view to use afterwards is the one ViewStub.inflate returns, and a second inflate on
   * the same stub throws because it no longer has a parent.
   */
  @NonNull
  public final ViewStub vsFenweideng;

  @NonNull
  public final ViewStub vsGensui;

  @NonNull
  public final ViewStub vsJichu;

  @NonNull
  public final ViewStub vsNandu;

  @NonNull
  public final ViewStub vsSudu;

  @NonNull
  public final ViewStub vsWeitiao;

  @NonNull
  public final SuperTextView xiumianSelectGuan;

  @NonNull
  public final SuperTextView xiumianSelectKai;

  private BleSettingBinding(@NonNull LinearLayout rootView,
      @NonNull BubbleSeekBar bsbXiumian, @NonNull SuperTextView dongliSelectJieneng,
      @NonNull SuperTextView dongliSelectZhengchang, @NonNull SuperTextView huifuChuchang,
      @NonNull SuperTextView huifuJiaozheng, @NonNull IncludeTitleBinding includeToolbarSet,
      @NonNull SuperTextView kongzhiSelectHuaxing, @NonNull SuperTextView kongzhiSelectShoubing,
      @NonNull LinearLayout llDongli, @NonNull LinearLayout llDongliJieneng,
      @NonNull LinearLayout llDongliZhengchang, @NonNull LinearLayout llKongzhi,
      @NonNull LinearLayout llKongzhiHuaxing, @NonNull LinearLayout llKongzhiShoubing,
      @NonNull LinearLayout llQidong, @NonNull LinearLayout llQidongHuaxing,
      @NonNull LinearLayout llQidongLingsu, @NonNull LinearLayout llRootDongli,
      @NonNull LinearLayout llRootHuifu, @NonNull LinearLayout llRootKongzhi,
      @NonNull LinearLayout llRootQidong, @NonNull LinearLayout llRootXiumian,
      @NonNull LinearLayout llXiumian, @NonNull LinearLayout llXiumianClose,
      @NonNull LinearLayout llXiumianOpen, @NonNull SuperTextView qidongSelectHuaxing,
      @NonNull SuperTextView qidongSelectLingsu, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ObservableScrollView scroll, @NonNull SuperTextView stTopDongli,
      @NonNull SuperTextView stTopFenweideng, @NonNull SuperTextView stTopGensui,
      @NonNull SuperTextView stTopJichu, @NonNull SuperTextView stTopKongzhi,
      @NonNull SuperTextView stTopNandu, @NonNull SuperTextView stTopQidong,
      @NonNull SuperTextView stTopSudu, @NonNull SuperTextView stTopUpdate,
      @NonNull SuperTextView stTopWeitiao, @NonNull SuperTextView stTopXiumian,
      @NonNull TextView tvDeviceInfo, @NonNull TextView tvEmail, @NonNull ViewStub vsFenweideng,
      @NonNull ViewStub vsGensui, @NonNull ViewStub vsJichu, @NonNull ViewStub vsNandu,
      @NonNull ViewStub vsSudu, @NonNull ViewStub vsWeitiao,
      @NonNull SuperTextView xiumianSelectGuan, @NonNull SuperTextView xiumianSelectKai) {
    this.rootView = rootView;
    this.bsbXiumian = bsbXiumian;
    this.dongliSelectJieneng = dongliSelectJieneng;
    this.dongliSelectZhengchang = dongliSelectZhengchang;
    this.huifuChuchang = huifuChuchang;
    this.huifuJiaozheng = huifuJiaozheng;
    this.includeToolbarSet = includeToolbarSet;
    this.kongzhiSelectHuaxing = kongzhiSelectHuaxing;
    this.kongzhiSelectShoubing = kongzhiSelectShoubing;
    this.llDongli = llDongli;
    this.llDongliJieneng = llDongliJieneng;
    this.llDongliZhengchang = llDongliZhengchang;
    this.llKongzhi = llKongzhi;
    this.llKongzhiHuaxing = llKongzhiHuaxing;
    this.llKongzhiShoubing = llKongzhiShoubing;
    this.llQidong = llQidong;
    this.llQidongHuaxing = llQidongHuaxing;
    this.llQidongLingsu = llQidongLingsu;
    this.llRootDongli = llRootDongli;
    this.llRootHuifu = llRootHuifu;
    this.llRootKongzhi = llRootKongzhi;
    this.llRootQidong = llRootQidong;
    this.llRootXiumian = llRootXiumian;
    this.llXiumian = llXiumian;
    this.llXiumianClose = llXiumianClose;
    this.llXiumianOpen = llXiumianOpen;
    this.qidongSelectHuaxing = qidongSelectHuaxing;
    this.qidongSelectLingsu = qidongSelectLingsu;
    this.refreshLayout = refreshLayout;
    this.scroll = scroll;
    this.stTopDongli = stTopDongli;
    this.stTopFenweideng = stTopFenweideng;
    this.stTopGensui = stTopGensui;
    this.stTopJichu = stTopJichu;
    this.stTopKongzhi = stTopKongzhi;
    this.stTopNandu = stTopNandu;
    this.stTopQidong = stTopQidong;
    this.stTopSudu = stTopSudu;
    this.stTopUpdate = stTopUpdate;
    this.stTopWeitiao = stTopWeitiao;
    this.stTopXiumian = stTopXiumian;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvEmail = tvEmail;
    this.vsFenweideng = vsFenweideng;
    this.vsGensui = vsGensui;
    this.vsJichu = vsJichu;
    this.vsNandu = vsNandu;
    this.vsSudu = vsSudu;
    this.vsWeitiao = vsWeitiao;
    this.xiumianSelectGuan = xiumianSelectGuan;
    this.xiumianSelectKai = xiumianSelectKai;
  }

  /**
   * Returns the same view that was passed to bind, so lookups on getRoot() and the fields refer to
   * one tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's XML layout params are dropped and the caller must
   * attach the returned root itself.
   */
  @NonNull
  public static BleSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BleSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be generated from it. attachToRoot stays false
    // so the call returns the inflated view, which bind needs as its root, rather than the parent;
    // attaching is then done with addView.
    View root = inflater.inflate(R.layout.fragment_ble_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be the inflated fragment_ble_setting root; ViewBindings.findChildViewById
   * searches below the children of rootView, not rootView itself, so the root's own id is never
   * one of the checks.
   */
  @NonNull
  public static BleSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Each lookup writes id first, so when a check breaks out, id names exactly the view that was
    // not found. The lookups follow the ids' alphabetical order, and that order decides which id
    // is reported when several are missing. Example: with both tv_email and vs_sudu absent,
    // tv_email is reached first and reported; vs_sudu shows up only on a later run, once tv_email
    // exists.
    missingId: {
      id = R.id.bsb_xiumian;
      // Each typed local takes the generic result of findChildViewById, so a view found under this
      // id but of another class throws ClassCastException here, not the NullPointerException
      // below.
      BubbleSeekBar bsbXiumian = ViewBindings.findChildViewById(rootView, id);
      if (bsbXiumian == null) {
        break missingId;
      }

      id = R.id.dongli_select_jieneng;
      SuperTextView dongliSelectJieneng = ViewBindings.findChildViewById(rootView, id);
      if (dongliSelectJieneng == null) {
        break missingId;
      }

      id = R.id.dongli_select_zhengchang;
      SuperTextView dongliSelectZhengchang = ViewBindings.findChildViewById(rootView, id);
      if (dongliSelectZhengchang == null) {
        break missingId;
      }

      id = R.id.huifu_chuchang;
      SuperTextView huifuChuchang = ViewBindings.findChildViewById(rootView, id);
      if (huifuChuchang == null) {
        break missingId;
      }

      id = R.id.huifu_jiaozheng;
      SuperTextView huifuJiaozheng = ViewBindings.findChildViewById(rootView, id);
      if (huifuJiaozheng == null) {
        break missingId;
      }

      id = R.id.include_toolbar_set;
      // Fetched as a plain View because only the included root is needed here. Its own children
      // are resolved by IncludeTitleBinding.bind.
      View includeToolbarSet = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbarSet == null) {
        break missingId;
      }
      // Runs as soon as the include root is found and before the lookups that follow, so any
      // exception it raises surfaces ahead of a missing id further down the list.
      IncludeTitleBinding binding_includeToolbarSet = IncludeTitleBinding.bind(includeToolbarSet);

      id = R.id.kongzhi_select_huaxing;
      SuperTextView kongzhiSelectHuaxing = ViewBindings.findChildViewById(rootView, id);
      if (kongzhiSelectHuaxing == null) {
        break missingId;
      }

      id = R.id.kongzhi_select_shoubing;
      SuperTextView kongzhiSelectShoubing = ViewBindings.findChildViewById(rootView, id);
      if (kongzhiSelectShoubing == null) {
        break missingId;
      }

      id = R.id.ll_dongli;
      LinearLayout llDongli = ViewBindings.findChildViewById(rootView, id);
      if (llDongli == null) {
        break missingId;
      }

      id = R.id.ll_dongli_jieneng;
      LinearLayout llDongliJieneng = ViewBindings.findChildViewById(rootView, id);
      if (llDongliJieneng == null) {
        break missingId;
      }

      id = R.id.ll_dongli_zhengchang;
      LinearLayout llDongliZhengchang = ViewBindings.findChildViewById(rootView, id);
      if (llDongliZhengchang == null) {
        break missingId;
      }

      id = R.id.ll_kongzhi;
      LinearLayout llKongzhi = ViewBindings.findChildViewById(rootView, id);
      if (llKongzhi == null) {
        break missingId;
      }

      id = R.id.ll_kongzhi_huaxing;
      LinearLayout llKongzhiHuaxing = ViewBindings.findChildViewById(rootView, id);
      if (llKongzhiHuaxing == null) {
        break missingId;
      }

      id = R.id.ll_kongzhi_shoubing;
      LinearLayout llKongzhiShoubing = ViewBindings.findChildViewById(rootView, id);
      if (llKongzhiShoubing == null) {
        break missingId;
      }

      id = R.id.ll_qidong;
      LinearLayout llQidong = ViewBindings.findChildViewById(rootView, id);
      if (llQidong == null) {
        break missingId;
      }

      id = R.id.ll_qidong_huaxing;
      LinearLayout llQidongHuaxing = ViewBindings.findChildViewById(rootView, id);
      if (llQidongHuaxing == null) {
        break missingId;
      }

      id = R.id.ll_qidong_lingsu;
      LinearLayout llQidongLingsu = ViewBindings.findChildViewById(rootView, id);
      if (llQidongLingsu == null) {
        break missingId;
      }

      id = R.id.ll_root_dongli;
      LinearLayout llRootDongli = ViewBindings.findChildViewById(rootView, id);
      if (llRootDongli == null) {
        break missingId;
      }

      id = R.id.ll_root_huifu;
      LinearLayout llRootHuifu = ViewBindings.findChildViewById(rootView, id);
      if (llRootHuifu == null) {
        break missingId;
      }

      id = R.id.ll_root_kongzhi;
      LinearLayout llRootKongzhi = ViewBindings.findChildViewById(rootView, id);
      if (llRootKongzhi == null) {
        break missingId;
      }

      id = R.id.ll_root_qidong;
      LinearLayout llRootQidong = ViewBindings.findChildViewById(rootView, id);
      if (llRootQidong == null) {
        break missingId;
      }

      id = R.id.ll_root_xiumian;
      LinearLayout llRootXiumian = ViewBindings.findChildViewById(rootView, id);
      if (llRootXiumian == null) {
        break missingId;
      }

      id = R.id.ll_xiumian;
      LinearLayout llXiumian = ViewBindings.findChildViewById(rootView, id);
      if (llXiumian == null) {
        break missingId;
      }

      id = R.id.ll_xiumian_close;
      LinearLayout llXiumianClose = ViewBindings.findChildViewById(rootView, id);
      if (llXiumianClose == null) {
        break missingId;
      }

      id = R.id.ll_xiumian_open;
      LinearLayout llXiumianOpen = ViewBindings.findChildViewById(rootView, id);
      if (llXiumianOpen == null) {
        break missingId;
      }

      id = R.id.qidong_select_huaxing;
      SuperTextView qidongSelectHuaxing = ViewBindings.findChildViewById(rootView, id);
      if (qidongSelectHuaxing == null) {
        break missingId;
      }

      id = R.id.qidong_select_lingsu;
      SuperTextView qidongSelectLingsu = ViewBindings.findChildViewById(rootView, id);
      if (qidongSelectLingsu == null) {
        break missingId;
      }

      // The ids refreshLayout and scroll keep the layout's own spelling; R.id constants match the
      // XML names exactly, so the difference from the snake_case ids around them has no effect on
      // the lookup.
      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.scroll;
      ObservableScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.st_top_dongli;
      SuperTextView stTopDongli = ViewBindings.findChildViewById(rootView, id);
      if (stTopDongli == null) {
        break missingId;
      }

      id = R.id.st_top_fenweideng;
      SuperTextView stTopFenweideng = ViewBindings.findChildViewById(rootView, id);
      if (stTopFenweideng == null) {
        break missingId;
      }

      id = R.id.st_top_gensui;
      SuperTextView stTopGensui = ViewBindings.findChildViewById(rootView, id);
      if (stTopGensui == null) {
        break missingId;
      }

      id = R.id.st_top_jichu;
      SuperTextView stTopJichu = ViewBindings.findChildViewById(rootView, id);
      if (stTopJichu == null) {
        break missingId;
      }

      id = R.id.st_top_kongzhi;
      SuperTextView stTopKongzhi = ViewBindings.findChildViewById(rootView, id);
      if (stTopKongzhi == null) {
        break missingId;
      }

      id = R.id.st_top_nandu;
      SuperTextView stTopNandu = ViewBindings.findChildViewById(rootView, id);
      if (stTopNandu == null) {
        break missingId;
      }

      id = R.id.st_top_qidong;
      SuperTextView stTopQidong = ViewBindings.findChildViewById(rootView, id);
      if (stTopQidong == null) {
        break missingId;
      }

      id = R.id.st_top_sudu;
      SuperTextView stTopSudu = ViewBindings.findChildViewById(rootView, id);
      if (stTopSudu == null) {
        break missingId;
      }

      id = R.id.st_top_update;
      SuperTextView stTopUpdate = ViewBindings.findChildViewById(rootView, id);
      if (stTopUpdate == null) {
        break missingId;
      }

      id = R.id.st_top_weitiao;
      SuperTextView stTopWeitiao = ViewBindings.findChildViewById(rootView, id);
      if (stTopWeitiao == null) {
        break missingId;
      }

      id = R.id.st_top_xiumian;
      SuperTextView stTopXiumian = ViewBindings.findChildViewById(rootView, id);
      if (stTopXiumian == null) {
        break missingId;
      }

      id = R.id.tv_device_info;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      // The stubs are looked up like ordinary views, so bind must run before any of them is
      // inflated; once a stub has replaced itself with its layout it is gone from the tree, and
      // this check breaks out with vs_fenweideng.
      id = R.id.vs_fenweideng;
      ViewStub vsFenweideng = ViewBindings.findChildViewById(rootView, id);
      if (vsFenweideng == null) {
        break missingId;
      }

      id = R.id.vs_gensui;
      ViewStub vsGensui = ViewBindings.findChildViewById(rootView, id);
      if (vsGensui == null) {
        break missingId;
      }

      id = R.id.vs_jichu;
      ViewStub vsJichu = ViewBindings.findChildViewById(rootView, id);
      if (vsJichu == null) {
        break missingId;
      }

      id = R.id.vs_nandu;
      ViewStub vsNandu = ViewBindings.findChildViewById(rootView, id);
      if (vsNandu == null) {
        break missingId;
      }

      id = R.id.vs_sudu;
      ViewStub vsSudu = ViewBindings.findChildViewById(rootView, id);
      if (vsSudu == null) {
        break missingId;
      }

      id = R.id.vs_weitiao;
      ViewStub vsWeitiao = ViewBindings.findChildViewById(rootView, id);
      if (vsWeitiao == null) {
        break missingId;
      }

      id = R.id.xiumian_select_guan;
      SuperTextView xiumianSelectGuan = ViewBindings.findChildViewById(rootView, id);
      if (xiumianSelectGuan == null) {
        break missingId;
      }

      id = R.id.xiumian_select_kai;
      SuperTextView xiumianSelectKai = ViewBindings.findChildViewById(rootView, id);
      if (xiumianSelectKai == null) {
        break missingId;
      }

      // Reached only when every lookup above has found a view. Several arguments share a type, so
      // two swapped SuperTextView or LinearLayout arguments would still compile; the order must
      // stay in step with the constructor's parameter list.
      return new BleSettingBinding((LinearLayout) rootView, bsbXiumian, dongliSelectJieneng,
          dongliSelectZhengchang, huifuChuchang, huifuJiaozheng, binding_includeToolbarSet,
          kongzhiSelectHuaxing, kongzhiSelectShoubing, llDongli, llDongliJieneng,
          llDongliZhengchang, llKongzhi, llKongzhiHuaxing, llKongzhiShoubing, llQidong,
          llQidongHuaxing, llQidongLingsu, llRootDongli, llRootHuifu, llRootKongzhi,
          llRootQidong, llRootXiumian, llXiumian, llXiumianClose, llXiumianOpen,
          qidongSelectHuaxing, qidongSelectLingsu, refreshLayout, scroll, stTopDongli,
          stTopFenweideng, stTopGensui, stTopJichu, stTopKongzhi, stTopNandu, stTopQidong,
          stTopSudu, stTopUpdate, stTopWeitiao, stTopXiumian, tvDeviceInfo, tvEmail, vsFenweideng,
          vsGensui, vsJichu, vsNandu, vsSudu, vsWeitiao, xiumianSelectGuan, xiumianSelectKai);
    }
    // Turns the int id into its full resource name, of the form package:type/entry, so the message
    // says which view is absent; id is read here only after a break, when it holds the id of the
    // failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returned, so no partly filled binding ever exists; callers see the
    // failure at inflate or bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
