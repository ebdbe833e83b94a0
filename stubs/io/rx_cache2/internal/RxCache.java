package io.rx_cache2.internal;

/**
 * Stand-in for RxCache (not served): only its builder's option is configured by the app, and
 * nothing in the app reads a cache.
 */
public final class RxCache {
    public static final class Builder {
        private boolean useExpiredDataIfLoaderNotAvailable;

        public Builder useExpiredDataIfLoaderNotAvailable(boolean value) {
            this.useExpiredDataIfLoaderNotAvailable = value;
            return this;
        }
    }
}
