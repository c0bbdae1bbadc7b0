package com.daldario.monsterjurassiceffect.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;

import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.daldario.monsterjurassiceffect.DaldarioApplication;
import com.daldario.monsterjurassiceffect.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.startapp.sdk.ads.banner.Banner;

import androidx.appcompat.app.AppCompatActivity;

import navigation.NavigationSelectListener;
import navigation.NavigationViewUpdater;

import java.lang.ref.WeakReference;

public class MainActivity extends AppCompatActivity {

    /**
     * Back never closes the activity directly. Only "Yes" in the dialog calls finish(), and
     * "Later" just dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(MainActivity.this)
                .setTitle("EXIT APP?")
                .setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Only request code 101 (read) is handled here. It asks again while read access is denied and
     * the system would still show the prompt; once read is settled, write (102) is asked, as only
     * one request may be pending at a time. Code 102 (write) is never asked again.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // No results: the request was cancelled because an earlier one, asked before the activity
        // was recreated, is still showing. Its answer comes later.
        if (grantResults.length == 0) {
            return;
        }
        // Ask again while read access is still denied and not refused for good
        if (requestCode == 101
                && PermissionChecker.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED
                && ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    101);
        } else if (requestCode == 101
                && PermissionChecker.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    102);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // App reference
        final DaldarioApplication app = (DaldarioApplication) getApplicationContext();

        // Start App Banner
        FrameLayout adViewContainer = findViewById(R.id.adViewContainer);
        Banner startAppBanner = new Banner(this);

        // layoutParams indicate how to layout the banner inside its parent FrameLayout
        RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // Add the banner to the FrameLayout
        adViewContainer.addView(startAppBanner, bannerParameters);

        DaldarioApplication application = (DaldarioApplication) getApplication();

        // Read and write are requested separately, with codes 101 and 102, so the user may see two
        // prompts one after the other. While read is asked, write waits for its result.
        int hasReadPermission = PermissionChecker.checkSelfPermission(
                MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        // If don't have permission so prompt the user.
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    MainActivity.this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    101
            );
        }

        // If don't have permission so prompt the user.
        int hasWritePermission = PermissionChecker.checkSelfPermission(
                MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        if (hasReadPermission == PackageManager.PERMISSION_GRANTED
                && hasWritePermission != PackageManager.PERMISSION_GRANTED) {

            // request permission.
            ActivityCompat.requestPermissions(
                    MainActivity.this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE

                    },
                    102
            );
        }



        BottomNavigationView navView = findViewById(R.id.bottom_navigatin_view);

        // Look up the navigation host view and its controller
        View navHost;
        // requireViewById exists only from API 28. Older versions look the view up by hand and
        // throw when it is missing, so both paths fail the same way.
        if (Build.VERSION.SDK_INT >= 28) {
            navHost = requireViewById(R.id.nav_fragment);
        } else {
            navHost = findViewById(R.id.nav_fragment);
            if (navHost == null) {
                throw new IllegalArgumentException("ID does not reference a View inside this Activity");
            }
        }
        NavController navController = Navigation.findNavController(navHost);
        // Without a controller the activity fails here, before the bottom bar gets a selection
        // listener.
        if (navController == null) {
            throw new IllegalStateException("Activity " + this + " does not have a NavController set on " + R.id.nav_fragment);
        }
        new AppBarConfiguration.Builder(R.id.frame, R.id.walls, R.id.puzzle, R.id.quote).build();
        navView.setOnNavigationItemSelectedListener(new NavigationSelectListener(navController));

        // Keep the BottomNavigationView's checked item in sync with the current destination
        final WeakReference<BottomNavigationView> weakReference = new WeakReference<>(navView);

        NavigationViewUpdater listener = new NavigationViewUpdater(weakReference, navController);

        // The emptiness check keeps peekLast from running with no entry. When the back stack has
        // entries, the last NavBackStackEntry is applied to the bar at once.
        if (!navController.getBackStack().isEmpty()) {
            NavBackStackEntry graphNavigatorState = navController.getBackStack().peekLast();
            listener.onDestinationChanged(navController, graphNavigatorState.getDestination(), graphNavigatorState.getArguments());
        }
        navController.addOnDestinationChangedListener(listener);
    }


}
