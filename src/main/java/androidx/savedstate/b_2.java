package androidx.savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import java.util.Iterator;
import java.util.Map;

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
        lifecycle.a(new Recreator(a));
        SavedStateRegistry registry = b;
        // Flag c makes restoring a one-time step. A second call throws rather than overwrite
        // registry.b.
        if (registry.c) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // With a null bundle registry.b stays as it was, so b() writes only provider output.
        if (savedState != null) {
            registry.b = savedState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key");
        }
        lifecycle.a(new SavedStateRegistry$1(registry));
        registry.c = true;
    }

    // Writes the restored state plus every registered provider's state into the bundle.
    public void b(Bundle outBundle) {
        SavedStateRegistry registry = b;
        Bundle components = new Bundle();
        Bundle restored = registry.b;
        if (restored != null) {
            components.putAll(restored);
        }
        // Providers are written after the restored copy, so a provider's key replaces a restored
        // bundle under the same key.
        Iterator iterator = registry.a.c();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            components.putBundle((String) entry.getKey(),
                    ((SavedStateRegistry.SavedStateProvider) entry.getValue()).saveState());
        }
        outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", components);
    }
}
