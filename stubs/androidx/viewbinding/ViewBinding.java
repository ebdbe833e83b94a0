package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding (the Android Gradle plugin's runtime, not served here):
 * the type every generated binding implements.
 */
public interface ViewBinding {
    View getRoot();
}
