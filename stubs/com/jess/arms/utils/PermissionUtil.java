package com.jess.arms.utils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * Stand-in for MVPArms' PermissionUtil: asks for the permissions not yet granted and reports
 * success, a refusal, or a refusal with "don't ask again".
 */
public final class PermissionUtil {
    private PermissionUtil() {
    }

    public interface RequestPermission {
        void onRequestPermissionSuccess();

        void onRequestPermissionFailure(List<String> permissions);

        void onRequestPermissionFailureWithAskNeverAgain(List<String> permissions);
    }

    public static void requestPermission(RequestPermission request, RxPermissions rxPermissions,
                                         RxErrorHandler errorHandler, String... permissions) {
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            if (!rxPermissions.isGranted(permission)) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            request.onRequestPermissionSuccess();
            return;
        }
        rxPermissions.requestEach(needed.toArray(new String[0]))
                .buffer(needed.size())
                .subscribe(new ErrorHandleSubscriber<List<RxPermissions.Permission>>(errorHandler) {
                    @Override
                    public void onNext(List<RxPermissions.Permission> results) {
                        List<String> refused = new ArrayList<>();
                        List<String> neverAgain = new ArrayList<>();
                        for (RxPermissions.Permission p : results) {
                            if (!p.granted) {
                                (p.shouldShowRequestPermissionRationale ? refused : neverAgain).add(p.name);
                            }
                        }
                        // When some permissions are refused plainly and others with "don't ask
                        // again", this stub reports only the "don't ask again" list, unlike
                        // MVPArms, which calls onRequestPermissionFailure and then
                        // onRequestPermissionFailureWithAskNeverAgain.
                        if (!neverAgain.isEmpty()) {
                            request.onRequestPermissionFailureWithAskNeverAgain(neverAgain);
                        } else if (!refused.isEmpty()) {
                            request.onRequestPermissionFailure(refused);
                        } else {
                            request.onRequestPermissionSuccess();
                        }
                    }
                });
    }
}
