package com.telretro.telretro;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every image in the app is loaded through GlideApp.with(...), which casts what Glide hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideAppTest {

    @Test
    public void glideHandsOutTheAppsTypedRequests() {
        Context context = RuntimeEnvironment.getApplication();
        GlideRequests requests = GlideApp.with(context);
        assertTrue(requests.load("file:///nowhere.png") instanceof GlideRequest);
    }
}
