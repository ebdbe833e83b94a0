package com.norsara.balancing;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.clj.fastble.BleManager;
import com.norsara.balancing.app.service.Bluetooth2Service;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.mvp.ui.activity.MainActivity;
import com.norsara.balancing.mvp.ui.fragment.BleConnectedFragment;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.mvp.model.entity.event.EventSimple;
import com.norsara.balancing.mvp.ui.util.ClickThrottleListener;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowLooper;
import me.yokeyword.fragmentation.SupportFragment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Common ground of the app's tests: Rx timers on a test clock, the events the codec posts
 * collected, and every activity and service opened here destroyed afterwards so that nothing
 * stays registered on the event bus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final File FIRMWARE = new File("src/test/resources/firmware");
    /** The backend stand-in, for the classes that start it before the app (see startBackend). */
    protected static BackendServer backend;
    protected final TestScheduler clock = new TestScheduler();
    protected final List<EventSimple> bleBack = new CopyOnWriteArrayList<>();
    private final List<Runnable> teardown = new ArrayList<>();

    /** Starts the backend stand-in and points the app at it; call from a @BeforeClass method. */
    protected static void startBackend(File firmware) throws IOException {
        backend = new BackendServer(0, firmware);
        backend.start();
        System.setProperty("backend.url", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        if (backend != null) {
            backend.stop();
            backend = null;
            System.clearProperty("backend.url");
        }
    }

    @Before
    public void baseSetUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        AppConfig.defaultStreamIndex = 0;
        BleManager.getInstance().disconnectAllDevice();
        EventBus.getDefault().register(this);
        teardown.add(() -> EventBus.getDefault().unregister(this));
    }

    @After
    public void baseTearDown() {
        for (int i = teardown.size() - 1; i >= 0; i--) {
            teardown.get(i).run();
        }
        RxJavaPlugins.reset();
    }

    /** Runs on the main thread after the screens' own handlers of the same event (see open). */
    @Subscriber(mode = ThreadMode.MAIN, tag = "BLE_BACK")
    public void onBleBack(EventSimple event) {
        bleBack.add(event);
    }

    protected <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        teardown.add(() -> {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        });
        listenLast();
        return controller.get();
    }

    /** Puts this test's subscribers after those of the screens open now. */
    protected void listenLast() {
        idle();
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
    }

    protected <T extends Service> T startService(Class<T> type) {
        ServiceController<T> controller = Robolectric.buildService(type).create().startCommand(0, 0);
        teardown.add(controller::destroy);
        return controller.get();
    }

    /**
     * Starts the app with a scooter it connected to before, as a rider does: the search page
     * connects to the stored address, the dashboard opens and notifications are switched on.
     */
    protected MainActivity openDashboard(Scooter scooter, Runnable beforeConnect) {
        PreferenceHelper.getInstance().putString("BLE_LAST_ADDR", scooter.device.getAddress());
        MainActivity main = open(MainActivity.class, null);
        startService(Bluetooth2Service.class);
        advance(1000);
        await("the connect request", scooter::connectRequested);
        beforeConnect.run();
        scooter.acceptConnection();
        await("the dashboard", () -> top(main) instanceof BleConnectedFragment);
        advance(2000);
        listenLast();
        return main;
    }

    /** The page on top of the main screen's stack. */
    protected static Fragment top(MainActivity main) {
        List<Fragment> pages = main.getSupportFragmentManager().getFragments();
        for (int i = pages.size() - 1; i >= 0; i--) {
            if (pages.get(i) instanceof SupportFragment) {
                return pages.get(i);
            }
        }
        return null;
    }

    /** Runs what is due on the main thread. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the Rx clock and the main thread's clock on, running what became due. */
    protected void advance(long millis) {
        clock.advanceTimeBy(millis, TimeUnit.MILLISECONDS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets background threads (bus, BLE writer, parser, network) finish until the condition holds. */
    protected void await(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (System.nanoTime() < end) {
            idle();
            if (condition.getAsBoolean()) {
                idle();
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Waits out the 400 ms in which a ClickThrottleListener ignores a second tap. */
    protected static void pauseBetweenTaps() {
        try {
            Thread.sleep(ClickThrottleListener.TIME_INTERVAL);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the HUDs on screen. */
    protected List<String> hudTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        for (View view : windowManager.getViews()) {
            if (view.getClass().getName().startsWith("com.norsara.hudprogress")) {
                collectTexts(view, texts);
            }
        }
        return texts;
    }

    protected static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Moves the Rx clock on a second at a time until the condition holds (streams hop threads). */
    protected void advanceUntil(String what, BooleanSupplier condition) {
        await(what, () -> {
            advance(1000);
            return condition.getAsBoolean();
        });
    }

    protected static void findByText(View view, String text, List<View> found) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findByText(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    protected EventSimple lastBleBack(String tag) {
        for (int i = bleBack.size() - 1; i >= 0; i--) {
            if (bleBack.get(i).getTag().equals(tag)) {
                return bleBack.get(i);
            }
        }
        return null;
    }
}
