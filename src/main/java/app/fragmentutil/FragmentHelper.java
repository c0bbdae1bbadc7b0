/*
 * Static helpers for a fragment view-state scheme and for building strings. The integer states 1
 * to 4 (removed, visible, gone, invisible) link several methods: stateOfView and visibilityToState
 * turn a View into a state, applyStateToView applies a state back to a view, and stateName prints
 * one. The other methods are independent arithmetic, Parcel, Unsafe and string helpers that share
 * no state. The buildString overloads that take a StringBuilder append to the caller's builder and
 * return its whole contents, not just the new part.
 */
package app.fragmentutil;

import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.impl.sdk.w;
import com.google.android.gms.dynamic.IObjectWrapper;

import errors.CausedError;

import java.util.HashMap;

import sun.misc.Unsafe;

public final class FragmentHelper {
    // States: 1 = removed, 2 = visible, 3 = gone, 4 = invisible; 0 stands for a missing state.
    public static void applyStateToView(int state, View view) {
        if (state == 0) {
            throw new NullPointerException();
        }
        // Shifting by one makes state 1 hit case 0, so state 3 (gone) lands on case 2 and sets
        // GONE; any state above 4 or below 0 falls to default and leaves the view untouched.
        switch (state - 1) {
            case 0:
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                // A view with no parent is already detached, so removal is skipped silently.
                if (viewGroup != null) {
                    if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                    }
                    viewGroup.removeView(view);
                    return;
                }
                return;
            case 1:
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                return;
            case 2:
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                return;
            case 3:
                if (FragmentManager.isLoggingEnabled(Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                return;
            default:
                return;
        }
    }

    // Retries the swap until it succeeds or the field no longer holds the expected value.
    public static boolean compareAndSetObject(Unsafe unsafe, Object target, long offset, Object expected, Object update) {
        do {
            // compareAndSwapObject compares by reference, so expected must be the very object held
            // in the field, not just an equal one.
            if (unsafe.compareAndSwapObject(target, offset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(target, offset) == expected);
        return false;
    }

    public static String interpolatorName(int type) {
        // Maps 1 to "EXPONENTIAL" and 2 to "LINEAR"; any other type yields the four-letter string
        // "null", not a null reference.
        return type != 1 ? type != 2 ? "null" : "LINEAR" : "EXPONENTIAL";
    }

    public static float mapValue(float value, float start, float scale, float base) {
        // Linear remap: value 5, start 2, scale 3, base 1 gives (5 - 2) * 3 + 1 = 10.
        return ((value - start) * scale) + base;
    }

    public static int sum(int first, int second, int third, int fourth) {
        // Plain int addition, so a total past Integer.MAX_VALUE wraps to a negative number.
        return first + second + third + fourth;
    }

    public static String phaseName(int stage) {
        // 1, 2 and 3 map to the three phase names; anything else returns the text "null".
        return stage != 1 ? stage != 2 ? stage != 3 ? "null" : "DECODE_DATA" : "SWITCH_TO_SOURCE_SERVICE" : "INITIALIZE";
    }

    public static IObjectWrapper readBinder(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // The parcel is recycled here, so the caller must not read or reuse it after this call.
        parcel.recycle();
        return wrapper;
    }

    public static int lengthPlus(String text, int extra) {
        // String.valueOf turns a null text into "null", so lengthPlus(null, 1) returns 5 instead
        // of throwing.
        return String.valueOf(text).length() + extra;
    }

    public static int scaledHash(String text, int offset, int factor) {
        // A null text throws NullPointerException, and the product wraps on int overflow.
        return (text.hashCode() + offset) * factor;
    }

    public static CausedError typeExceptionBase(int capacity, String prefix, int value, Throwable cause) {
        // The message is prefix followed by the decimal value, e.g. "Bad index " and 7 give "Bad
        // index 7"; capacity only presizes the builder.
        return CausedError.create(new StringBuilder(capacity).append(prefix).append(value).toString(), cause);
    }

    public static String joinWithLong(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix).toString();
    }

    public static String stateName(int state) {
        // Uses the same numbering as applyStateToView, so stateName(stateOfView(v)) names the
        // state the view is in.
        return state != 1 ? state != 2 ? state != 3 ? state != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE" : "REMOVED";
    }

    public static int visibilityToState(int visibility) {
        if (visibility == View.VISIBLE) {
            // The returned numbers follow the 1 to 4 state scheme, not the View constants' own
            // values.
            return 2;
        }
        if (visibility == View.INVISIBLE) {
            return 4;
        }
        if (visibility == View.GONE) {
            return 3;
        }
        // Any value other than the three View visibility constants is rejected, so callers can
        // rely on a result in 2 to 4.
        throw new IllegalArgumentException(generateString("Unknown visibility ", visibility));
    }

    // A fully transparent but visible view counts as invisible.
    public static int stateOfView(View view) {
        // An opaque visible view gives 2, while one with alpha 0 and VISIBLE gives 4; a GONE view
        // gives 3 whatever its alpha.
        return (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) ? 4 : visibilityToState(view.getVisibility());
    }

    public static void putAllStates(int first, HashMap map, String firstKey, int second, String secondKey, int third, String thirdKey, int fourth, String fourthKey) {
        // The map is raw, so the ints are stored as boxed Integers; if two keys are equal the
        // later put overwrites the earlier value.
        map.put(firstKey, first);
        map.put(secondKey, second);
        map.put(thirdKey, third);
        map.put(fourthKey, fourth);
    }

    public static void putConcatenated(String first, String second, w target, String key) {
        // The two strings are joined before the call, so target.b receives the key and the single
        // concatenated value.
        target.b(key, first + second);
    }

    public static String generateString(String prefix, int value) {
        return prefix + value;
    }

    public static String generateString(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String generateString(String first, String second) {
        return first + second;
    }

    public static String generateString(String first, String second, String third) {
        return first + second + third;
    }

    public static String appendViewInfo(RecyclerView recyclerView, StringBuilder builder) {
        // The appended text starts with a space and lists the view, its adapter, layout manager
        // and context, each possibly printed as "null".
        builder.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
        return builder.toString();
    }

    public static StringBuilder buildString(int capacity, String prefix, long value, String suffix) {
        // Unlike the overloads below, this one returns the builder itself so the caller can keep
        // appending.
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix);
    }

    public static String buildString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String buildString(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String buildString(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String buildString(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static StringBuilder buildStringBuilderWithString(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder buildStringBuilderWithString(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }
}
