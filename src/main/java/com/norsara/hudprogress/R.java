package com.norsara.hudprogress;

/** Resource IDs (anim / mipmap). */
public final class R {

    private R() { }

    public static final class anim {
        private anim() { }
        /** Rotation animation applied to the loading-state icon. */
        public static int wisdow_rotate_anim = 2130772018;
    }

    public static final class mipmap {
        private mipmap() { }
        public static int wisdom_failure = 2131558465;
        public static int wisdom_loading = 2131558466;
        public static int wisdom_succee  = 2131558467;
        public static int wisdom_warning = 2131558468;
    }
}
