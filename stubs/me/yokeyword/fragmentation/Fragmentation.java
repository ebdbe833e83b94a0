package me.yokeyword.fragmentation;

/**
 * Stand-in for Fragmentation's global configuration: the stack view mode, debug flag and the
 * handler that receives the exceptions of fragment transactions.
 */
public final class Fragmentation {
    public interface ExceptionHandler {
        void onException(Exception e);
    }

    private static Fragmentation instance = new Fragmentation();

    int stackViewMode;
    boolean debug;
    ExceptionHandler handler;

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    /** Hands a failed transaction to the handler, or rethrows it when there is none. */
    static void report(RuntimeException e) {
        if (instance.handler == null) {
            throw e;
        }
        instance.handler.onException(e);
    }

    public static final class FragmentationBuilder {
        private final Fragmentation config = new Fragmentation();

        public FragmentationBuilder stackViewMode(int mode) {
            config.stackViewMode = mode;
            return this;
        }

        public FragmentationBuilder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            config.handler = handler;
            return this;
        }

        public Fragmentation install() {
            instance = config;
            return config;
        }
    }
}
