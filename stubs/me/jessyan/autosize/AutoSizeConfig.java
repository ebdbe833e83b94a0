package me.jessyan.autosize;

import me.jessyan.autosize.unit.Subunits;

/**
 * Stand-in for AndroidAutoSize's configuration (the library is not served): which units the
 * screen adaptation applies to. The adaptation itself, a density rewrite per activity, is left out.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }

    public static final class UnitsManager {
        private boolean supportDP = true;
        private boolean supportSP = true;
        private Subunits supportSubunits = Subunits.NONE;

        public UnitsManager setSupportDP(boolean supportDP) {
            this.supportDP = supportDP;
            return this;
        }

        public UnitsManager setSupportSP(boolean supportSP) {
            this.supportSP = supportSP;
            return this;
        }

        public UnitsManager setSupportSubunits(Subunits subunits) {
            this.supportSubunits = subunits;
            return this;
        }
    }
}
