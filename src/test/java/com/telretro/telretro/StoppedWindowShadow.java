package com.telretro.telretro;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.ViewRootImpl;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewRootImpl;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Does the window manager's part for a stopped window under Robolectric: on a device insets go
 * only to visible windows, so a window that AppHost has stopped takes no insets change (which
 * would measure it, and bind its lists, while it is covered).
 */
@Implements(value = ViewRootImpl.class, isInAndroidSdk = false)
public class StoppedWindowShadow extends ShadowViewRootImpl {

    @Implementation
    protected void notifyInsetsChanged() {
        ViewRootReflector root = reflector(ViewRootReflector.class, realObject);
        if (!root.getStopped()) {
            root.notifyInsetsChanged();
        }
    }

    @ForType(ViewRootImpl.class)
    interface ViewRootReflector {
        @Accessor("mStopped")
        boolean getStopped();

        @Direct
        void notifyInsetsChanged();
    }
}
