/*
 * Connects bottom-bar taps to the Navigation component. A tapped menu item is passed to
 * NavigationUI.onNavDestinationSelected, which navigates to the destination whose id matches the
 * item's id.
 */
package navigation;

import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

// Navigates to the destination of the selected bottom-bar item
public class NavigationSelectListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final NavController navController;

    public NavigationSelectListener(NavController navController) {
        this.navController = navController;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The bar shows the item as selected only when this returns true, and it returns false
        // when navigation to that id fails.
        return NavigationUI.onNavDestinationSelected(item, navController);
    }
}
