package com.clj.fastble.scan;

/** Stand-in for FastBle's scan rule: how long a scan runs. Short names: f setScanTimeOut, b build. */
public class BleScanRuleConfig {
    private long scanTimeOut = 10000;

    public long getScanTimeOut() {
        return scanTimeOut;
    }

    public static class Builder {
        private long scanTimeOut = 10000;

        public Builder setScanTimeOut(long timeOut) {
            this.scanTimeOut = timeOut;
            return this;
        }

        public Builder f(long timeOut) {
            return setScanTimeOut(timeOut);
        }

        public BleScanRuleConfig build() {
            BleScanRuleConfig config = new BleScanRuleConfig();
            config.scanTimeOut = scanTimeOut;
            return config;
        }

        public BleScanRuleConfig b() {
            return build();
        }
    }
}
