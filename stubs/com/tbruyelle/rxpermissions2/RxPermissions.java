package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.function.Supplier;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

/**
 * Stand-in for RxPermissions (not served), over Android runtime permissions: checks a
 * permission, or asks for several through a headless fragment and emits one result each.
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final Supplier<FragmentManager> fragmentManager;
    private final Supplier<Context> context;

    public RxPermissions(Fragment fragment) {
        this.fragmentManager = fragment::getChildFragmentManager;
        this.context = fragment::requireContext;
    }

    public RxPermissions(FragmentActivity activity) {
        this.fragmentManager = activity::getSupportFragmentManager;
        this.context = () -> activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context.get(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every named permission goes to the system request, even one already granted; RxPermissions
     * emits an already granted permission at once without asking.
     */
    public Observable<Permission> requestEach(String... permissions) {
        return Observable.defer(() -> {
            RequestFragment request = new RequestFragment();
            Bundle args = new Bundle();
            args.putStringArray("permissions", permissions);
            request.setArguments(args);
            fragmentManager.get().beginTransaction().add(request, RequestFragment.class.getName()).commit();
            return request.results.take(permissions.length);
        });
    }

    /** The outcome for one permission. */
    public static final class Permission {
        public final String name;
        public final boolean granted;
        public final boolean shouldShowRequestPermissionRationale;

        public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
            this.name = name;
            this.granted = granted;
            this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
        }
    }

    /** Asks for the permissions once attached and removes itself after the answer. */
    public static final class RequestFragment extends Fragment {
        final ReplaySubject<Permission> results = ReplaySubject.create();

        @Override
        @SuppressWarnings("deprecation")
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestPermissions(requireArguments().getStringArray("permissions"), REQUEST_CODE);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The request code is not checked here, unlike RxPermissions' own fragment, which
            // ignores results for other codes.
            for (int i = 0; i < permissions.length; i++) {
                results.onNext(new Permission(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
