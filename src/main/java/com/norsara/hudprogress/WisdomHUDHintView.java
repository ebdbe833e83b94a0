package com.norsara.hudprogress;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The HUD panel: a status icon above a message text, on a rounded card,
 * over a full-size translucent mask.
 *
 * <p>All views are children of this layout:
 * <pre>
 *   backgroundLayout (full-size mask)
 *   roundView        (rounded card, aligned around icon and text)
 *   textView         (message, centered)
 *   iconView         (status icon, above the text)
 * </pre>
 */
class WisdomHUDHintView extends RelativeLayout {

    // ---------------------------------------------------------------- views
    private ImageView iconView;
    private WisdomHUDRoundView roundView;
    private TextView textView;
    private RelativeLayout backgroundLayout;

    // ---------------------------------------------------------------- dimens
    private HUDUtils utils = new HUDUtils();

    /**
     * Applied to the card as negative margins, so the card reaches this far past the icon and text
     * on each side.
     */
    private final int smallMargin = 11;      // dp  — vertical card padding
    private final int largeMargin = 14;      // dp  — horizontal card padding
    private final int iconBottomMargin = 7;  // dp  — icon-to-text gap

    /**
     * Bounds for WisdomHUD.textSizeSp: 25 becomes 18 and 5 becomes 10.
     */
    private final int minTextSp = 10;
    private final int maxTextSp = 18;

    private final int iconSizeDp = 22;

    /**
     * Card width floor: even a short text gets a 92dp card, which is a 64dp text area inside 14dp
     * of padding on each side.
     */
    private final int minWidthDp = 92;
    /**
     * The (int) cast binds before the division, so this is integer math: a 360dp-wide screen gives
     * 360 / 3 * 2 + 20 = 260dp.
     */
    private final int maxWidthDp;            // computed from screen width

    // ============================================================ construction
    public WisdomHUDHintView(Context context) {
        super(context);
        // Card's max width: 2/3 of the screen width in dp, plus 20
        maxWidthDp = (int) HUDUtils.getScreenWidthDp(getContext()) / 3 * 2 + 20;

        // Clickable with no listener, so the full-size view takes every touch and nothing
        // underneath gets taps while the HUD is shown.
        setClickable(true);
        setFocusable(true);
        setOnClickListener(null);
        createViews();
    }

    // ============================================================ icon rotation (loading state)
    private void startIconRotation() {
        Animation rotation = AnimationUtils.loadAnimation(getContext(), R.anim.wisdow_rotate_anim);
        LinearInterpolator spinner = new LinearInterpolator();
        rotation.setInterpolator(spinner);
        iconView.startAnimation(rotation);
    }

