/*
 * Static helpers for the UI layer: HUD toasts, toolbar setup, confirm dialogs, building and
 * parsing URL queries, finding a clickable view at a screen point, splitting lists, and reusing a
 * ViewGroup's children as rows for a collection. The HUD helpers pass through showHud or
 * showHudWithType, except type 4, which calls WisdomHUD directly. Those two write WisdomHUD's
 * static theme, duration and text size before each show, so these settings are global and the last
 * caller's values stay in place. Hit-testing runs findClickableInTree, then
 * findClickableTouchable, then isPointClickable. The bind helpers grow or shrink the group's
 * children to match the item count, then call ItemBinder.bindView for each index.
 */
package com.norsara.balancing.mvp.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.coorchice.library.SuperTextView;
import com.gyf.immersionbar.ImmersionBar;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.norsara.balancing.R;
import com.norsara.hudprogress.WisdomHUD;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * description ${toast工具类}
 */

public class ViewUtils {

    /**
     * Supplies row views for the bind helpers. createView is asked first, and when it returns null
     * the layout from getLayoutId is inflated instead. bindView then receives the item with the
     * child at the same index, which may be a view left over from an earlier bind.
     */
    public interface ItemBinder<T> {
        int getLayoutId();

        View createView(Context mContext);

        void bindView(T item, View view, int position, Context mContext);
    }


    public static void showHudType1(Context mContext, final String msg) {
        showHudWithType(mContext, msg, 1, null);
    }

    public static void showHudType1InGroup(Context mContext, ViewGroup viewGroup, final String msg) {
        showHud(mContext, viewGroup, msg, 1, null);
    }

    public static void showHudType1InGroupWithListener(Context mContext, ViewGroup viewGroup, final String msg
            , WisdomHUD.DismissCallback callback) {
        showHud(mContext, viewGroup, msg, 1, callback);
    }

    public static void showHudType1WithListener(Context mContext, final String msg, WisdomHUD.DismissCallback callback) {
        showHudWithType(mContext, msg, 1, callback);
    }

    public static void showHudType2(Context mContext, final String msg) {
        showHudWithType(mContext, msg, 2, null);
    }
    public static void showHudType2WithListener(Context mContext, final String msg, WisdomHUD.DismissCallback callback) {
        showHudWithType(mContext, msg, 2, callback);
    }

    public static void showHudType2InGroup(Context mContext, ViewGroup viewGroup, final String msg) {
        showHud(mContext, viewGroup, msg, 2, null);
    }

    public static void showHudType2InGroupWithListener(Context mContext, ViewGroup viewGroup, final String msg
            , WisdomHUD.DismissCallback callback) {
        showHud(mContext, viewGroup, msg, 2, callback);
    }

    public static void showHudType3(Context mContext, final String msg) {
        showHudWithType(mContext, msg, 3, null);
    }

    public static void showHudType3InGroup(Context mContext, ViewGroup viewGroup, final String msg) {
        showHud(mContext, viewGroup, msg, 3, null);
    }



    public static void showHudType3InGroupWithListener(Context mContext, ViewGroup viewGroup, final String msg
            , WisdomHUD.DismissCallback callback) {
        showHud(mContext, viewGroup, msg, 3, callback);
    }

    public static void showHudType3WithListener(Context mContext, final String msg, WisdomHUD.DismissCallback callback) {
        showHudWithType(mContext, msg, 3, callback);
    }


    public static void showHudType4(Context mContext, final String msg) {
        showHudType4WithListener(mContext, msg, null);
    }


    public static void showHudType4WithListener(Context mContext, final String msg, WisdomHUD.DismissCallback callback) {
        // Type 4 sets none of WisdomHUD's static theme, duration or text size, so it shows with
        // whatever values the previous showHud or showHudWithType call left.
        WisdomHUD.showToastWithFlag(4, mContext, msg, true, callback);
    }

    /**
     * description 隐藏
     */
    public static void dismissHud() {
        WisdomHUD.dismiss();
    }

    public static void showHud(Context mContext, ViewGroup viewGroup, final String msg, int type,
                               WisdomHUD.DismissCallback callback) {
        // These static fields are shared by every HUD. Theme is 0 here and 1 in showHudWithType,
        // while duration and text size are the same in both.
        WisdomHUD.theme = 0;
        WisdomHUD.durationMs = 1400L;
        WisdomHUD.textSizeSp = 16;

        // type is passed through unchanged: the showHudType1/2/3 helpers pass 1, 2 or 3.
        WisdomHUD.showWithCallback(type, mContext, viewGroup, msg, callback);
    }


