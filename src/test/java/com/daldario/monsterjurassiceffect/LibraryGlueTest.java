package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.savedstate.b_2;

import app.fragmentutil.FragmentHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryGlueTest {

    static class Owner implements SavedStateRegistryOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final b_2 controller = new b_2(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.b;
        }
    }

    @Test
    public void savedStateComesBackOnceAndOnlyWhileInitializing() {
        Owner first = new Owner();
        first.controller.a(null);
        first.controller.b.registerSavedStateProvider("counter", () -> {
            Bundle state = new Bundle();
            state.putInt("value", 7);
            return state;
        });
        Bundle saved = new Bundle();
        first.controller.b(saved);

        Owner second = new Owner();
        second.controller.a(saved);
        assertEquals(7, second.controller.b.consumeRestoredStateForKey("counter").getInt("value"));
        assertThrows(IllegalStateException.class, () -> second.controller.a(saved));

        Owner late = new Owner();
        late.lifecycle.setCurrentState(Lifecycle.State.CREATED);
        assertThrows(IllegalStateException.class, () -> late.controller.a(saved));
    }

    @Test
    public void viewStatesRoundTripAndUnknownVisibilityThrows() {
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
