package org.simple.eventbus;

/** Stand-in for AndroidEventBus' ThreadMode: where a subscriber runs. */
public enum ThreadMode {
    /** Posted to the main thread's queue. */
    MAIN,
    /** Run on the posting thread. */
    POST,
    /** Run on a background thread. */
    ASYNC
}