    // ============================================================ theme colors
    /** Apply the card fill + text color for the current theme. */
    private void applyTheme() {
        // 1 gives the light card. 0 and every other value give the dark card.
        if (WisdomHUD.theme == 1) {
            roundView.setBackgroundColor(0xa6ffffff); // light mode: translucent white card
            textView.setTextColor(Color.parseColor("#000000"));
        } else if (WisdomHUD.theme == 0) {
            roundView.setBackgroundColor(0xa6000000); // dark mode: translucent black card
            textView.setTextColor(Color.parseColor("#ffffff"));
        } else {
            roundView.setBackgroundColor(0xa6000000);
            textView.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    // ============================================================ view assembly
    @SuppressLint("ResourceType")
    private void createViews() {
        // message text
        textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        // Fixed ids let the card and icon rules refer to the text and icon. The two ids must stay
        // different.
        textView.setId(0x11d);
        textView.setText(" ");
        int textSp = WisdomHUD.textSizeSp;
        if (textSp > maxTextSp) textSp = maxTextSp;
        else if (textSp < minTextSp) textSp = minTextSp;
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp);
        textView.setTextColor(Color.parseColor("#000000"));
        Paint boldPaint = new Paint();
        boldPaint.setTypeface(Typeface.DEFAULT_BOLD);

        // status icon
        iconView = new ImageView(getContext());
        iconView.setId(0x11e);
        iconView.setImageResource(R.mipmap.wisdom_succee);

        // background mask (full-size, #73000000 dark translucent)
        backgroundLayout = new RelativeLayout(getContext());
        backgroundLayout.setBackgroundColor(Color.parseColor("#73000000"));
        LayoutParams bgParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Children draw in the order they are added: mask, card, text, then icon. The card must be
        // added before the text and icon to stay behind them.
        addView(backgroundLayout, bgParams);

        // rounded card
        roundView = new WisdomHUDRoundView(getContext());
        LayoutParams roundParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The card takes its top from the icon and its other three edges from the text. The
        // negative margins below then widen it by 14dp left and right and 11dp top and bottom.
        roundParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        roundParams.addRule(RelativeLayout.ALIGN_BOTTOM, textView.getId());
        roundParams.addRule(RelativeLayout.ALIGN_LEFT, textView.getId());
        roundParams.addRule(RelativeLayout.ALIGN_RIGHT, textView.getId());
        roundParams.rightMargin = HUDUtils.dpToPx(getContext(), -largeMargin);
        roundParams.leftMargin = HUDUtils.dpToPx(getContext(), -largeMargin);
        roundParams.bottomMargin = HUDUtils.dpToPx(getContext(), -smallMargin);
        roundParams.topMargin = HUDUtils.dpToPx(getContext(), -smallMargin);
        addView(roundView, roundParams);

        // message text (centered)
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The text is the anchor of the panel and the icon sits above it, so icon and text are not
        // centered as a pair.
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(textView, textParams);

        // status icon (centered, sits above the text)
        LayoutParams iconParams = new LayoutParams(
                HUDUtils.dpToPx(getContext(), iconSizeDp),
                HUDUtils.dpToPx(getContext(), iconSizeDp));
        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iconParams.addRule(RelativeLayout.ABOVE, textView.getId());
        iconParams.bottomMargin = HUDUtils.dpToPx(getContext(), iconBottomMargin);
        addView(iconView, iconParams);

        applyTheme();
    }

    // ============================================================ state update
    /** Update the icon, the bubble's width, and the message text for a new status. */
    public void updateStatus(int newStatus, String message) {
        // Re-applying the theme first undoes the transparent text and card left by status 5 when
        // this view is reused for another status.
        applyTheme();

        int resolvedSp = WisdomHUD.textSizeSp;
        if (resolvedSp > maxTextSp) resolvedSp = maxTextSp;
        else if (resolvedSp < minTextSp) resolvedSp = minTextSp;
        // Cleared first, so a null or empty message leaves no old text behind and measures as zero
        // width.
        textView.setText("");
        // The size is set before measuring so the bounds match the font that will be drawn.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, resolvedSp);

        // message
        if (message != null && message.length() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(message);
        }

        // measure the text width (dp) to size the panel
        Rect textBounds = new Rect();
        String rendered = textView.getText().toString();
        textView.getPaint().getTextBounds(rendered, 0, rendered.length(), textBounds);
        // Pixel bounds become dp, plus 10. At density 2 a 100px-wide text is 50dp, so 60dp here.
        float textWidthDp = HUDUtils.pxToDp(getContext(), textBounds.width()) + 10;

        RelativeLayout.LayoutParams textLayout =
                (RelativeLayout.LayoutParams) textView.getLayoutParams();
        // Continuing that example, 60 + 28 = 88dp is under the 92dp floor, so the text area
        // becomes 64dp. A text wider than the cap gets the cap minus 28dp and wraps.
        float totalWidthDp = textWidthDp + 2 * largeMargin;
        if (totalWidthDp < maxWidthDp) {
            if (totalWidthDp < minWidthDp) {
                textLayout.width = HUDUtils.dpToPx(getContext(), minWidthDp - 2 * largeMargin);
            } else {
                textLayout.width = HUDUtils.dpToPx(getContext(), textWidthDp + 4);
            }
        } else {
            textLayout.width = HUDUtils.dpToPx(getContext(), maxWidthDp - 2 * largeMargin);
        }

        // icon
        RelativeLayout.LayoutParams iconLayout =
                (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (newStatus == 1 || newStatus == 2 || newStatus == 3) {
            // success / warning / failure — show the matching icon, remove the spin
            if (newStatus == 1) iconView.setImageResource(R.mipmap.wisdom_succee);
            else if (newStatus == 3) iconView.setImageResource(R.mipmap.wisdom_failure);
            else if (newStatus == 2) iconView.setImageResource(R.mipmap.wisdom_warning);
            // This view is reused across calls, so any spin left from a loading state must be
            // stopped here.
            iconView.clearAnimation();
            iconLayout.width = HUDUtils.dpToPx(getContext(), iconSizeDp);
            iconLayout.height = HUDUtils.dpToPx(getContext(), iconSizeDp);
            iconLayout.bottomMargin = HUDUtils.dpToPx(getContext(), iconBottomMargin);
            iconView.setLayoutParams(iconLayout);
        } else if (newStatus == 4) {
            // loading, with visible text
            startIconRotation();
            iconLayout.width = HUDUtils.dpToPx(getContext(), iconSizeDp);
            iconLayout.height = HUDUtils.dpToPx(getContext(), iconSizeDp);
            iconLayout.bottomMargin = HUDUtils.dpToPx(getContext(), iconBottomMargin);
            iconView.setImageResource(R.mipmap.wisdom_loading);
            iconView.setLayoutParams(iconLayout);
        } else if (newStatus == 5) {
            // plain loading — hide the message text and the card background
            startIconRotation();
            iconLayout.width = HUDUtils.dpToPx(getContext(), iconSizeDp);
            iconLayout.height = HUDUtils.dpToPx(getContext(), iconSizeDp);
            iconLayout.bottomMargin = HUDUtils.dpToPx(getContext(), iconBottomMargin);
            iconView.setImageResource(R.mipmap.wisdom_loading);
            iconView.setLayoutParams(iconLayout);
            // In status 5 the text still takes up layout space and sizes the card, but it is
            // invisible.
            textView.setTextColor(Color.parseColor("#00000000")); // fully transparent
            // 0xffffff has zero alpha, so the card fill is transparent too.
            roundView.setBackgroundColor(0xffffff);
        } else {
            // status 0 (or anything else) — icon-less plain toast
            iconView.clearAnimation();
            // With zero size and zero margin the icon takes no space, and the card's top falls on
            // the text's top.
            iconLayout.width = 0;
            iconLayout.height = 0;
            iconLayout.bottomMargin = 0;
            iconView.setLayoutParams(iconLayout);
        }
    }
}
