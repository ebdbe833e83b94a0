/*
 * Runs app-wide startup work through the AppLifecycles callbacks. attachBaseContext installs
 * MultiDex. onCreate sets AppConfig.defaultStreamIndex from the current process name, then
 * initLibraries sets up crash logging, the blankj utilities, AutoSize units, Fragmentation,
 * RetrofitUrlManager domains, Iconify and EnvironmentHelper. A static block registers the
 * SmartRefreshLayout defaults when the class loads.
 */
package com.norsara.balancing.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CrashUtils;
import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.delegate.AppLifecycles;
import com.joanzapata.iconify.Iconify;
import com.joanzapata.iconify.fonts.FontAwesomeModule;
import com.norsara.balancing.R;
import com.norsara.balancing.app.utils.AppConfig;
import com.norsara.balancing.app.utils.EnvironmentHelper;
import com.norsara.balancing.app.utils.PreferenceHelper;
import com.norsara.balancing.mvp.ui.util.CrashHandler;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import me.yokeyword.fragmentation.Fragmentation;

import timber.log.Timber;

/**
 * 由{@link GlobalConfiguration} 注册的应用生命周期
 */
public class AppInitializer implements AppLifecycles {

    /**
     * Prefix of the preference key read in handleUncaughtException; the app version code is
     * appended to it.
     */
    private static final String KEY_IS_PRIVACY = "isEnablePrivacy";

    static {
        ClassicsHeader.REFRESH_HEADER_UPDATE = "M-d HH:mm";
        // Runs once at class load, so every SmartRefreshLayout created later gets a ClassicsHeader
        // in the primary colours and a ClassicsFooter. The header shows its last-update time with
        // the date pattern above: month and day without leading zeros, then 24-hour time.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            //设置全局默认配置
            layout.setPrimaryColorsId(R.color.colorPrimary, R.color.colorPrimaryDark);//全局设置主题颜色
            return new ClassicsHeader(context);//指定为经典Header
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context);
        });
    }


    /**
     * Matches this process's pid against the running app processes. Returns null if the
     * ActivityManager or the process list is unavailable, or if no entry matches.
     */
    public static String getProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null)
            return null;
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * Called with the base context before onCreate, so MultiDex.install runs ahead of all setup in
     * initLibraries.
     */
    @Override
    public void attachBaseContext(@NonNull Context base) {
        //解决方法数超过最大值
        MultiDex.install(base);
    }

    @Override
    public void onCreate(@NonNull Application application) {
        //根据进程名选择 defaultStreamIndex
        String processName = getProcessName(application);
        Timber.e("processName:" + processName);
        // Each listed process name selects one stream index; for example, com.norsara.tty sets 5.
        // A null name, or any other name such as a secondary process with a ":" suffix, matches
        // none and leaves defaultStreamIndex unchanged.
        if ("com.hwx.balancingcar.google".equals(processName)) {
            AppConfig.defaultStreamIndex = 1;
        } else if ("com.hwx.msenergy.scooter".equals(processName)) {
            AppConfig.defaultStreamIndex = 2;
        } else if ("com.hwx.balancingcar.googlebike".equals(processName)) {
            AppConfig.defaultStreamIndex = 3;
        } else if ("com.norsara.balancing.amz1".equals(processName)) {
            AppConfig.defaultStreamIndex = 4;
        } else if ("com.norsara.tty".equals(processName)) {
            AppConfig.defaultStreamIndex = 5;
        } else if ("com.norsara.ascooters".equals(processName)) {
            AppConfig.defaultStreamIndex = 6;
        } else if ("com.norsara.fascia".equals(processName)) {
            AppConfig.defaultStreamIndex = 7;
        }
        this.initLibraries(application);
    }

    @Override
    public void onTerminate(@NonNull Application application) {

    }

    public void initLibraries(@NonNull Application application) {
        // The crash handler goes in first, so exceptions thrown by the rest of this setup reach
        // handleUncaughtException.
        CrashHandler.install(AppInitializer::handleUncaughtException);
        // Gives the application to the blankj utilities, which CrashUtils and AppUtils read.
        Utils.init(application);
        CrashUtils.init(new CrashUtils.OnCrashListener() {
            @Override
            public void onCrash(CrashUtils.CrashInfo crashInfo) {
                Timber.e("Crash:\n" + crashInfo + "\n" + "Throwable info:\n" + crashInfo.toString());
            }
        });

        // With run switched off, only explicit processRequest calls rewrite URLs.
        // GlobalHttpHandlerImpl makes those calls for requests that carry a Domain-Name header.
        RetrofitUrlManager.getInstance()
                .setRun(false);

        // AutoSize adapts only dp values. sp text sizes keep the system scale, and no subunit such
        // as pt or mm is used.
        AutoSizeConfig.getInstance()
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(false)
                .setSupportSubunits(Subunits.NONE);
        com.coorchice.library.utils.LogUtils.DEBUG = false;

        Fragmentation.builder()
                .stackViewMode(0)
                .debug(false)
                .handleException(AppInitializer::handleFragmentationError)
                .install();


        RetrofitUrlManager.getInstance()
                .setDebug(false);

        // A request is sent to the URL registered under a key only when its Domain-Name header
        // carries that key: domain, manager or ADMIN.
        RetrofitUrlManager.getInstance()
                .putDomain("domain", "https://community.service.example");

        RetrofitUrlManager.getInstance()
                .putDomain("manager", "https://manager.service.example");
        RetrofitUrlManager.getInstance()
                .putDomain("ADMIN", "https://admin.backend.example");

        RetrofitUrlManager.getInstance()
                .setRun(false);
        Iconify.with(new FontAwesomeModule());

        EnvironmentHelper.getInstance()
                .init(application);

    }

    /**
     * CrashHandler callback; logs the throwable through Timber.
     */
    private static void handleUncaughtException(Thread thread, Throwable e) {
        Timber.e(e);
        PreferenceHelper.getInstance()
                .getBoolean(KEY_IS_PRIVACY + AppUtils.getAppVersionCode(), false);
    }

    private static void handleFragmentationError(Exception e) {
    }


}
