package com.norsara.balancing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.mvp.model.MainHomeModel;
import com.norsara.balancing.mvp.model.entity.SomeoneTimeContral;
import com.norsara.balancing.mvp.model.entity.UpdateBean;
import com.norsara.balancing.mvp.presenter.MainHomePresenter;
import com.norsara.balancing.mvp.presenter.MainHomePresenterFactory;
import com.norsara.balancing.mvp.ui.activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import contract.BleConnectedContract;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.body.ProgressInfo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** MainHomePresenter's calls, made as the app makes them, against the backend stand-in. */
public class BackendTest extends AppTestBase {
    private static File folder;
    private MainHomePresenter presenter;
    private Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        // A fresh temporary directory, so fixture copies and deletions never touch
        // src/test/resources.
        folder = Files.createTempDirectory("firmware").toFile();
        startBackend(folder);
    }

    @Before
    public void setUp() throws Exception {
        // mkdirs recreates the folder if the error test removed it; REPLACE_EXISTING lets the copy
        // run again over files from a previous test.
        folder.mkdirs();
        for (File f : FIRMWARE.listFiles()) {
            Files.copy(f.toPath(), new File(folder, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        app = RuntimeEnvironment.getApplication();
        MainActivity screen = open(MainActivity.class, null);
        AppComponent c = ArmsUtils.obtainAppComponentFromContext(app);
        // The model, view and framework objects are passed as suppliers; the view is the screen
        // opened above.
        presenter = MainHomePresenterFactory.newInstanceWithInjection(() -> new MainHomeModel(c.repositoryManager()),
                () -> screen, c::rxErrorHandler, c::application, c::imageLoader, c::appManager);
    }

    private static final class Result<T> implements MainHomePresenter.ResultCallback<T> {
        /**
         * AtomicReference and the volatile flag let the test thread, polling in await, see values
         * set on callback threads.
         */
        final AtomicReference<T> success = new AtomicReference<>();
        final AtomicReference<String> fail = new AtomicReference<>();
        volatile boolean done;

        @Override
        public void onCallSuccess(T t) {
            success.set(t);
            done = true;
        }

        @Override
        public void onCallFail(String msg) {
            fail.set(msg);
            done = true;
        }

        boolean done() {
            return done;
        }
    }

    @Test
    public void firmwareCheckOffersTheNewestNewerFileOrNone() {
        Result<UpdateBean> older = new Result<>();
        presenter.updateFirmware(app, 255, 1.0f, 263, older);
        await("the firmware check", older::done);
        // With version 1.0 the check offers the 1.3 file whose name carries the same two numbers
        // as the request; at 1.3 nothing newer exists and the failure callback gets the message
        // below.
        assertTrue(older.success.get().getPath().endsWith("/firmware/255-263-1.3.hex"));
        assertEquals("Smoother start and a new lock mode.", older.success.get().getInfo());

        Result<UpdateBean> current = new Result<>();
        presenter.updateFirmware(app, 255, 1.3f, 263, current);
        await("the second check", current::done);
        assertEquals("Is the latest version.", current.fail.get());
    }

    @Test
    public void downloadWritesTheWholeFileUnderTheRootDirAndReportsProgress() throws Exception {
        List<Integer> percents = new CopyOnWriteArrayList<>();
        Result<String> download = new Result<>();
        presenter.downloadFile(app, backend.url() + "/firmware/255-263-1.3.hex", download, new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                percents.add(progressInfo.getPercent());
            }

            @Override
            public void onError(long id, Exception e) {
            }
        });
        // The result and the final progress report can arrive in either order, so both are
        // awaited.
        await("the download", () -> download.done() && percents.contains(100));
        File file = new File(download.success.get());
        // The saved file lands directly in EnvironmentHelper's root directory and matches the
        // fixture byte for byte.
        assertEquals(EnvironmentHelper.getInstance().getRootDir(), file.getParent());
        assertArrayEquals(Files.readAllBytes(new File(FIRMWARE, "255-263-1.3.hex").toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void uploadIsStoredAndUsageCheckRefuses() {
        Result<Object> upload = new Result<>();
        presenter.uploadScooterInfo(app, "SC-1", "rider@mail.example", "android", upload);
        Result<SomeoneTimeContral> use = new Result<>();
        presenter.checkUseStatus(app, use);
        await("both replies", () -> upload.done() && use.done());
        assertEquals(null, upload.fail.get());
        // The last stored upload holds the vehicle id and mail address exactly as passed.
        assertEquals("SC-1", backend.scooters.get(backend.scooters.size() - 1).get("vehicleId"));
        assertEquals("rider@mail.example", backend.scooters.get(backend.scooters.size() - 1).get("mailAccount"));
        assertFalse(use.success.get().isCanUse());
        assertEquals("This copy of the app is not licensed for use.", use.success.get().getContent());
    }

    @Test
    public void serverErrorReachesOnCallFailAndHidesTheLoadingOnTheMainThread() {
        for (File f : folder.listFiles()) {
            f.delete();
        }
        folder.delete();
        List<Thread> hides = new CopyOnWriteArrayList<>();
        // A bare View2 records the thread of every hideLoading; its inherited getActivity and
        // getFragmentbase give null, as it is neither Activity nor Fragment.
        BleConnectedContract.View2 view = new BleConnectedContract.View2() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
                hides.add(Thread.currentThread());
            }
        };
        AppComponent c = ArmsUtils.obtainAppComponentFromContext(app);
        presenter = MainHomePresenterFactory.newInstanceWithInjection(() -> new MainHomeModel(c.repositoryManager()),
                () -> view, c::rxErrorHandler, c::application, c::imageLoader, c::appManager);
        Result<UpdateBean> check = new Result<>();
        presenter.updateFirmware(app, 255, 1.0f, 263, check);
        await("the failed check", check::done);
        assertEquals("服务器发生错误", check.fail.get());
        // Loading must be hidden at least once, and each time on the main looper's thread.
        assertFalse(hides.isEmpty());
        for (Thread thread : hides) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
    }
}
