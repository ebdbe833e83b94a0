package com.mylhyl.circledialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.params.ButtonParams;

/**
 * Stand-in for CircleDialog (not served): a dialog with a title, a text and a positive and an
 * optional negative button; a button runs its listener and closes the dialog.
 */
public final class CircleDialog {
    public interface ConfigButton {
        void onConfig(ButtonParams params);
    }

    private CircleDialog() {
    }

    public static class Builder {
        String title;
        int titleColor = Color.BLACK;
        String text;
        int gravity = Gravity.CENTER;
        final ButtonParams positive = new ButtonParams();
        View.OnClickListener positiveListener;
        final ButtonParams negative = new ButtonParams();
        View.OnClickListener negativeListener;
        boolean canceledOnTouchOutside = true;
        boolean cancelable = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositive(String text, View.OnClickListener listener) {
            positive.text = text;
            positiveListener = listener;
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positive);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancel) {
            cancelable = cancel;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negative.text = text;
            negative.textColor = Color.GRAY;
            negativeListener = listener;
            return this;
        }

        public DialogFragment show(FragmentManager manager) {
            CircleDialogFragment dialog = new CircleDialogFragment();
            dialog.builder = this;
            dialog.setCancelable(cancelable);
            dialog.show(manager, "circleDialog");
            return dialog;
        }
    }

    public static class CircleDialogFragment extends DialogFragment {
        Builder builder;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // A plain Dialog holding stacked TextViews; the library's own rounded-corner dialog
            // layout is not drawn here.
            Dialog dialog = new Dialog(requireContext());
            if (builder == null) {
                dismissAllowingStateLoss();
                return dialog;
            }
            float density = getResources().getDisplayMetrics().density;
            LinearLayout root = new LinearLayout(requireContext());
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding((int) (20 * density), (int) (16 * density), (int) (20 * density), (int) (8 * density));
            if (builder.title != null) {
                root.addView(text(builder.title, builder.titleColor, Gravity.CENTER, 18));
            }
            if (builder.text != null) {
                root.addView(text(builder.text, Color.DKGRAY, builder.gravity, 15));
            }
            LinearLayout buttons = new LinearLayout(requireContext());
            if (builder.negative.text != null) {
                buttons.addView(button(builder.negative, builder.negativeListener));
            }
            buttons.addView(button(builder.positive, builder.positiveListener));
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
            return dialog;
        }

        private TextView text(String value, int color, int gravity, int sizeSp) {
            TextView view = new TextView(requireContext());
            view.setText(value);
            view.setTextColor(color);
            view.setGravity(gravity);
            view.setTextSize(sizeSp);
            view.setPadding(0, 0, 0, (int) (12 * getResources().getDisplayMetrics().density));
            return view;
        }

        private TextView button(ButtonParams params, View.OnClickListener listener) {
            TextView view = text(params.text, params.textColor, Gravity.CENTER, 16);
            view.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (44 * getResources().getDisplayMetrics().density), 1));
            view.setOnClickListener(v -> {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(v);
                }
            });
            return view;
        }
    }
}