    @SuppressLint("CheckResult")
    public static void showHudWithType(Context mContext, final String msg, int type, WisdomHUD.DismissCallback callback) {
        //主题色，不设置，使用默认的主题色文字
        WisdomHUD.theme = 1;
        //toast持续时常毫秒值
        WisdomHUD.durationMs = 1400L;
        //文字大小
        WisdomHUD.textSizeSp = 16;

        WisdomHUD.showToastWithFlag(type, mContext, msg, false, callback);
    }


    /**
     * The return type is inferred from the caller's assignment, so assigning the result to the
     * wrong view type fails with a ClassCastException at the caller.
     */
    public static <T extends View> T findView(View retView, int resId) {
        return retView.findViewById(resId);
    }


    /**
     * Depth-first search in child order that returns the first hit. A ViewGroup itself is never
     * tested, only its descendants. Each leaf is checked through findClickableTouchable, so x and
     * y must be screen coordinates.
     */
    private static View findClickableInTree(View view, int x, int y) {
        View clickableView = null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                clickableView = findClickableInTree(group.getChildAt(i), x, y);
                if (clickableView != null) {
                    break;
                }
            }
        } else {
            clickableView = findClickableTouchable(view, x, y);
        }
        return clickableView;
    }


    /**
     * With isJust the whole string is the query. Otherwise the text after the first '?' is used,
     * and when there is no '?' indexOf gives -1, so the whole string is parsed. Example:
     * "p?a=1&b=x%20y=z&c" gives a=1, b="x y=z" and c="". A value is everything after its key's
     * first '=' and is URL-decoded as UTF-8, while keys are not decoded. A repeated key keeps its
     * last value.
     */
    public static Map<String, String> parseUrlParams(String Url, boolean isJust) {
        Map<String, String> map = new HashMap<>();
        try {
            int index = isJust ? 0 : Url.indexOf("?");
            if (Url.length() - index > 0) {
                String str = Url.substring(index + (isJust ? 0 : 1));
                String arr[] = str.split("&");
                if (arr != null && arr.length > 0) {
                    for (String item : arr) {
                        String sub[] = item.split("=");
                        if (sub != null) {
                            if (sub.length > 1) {
                                String left = sub[0];
                                map.put(left, URLDecoder.decode(item.substring(left.length() + 1), "UTF-8"));
                            } else {
                                map.put(sub[0], "");
                            }
                        } else {
                            map.put(item, item);
                        }
                    }
                } else {
                    String sub[] = str.split("=");
                    if (sub != null && sub.length > 0) {
                        map.put(sub[0], "");
                    } else {
                        map.put(str, str);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a null Url or a malformed percent escape, lands here. Entries
            // parsed so far stay in the map, and the raw input is added under the key "url".
            try {
                map.put("url", Url);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return map;
    }


    public static View inflateView(int layout, Context context) {
        // With a null parent, the layout_ attributes on the layout's root are not applied, so a
        // view added to a group gets that group's default layout params.
        return LayoutInflater.from(context).inflate(layout, null);

    }


    private static View findClickableTouchable(View view, int x, int y) {
        // Returns the first touchable that isPointClickable accepts, or null when none does.
        for (View touchable : view.getTouchables()) {
            if (isPointClickable(touchable, x, y)) {
                return touchable;
            }
        }
        return null;
    }

    public static View findClickableInActivity(Activity activity, int x, int y) {
        // Starts at the window's decor view, so the search covers every view in the window.
        View decoView = activity.getWindow().getDecorView();
        return findClickableInTree(decoView, x, y);
    }

    public static View findClickableInView(View view, int x, int y) {
        return findClickableInTree(view, x, y);
    }

    /**
     * 除super 外，合并其他  toolbar
     *
     * @param title
     * @param toolbar
     */
    public static void setupToolbar(Activity activity, Toolbar toolbar, String title) {
        // Passing 0 as the right icon leaves the right-hand view untouched.
        setupToolbarFull(activity, toolbar, title, 0);
    }

    /**
     * 除super 外，合并其他  toolbar
     *
     * @param title
     * @param toolbar
     * @param iconright
     */
    public static void setupToolbarFull(Activity activity, Toolbar toolbar, String title, int iconright) {
        // 设置沉浸式状态栏透明状态栏
        ImmersionBar.setTitleBar(activity, toolbar);

        // Each toolbar child is looked up by id and skipped when absent, so toolbars without a
        // back, right or title view are accepted.
        SuperTextView back = toolbar.findViewById(R.id.toolbar_back);
        if (back != null) {
            back.setDrawable(R.mipmap.icon_back);
            back.setDrawableWidth(SizeUtils.dp2px(25));
            back.setDrawableHeight(SizeUtils.dp2px(25));
            back.setDrawableTint(Color.WHITE);
            // Back clicks arrive through ClickThrottleListener's onIClick, which calls the
            // activity's onBackPressed.
            back.setOnClickListener(new ClickThrottleListener() {
                @Override
                protected void onIClick(View v) {
                    activity.onBackPressed();
                }
            });
        }

        // 0 means no icon. The right view gets only a tinted 25dp drawable here, with no click
        // listener.
        if (iconright != 0) {
            SuperTextView right = toolbar.findViewById(R.id.toolbar_right);
            if (right != null) {
                right.setDrawable(iconright);
                right.setDrawableTint(Color.WHITE);
                right.setDrawableWidth(SizeUtils.dp2px(25));
                right.setDrawableHeight(SizeUtils.dp2px(25));
            }
        }

        if (!TextUtils.isEmpty(title)) {
            TextView titleview = toolbar.findViewById(R.id.toolbar_title);
            if (titleview != null) {
                titleview.setText(title);
            }
        }
    }

    /**
     * Bounds come from the on-screen position plus the measured size, and all four edges count as
     * inside. Example: a clickable view at (100, 200) measuring 50 by 40 accepts x from 100 to 150
     * and y from 200 to 240.
     */
    private static boolean isPointClickable(View view, int x, int y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        return view.isClickable() && y >= top && y <= bottom && x >= left && x <= right;
    }

    /**
     * Used through configPositive to tint the confirm dialog's OK button.
     */
    private static void setDialogPrimaryColor(ButtonParams params) {
        params.textColor = ColorUtils.getColor(R.color.colorPrimaryDark);
    }

    /**
     * Appends each pair as key=value without encoding, the first after '?' and the rest after '&'.
     * For example, {{"a","1"},{"b","2"}} on "path" gives "path?a=1&b=2". Each inner array needs at
     * least two entries. Null or empty data logs an error and returns url unchanged.
     */
    public static String buildUrl(String[][] data, String url) {
        if (data != null && data.length > 0) {
            int index = 0;
            for (String[] da : data) {
                url += (index == 0 ? "?" : "&") + da[0] + "=" + da[1];
                index += 1;
            }
        } else {
            Timber.e("link creat fail!");
        }
        return url;
    }

    /**
     * Reuses existing children and does nothing when the binder or list is null. With no children
     * it adds one view per item. With surplus children it trims them, removing all when the list
     * is empty. With too few children it adds the difference. Each bindView call is wrapped so
     * that an exception for one item is printed and the remaining items still bind.
     */
    static public <T> void bindListToGroup(Context mContext, ViewGroup viewGroup, List<T> arr, ItemBinder<T> callBack) {
        if (callBack != null && arr != null) {
            int nChild = viewGroup.getChildCount();
            int itemCount = arr.size();

            if (nChild == 0) {

                for (int i = 0; i < arr.size(); i++) {
                    // createView is evaluated once for the null test and again for the view
                    // actually added. When it returns null, the layout is inflated instead.
                    viewGroup.addView(callBack.createView(mContext) == null ? inflateView(callBack.getLayoutId(), mContext) : callBack.createView(mContext));
                }
            } else {
                if (nChild > itemCount) {
                    if (itemCount == 0) {
                        viewGroup.removeAllViews();
                    } else {
                        // Removes nChild - itemCount views starting at index itemCount - 1. Example:
                        // with 5 children and 3 items, it removes 2 views from index 2, leaving 3
                        // children.
                        viewGroup.removeViews(itemCount - 1, nChild - itemCount);
                    }
                } else {
                    if (nChild < itemCount) {
                        for (int i = 0; i < (itemCount - nChild); i++) {
                            viewGroup.addView(callBack.createView(mContext) == null ? inflateView(callBack.getLayoutId(), mContext) : callBack.createView(mContext));
                        }
                    }
                }
            }

            for (int i = 0; i < itemCount; i++) {
                try {
                    callBack.bindView(arr.get(i), viewGroup.getChildAt(i), i, mContext);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Same reconciliation and per-item binding as bindListToGroup, applied to an array.
     */
    static public <T> void bindArrayToGroup(Context mContext, ViewGroup viewGroup, T arr[], ItemBinder<T> callBack) {
        if (callBack != null && arr != null) {
            int nChild = viewGroup.getChildCount();
            int itemCount = arr.length;

            if (nChild == 0) {

                for (int i = 0; i < arr.length; i++) {
                    viewGroup.addView(callBack.createView(mContext) == null ? inflateView(callBack.getLayoutId(), mContext) : callBack.createView(mContext));
                }
            } else {
                if (nChild > itemCount) {
                    if (itemCount == 0) {
                        viewGroup.removeAllViews();
                    } else {
                        // Removes nChild - itemCount views starting at index itemCount - 1, the
                        // same trim that bindListToGroup performs.
                        viewGroup.removeViews(itemCount - 1, nChild - itemCount);
                    }
                } else {
                    if (nChild < itemCount) {
                        for (int i = 0; i < (itemCount - nChild); i++) {
                            viewGroup.addView(callBack.createView(mContext) == null ? inflateView(callBack.getLayoutId(), mContext) : callBack.createView(mContext));
                        }
                    }
                }
            }

            for (int i = 0; i < itemCount; i++) {
                try {
                    callBack.bindView(arr[i], viewGroup.getChildAt(i), i, mContext);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    static public <T> void bindSetToGroup(Context mContext, ViewGroup viewGroup, java.util.Set<T> set, ItemBinder<T> callBack) {
        // Copies the set into a list, so row order follows the set's iteration order.
        bindListToGroup(mContext, viewGroup, new ArrayList<T>(set), callBack);
    }


    public static void setTextById(View content, int textid, String text) {
        // The id must exist under content, because the found view is used without a null check.
        TextView textView = findView(content, textid);
        textView.setText(text);
    }

    public static void showConfirmDialog(FragmentManager fm, String title, String
            content, View.OnClickListener submitlistener, View.OnClickListener cancellistener) {
        showConfirmDialogWithOptions(fm, title, content, true, submitlistener, cancellistener);
    }

    public static void showConfirmDialogWithOptions(FragmentManager fm, String title, String content, boolean intercancel, View.OnClickListener submitlistener, View.OnClickListener cancellistener) {
        CircleDialog.Builder params = new CircleDialog.Builder();
        // intercancel controls both touch-outside and back cancelling. The cancel button appears
        // only when cancellistener is non-null, while OK always shows and is tinted
        // colorPrimaryDark.
        params.setTitle(title).setTitleColor(Color.BLACK);

        params.setText(content)
                .setGravity(Gravity.CENTER)
                //确定按钮
                .setPositive(StringUtils.getString(R.string.ok), submitlistener)
                .configPositive(params1 -> setDialogPrimaryColor(params1))
                .setCanceledOnTouchOutside(intercancel)
                .setCancelable(intercancel);
        if (cancellistener != null) {
            params.setNegative(StringUtils.getString(R.string.cancel), cancellistener);
        }
        params.show(fm);
    }

    /**
     * description  数组分块 [2][2]    (1,2,3,4,5)   3
     */
    public static <T> List<List<T>> partitionList(List<T> list, Integer chunk) {
        // Each chunk is copied into its own ArrayList, so it is independent of the source. First
        // len = size / chunk full chunks are cut, then one extra pass takes the remainder.
        // Example: 5 items with chunk 3 gives len 1, then subList(0, 3) and subList(3, 5), so
        // [[1,2,3],[4,5]]. With 6 items, the final subList(6, 6) is empty and skipped. An empty
        // list returns an empty result, and a chunk of 0 throws ArithmeticException.
        List<List<T>> rst = new ArrayList<List<T>>();
        int len = list.size() / chunk;
        List<T> tmp = new ArrayList<T>();
        Integer lastPageIndex = 0;
        for (int i = 0; i <= len; i++) {
            lastPageIndex = chunk * i;
            int lastSize = lastPageIndex + chunk;
            if (i == len) {
                Timber.e("最后一次截取：" + lastPageIndex + "," + lastSize);
                tmp = list.subList(lastPageIndex, list.size());
            } else {
                tmp = list.subList(lastPageIndex, lastSize);
            }
            if (tmp.size() > 0) {
                rst.add(new ArrayList(tmp));
            }
        }


        return rst;
    }


}
