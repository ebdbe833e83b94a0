package com.zaaach.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TopRightMenu (not served): a drop-down list in a popup window; a tap on a line
 * reports its position and closes the menu.
 */
public class TopRightMenu {
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground = true;
    private boolean animationStyle = true;
    private OnMenuItemClickListener listener;
    private PopupWindow popup;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public TopRightMenu dimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean needAnimationStyle) {
        this.animationStyle = needAnimationStyle;
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> list) {
        items.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    public TopRightMenu showAsDropDown(View anchor) {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        float density = activity.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            TextView line = new TextView(activity);
            // Items carry no icon in this stub, so showIcon only adds a bullet; the library shows
            // each item's icon.
            line.setText(showIcon ? "\u2022 " + items.get(i).getText() : items.get(i).getText());
            line.setTextColor(Color.BLACK);
            line.setGravity(Gravity.CENTER_VERTICAL);
            line.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            line.setMinHeight((int) (48 * density));
            int position = i;
            line.setOnClickListener(v -> {
                popup.dismiss();
                if (listener != null) {
                    listener.onMenuItemClick(position);
                }
            });
            list.addView(line);
        }
        ScrollView content = new ScrollView(activity);
        content.addView(list);
        popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, height, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        if (animationStyle) {
            popup.setAnimationStyle(android.R.style.Animation_Dialog);
        }
        if (dimBackground) {
            dim(0.7f);
            popup.setOnDismissListener(() -> dim(1f));
        }
        popup.showAsDropDown(anchor);
        return this;
    }

    private void dim(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
