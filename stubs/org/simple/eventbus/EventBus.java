package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for AndroidEventBus (not served). Objects register their {@link Subscriber} methods;
 * an event posted with a tag reaches every registered method whose parameter type accepts the
 * event and whose tag is equal (untagged posts and subscribers use {@link #DEFAULT_TAG}), on the
 * thread its {@link ThreadMode} names.
 */
public final class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "EventBus-async");
        t.setDaemon(true);
        return t;
    });

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                if (s != null && m.getParameterCount() == 1) {
                    m.setAccessible(true);
                    subscriptions.add(new Subscription(subscriber, m, s.tag(), s.mode()));
                }
            }
        }
    }

    public void unregister(Object subscriber) {
        List<Subscription> gone = new ArrayList<>();
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                s.active = false;
                gone.add(s);
            }
        }
        subscriptions.removeAll(gone);
    }

    public boolean isRegistered(Object subscriber) {
        for (Subscription s : subscriptions) {
            if (s.target == subscriber) {
                return true;
            }
        }
        return false;
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        for (Subscription s : subscriptions) {
            if (s.tag.equals(tag) && s.method.getParameterTypes()[0].isInstance(event)) {
                switch (s.mode) {
                    case MAIN:
                        mainHandler.post(() -> s.invoke(event));
                        break;
                    case ASYNC:
                        async.execute(() -> s.invoke(event));
                        break;
                    default:
                        s.invoke(event);
                        break;
                }
            }
        }
    }

    private static final class Subscription {
        final Object target;
        final Method method;
        final String tag;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object target, Method method, String tag, ThreadMode mode) {
            this.target = target;
            this.method = method;
            this.tag = tag;
            this.mode = mode;
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            // A subscriber's exception is rethrown here, on whichever thread invoked it, unlike
            // AndroidEventBus, which catches it and prints the stack trace.
            try {
                method.invoke(target, event);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
    }
}
