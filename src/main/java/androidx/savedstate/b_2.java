package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

/**
 * Pairs one owner with the registry that this class restores and saves. The owner is fixed at
 * construction.
 */
public final class b_2 {
    public final SavedStateRegistryOwner a;
    public final SavedStateRegistry b;

    public b_2(SavedStateRegistryOwner owner) {
        a = owner;
        b = new SavedStateRegistry();
    }

    // Restores the registry state; only allowed while the owner is still initializing.
    public void a(Bundle savedState) {
        Lifecycle lifecycle = a.getLifecycle();
        if (lifecycle.getCurrentState() != Lifecycle.State.INITIALIZED) {
            throw new IllegalStateException("Restarter must be created only during owner's initialization stage");
        }
        // The state check above runs first, so the Recreator and the registry observer are added
        // only while the owner is INITIALIZED.
        lifecycle.addObserver(new Recreator(a));
        b.performRestore(lifecycle, savedState);
    }

    // Writes the restored state plus every registered provider's state into the bundle.
    public void b(Bundle outBundle) {
        b.performSave(outBundle);
    }
}
