/*
 * Checks FragmentHelper's mapping between fragment view states and view visibility. States 2 to 4
 * survive a set-then-read round trip, state 1 removes the view from its parent, and
 * visibilityToState rejects 5 with IllegalArgumentException.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.View;
import android.widget.FrameLayout;

import app.fragmentutil.FragmentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryGlueTest {

    @Test
    public void viewStatesRoundTripAndUnknownVisibilityThrows() {
        // The view needs a parent so that state 1 has something to remove it from; a child count
        // of 0 afterwards shows the removal.
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(RuntimeEnvironment.getApplication());
        parent.addView(view);
        for (int state = 2; state <= 4; state++) {
            FragmentHelper.applyStateToView(state, view);
            assertEquals(state, FragmentHelper.stateOfView(view));
        }
        FragmentHelper.applyStateToView(1, view);
        assertEquals(0, parent.getChildCount());
        assertThrows(IllegalArgumentException.class, () -> FragmentHelper.visibilityToState(5));
    }
}
