/*
 * Exercises MainActivity under Robolectric. It covers the back button's exit confirmation,
 * bottom-bar switching between the four fragments, the bar following navigation done without it,
 * and the storage permission requests made at start. Prompts are answered by taking the for-result
 * intent the activity started and feeding back a result shaped like the system's, so the
 * activity's own result handling runs. In these checks, request code 101 marks the read request
 * and 102 the write request.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.daldario.monsterjurassiceffect.activity.MainActivity;
import com.daldario.monsterjurassiceffect.fragment.Frame;
import com.daldario.monsterjurassiceffect.fragment.Puzzle;
import com.daldario.monsterjurassiceffect.fragment.Quote;
import com.daldario.monsterjurassiceffect.fragment.Wall;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private AlertDialog exitDialog(MainActivity activity) {
        // Back is expected to open a dialog rather than finish, so the latest dialog is the exit
        // prompt.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity activity = Screens.main();
        // The negative button must close the dialog and leave the activity running; the positive
        // button below must finish it.
        exitDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());

        exitDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void bottomBarSwitchesScreensAndFollowsTheDestination() {
        MainActivity activity = Screens.main();
        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigatin_view);
        assertTrue(Screens.current(activity) instanceof Frame);
        // Frame is the start destination, and its bar item is checked from the start.
        assertEquals(R.id.frame, bar.getSelectedItemId());

        // Each tab id equals a destination id, which is how a bar tap resolves to its fragment.
        assertTrue(Screens.tab(activity, R.id.walls) instanceof Wall);
        assertTrue(Screens.tab(activity, R.id.puzzle) instanceof Puzzle);
        assertTrue(Screens.tab(activity, R.id.quote) instanceof Quote);
        assertTrue(Screens.tab(activity, R.id.frame) instanceof Frame);

        // A destination reached without the bar checks the bar's item
        NavController controller = Navigation.findNavController(activity, R.id.nav_fragment);
        // This navigates through the controller alone, without touching the bar; the bar's
        // selected item must follow anyway.
        controller.navigate(R.id.puzzle);
        Screens.idle();
        assertEquals(R.id.puzzle, bar.getSelectedItemId());
    }

    // Answers the oldest pending request as the system does when the user has chosen
    private void answer(MainActivity activity, String permission, int result) {
        // getNextStartedActivityForResult removes the oldest pending request, so each answer uses
        // up exactly one request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The names and results arrays line up index by index, here with one entry each.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{permission})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result}));
    }

    @Test
    public void readIsAskedAgainUntilRefusedForGoodThenWriteIsAsked() {
        MainActivity activity = Screens.main();
        ShadowActivity shadow = shadowOf(activity);
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        // One request at a time: read first, write waits for its answer
        assertEquals(101, shadow.getLastRequestedPermission().requestCode);

        // A rationale of true means the user can still be asked, so after a plain denial read is
        // requested again with code 101.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        answer(activity, read, PackageManager.PERMISSION_DENIED);
        ShadowActivity.PermissionsRequest again = shadow.getLastRequestedPermission();
        assertEquals(101, again.requestCode);
        assertEquals(read, again.requestedPermissions[0]);

        // Denied with "don't ask again": the system would deny at once, so read is not asked again
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(read, false);
        answer(activity, read, PackageManager.PERMISSION_DENIED);
        // Write is requested only after read has been given up.
        ShadowActivity.PermissionsRequest write = shadow.getLastRequestedPermission();
        assertEquals(102, write.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, write.requestedPermissions[0]);

        // After write is denied, no further request is made: the last request is the same object,
        // and no new for-result intent is pending.
        answer(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        assertSame(write, shadow.getLastRequestedPermission());
        assertEquals(null, shadow.getNextStartedActivityForResult());
    }

    @Test
    public void recreatingWhileReadIsAskedLeavesThatRequestPending() {
        // setup() leaves the first read prompt pending; the rationale flag is set before recreate
        // so the new activity sees it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        String read = Manifest.permission.READ_EXTERNAL_STORAGE;
        shadowOf(controller.get().getPackageManager()).setShouldShowRequestPermissionRationale(read, true);
        controller.recreate();
        // The new activity's request is cancelled at once, as the first prompt is still showing
        assertEquals(101, shadowOf(controller.get()).getLastRequestedPermission().requestCode);
        // The bar is still shown after recreation, so the pending request does not keep the main
        // screen from appearing.
        assertTrue(controller.get().findViewById(R.id.bottom_navigatin_view).isShown());
    }
}
