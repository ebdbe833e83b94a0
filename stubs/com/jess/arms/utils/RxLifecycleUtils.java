package com.jess.arms.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jess.arms.mvp.IView;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.reactivestreams.Publisher;

/**
 * Stand-in for MVPArms' RxLifecycleUtils: ends a stream when the view (an activity or fragment)
 * is destroyed, so no callback reaches a dead screen.
 */
public final class RxLifecycleUtils {
    private RxLifecycleUtils() {
    }

    public static <T> LifecycleTransformer<T> bindToLifecycle(IView view) {
        return new LifecycleTransformer<>(view);
    }

    public static final class LifecycleTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {
        private final Observable<Object> destroyed;

        LifecycleTransformer(IView view) {
            // A view that is not a lifecycle owner is never unbound here; MVPArms throws
            // IllegalArgumentException for a view that is not Lifecycleable.
            if (!(view instanceof LifecycleOwner)) {
                destroyed = Observable.never();
                return;
            }
            Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
            destroyed = Observable.create(emitter -> {
                LifecycleEventObserver observer = (source, event) -> {
                    // Streams end only at destroy here, whereas MVPArms ends them at the event
                    // matching the one at subscription, such as stop after start.
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        emitter.onNext(event);
                    }
                };
                if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                    emitter.onNext(Lifecycle.Event.ON_DESTROY);
                    return;
                }
                lifecycle.addObserver(observer);
                emitter.setCancellable(() -> AndroidSchedulers.mainThread().scheduleDirect(() -> lifecycle.removeObserver(observer)));
            }).subscribeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Observable<T> apply(Observable<T> upstream) {
            return upstream.takeUntil(destroyed);
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.takeUntil(destroyed.toFlowable(io.reactivex.BackpressureStrategy.LATEST));
        }
    }
}
