package com.norsara.hudprogress;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Holder for a mode value with two predefined constants.
 */
public class HUDPosition {

    public static final int MODE_DEFAULT = 0;

    public static final int MODE_ALT = 1;

    public final int value;

    public HUDPosition(int value) {
        // Any int is stored as given. Nothing checks it against MODE_DEFAULT or MODE_ALT, and the
        // source-retained annotation below has no effect at run time.
        this.value = value;
    }

    // ------------------------------------------------------------------ types
    /** Annotation type marking parameters that expect a {@link HUDPosition} mode. */
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    public @interface HUDPositionDef {
    }
}
