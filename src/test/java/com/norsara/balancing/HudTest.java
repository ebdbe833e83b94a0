/*
 * Shows each HUD type through ViewUtils on MainActivity and inspects the windows that
 * Robolectric's window manager holds. huds maps each HUD's first text to the resource of the first
 * ImageView in it, which icon finds depth-first. One test checks the icon of each type and which
 * HUD remains until dismissHud; the other checks when a delayed HUD appears.
 */
package com.norsara.balancing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.util.ViewUtils;
import com.norsara.hudprogress.WisdomHUD;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The HUD library as the screens use it through ViewUtils. */
public class HudTest extends AppTestBase {

    /** The icon resource of each HUD on screen, by its message. */
    private static Map<String, Integer> huds(MainActivity activity) {
        // Keyed by message, so two HUDs with the same text count as one.
        Map<String, Integer> shown = new HashMap<>();
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            // Only views from the HUD library's package count; other windows are skipped.
            if (view.getClass().getName().startsWith("com.norsara.hudprogress")) {
                List<String> texts = new ArrayList<>();
                collectTexts(view, texts);
                // Each HUD must hold at least one text and one ImageView, or get(0) or the
                // drawable lookup throws.
                shown.put(texts.get(0), shadowOf(icon(view).getDrawable()).getCreatedFromResId());
            }
        }
        return shown;
    }

    private static ImageView icon(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        // Checking instanceof in the loop condition makes a view that is not a group end the
        // search with null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = icon(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void eachTypeShowsItsIconAndOnlySharedLoadingWaitsToBeDismissed() {
        MainActivity main = open(MainActivity.class, null);
        AtomicBoolean dismissed = new AtomicBoolean();
        ViewUtils.showHudType1(main, "saved");
        ViewUtils.showHudType2(main, "careful");
        ViewUtils.showHudType3WithListener(main, "failed", () -> dismissed.set(true));
        ViewUtils.showHudType4(main, "loading");
        // Type 4 through showHudWithType must get the same loading icon as showHudType4.
        ViewUtils.showHudWithType(main, "busy", 4, null);
        idle();
        Map<String, Integer> shown = huds(main);
        assertEquals(R.mipmap.wisdom_succee, (int) shown.get("saved"));
        assertEquals(R.mipmap.wisdom_warning, (int) shown.get("careful"));
        assertEquals(R.mipmap.wisdom_failure, (int) shown.get("failed"));
        assertEquals(R.mipmap.wisdom_loading, (int) shown.get("loading"));
        assertEquals(R.mipmap.wisdom_loading, (int) shown.get("busy"));

        // Every HUD but "loading", "busy" included, must go by itself, and the listener given with
        // type 3 must have run.
        await("the timed HUDs to go", () -> huds(main).size() == 1 && dismissed.get());
        assertTrue(huds(main).containsKey("loading"));
        ViewUtils.dismissHud();
        idle();
        assertTrue(huds(main).isEmpty());
    }

    @Test
    public void delayedShowAppearsOnlyAfterItsDelay() {
        MainActivity main = open(MainActivity.class, null);
        ViewGroup content = main.findViewById(android.R.id.content);
        WisdomHUD.showAfterDelay(1, main, content, "later", 2000, null);
        // 1900 ms is under the 2000 ms delay; the next 200 ms, 2100 in all, passes it.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(1900));
        List<String> texts = new ArrayList<>();
        collectTexts(content, texts);
        assertFalse(texts.contains("later"));
        shadowOf(main.getMainLooper()).idleFor(Duration.ofMillis(200));
        // texts still holds the first pass's entries, which lacked "later", so the check stays
        // valid.
        collectTexts(content, texts);
        assertTrue(texts.contains("later"));
    }
}
