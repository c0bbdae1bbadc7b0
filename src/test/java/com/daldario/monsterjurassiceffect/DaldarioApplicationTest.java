/*
 * Checks how DaldarioApplication classifies the device from the activity manager's memory class:
 * 32 counts as low memory, 48 as neither, and 64 as a large heap.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaldarioApplicationTest {

    // memory class -> {low memory, large heap}
    private void assertClass(int memoryClass, boolean low, boolean large) {
        // The same application instance is reused, and onCreate runs again for each memory class.
        // The 48 case passes only if onCreate also sets both static flags back to false.
        DaldarioApplication app = (DaldarioApplication) RuntimeEnvironment.getApplication();
        // The memory class is set before onCreate, which is where the flags are computed.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(memoryClass);
        app.onCreate();
        assertEquals(low, DaldarioApplication.isLowMemory);
        assertEquals(large, DaldarioApplication.isLargeHeap);
    }

    @Test
    public void memoryClassSetsTheDeviceKind() {
        assertClass(32, true, false);
        assertClass(48, false, false);
        assertClass(64, false, true);
    }
}
