/*
 * Checks the wallpaper screen: its five tabs are named after the folders under the category
 * assets, a tab's grid holds one decoded bitmap per image in its folder, and tapping an image
 * opens the full-screen viewer at that image. The grid's bitmap list reaches the viewer through
 * the application's cachedItems, while the intent carries only the position. A second test lays
 * extra folders over the assets to show grids for a folder with two images and one with none.
 */
package com.daldario.monsterjurassiceffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragments.CategoryBlurFragment0;
import app.fragments.CategoryBlurFragment1;

import com.daldario.monsterjurassiceffect.activity.FullsceenActivity;
import com.daldario.monsterjurassiceffect.activity.MainActivity;
import com.daldario.monsterjurassiceffect.fragment.Wall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class WallTest {

    @Test
    public void tabsShowTheCategoriesAndATapOpensTheFullScreenViewer() throws Exception {
        MainActivity main = Screens.main();
        Wall wall = (Wall) Screens.tab(main, R.id.walls);
        String[] categories = main.getAssets().list("category");
        PagerAdapter tabs = wall.pager.getAdapter();
        Screens.assertFiveTabsNamed(categories, tabs);

        CategoryBlurFragment0 grid = (CategoryBlurFragment0) ((Wall.WallPagerAdapter) tabs).getItem(0);
        String[] images = main.getAssets().list("category/" + categories[0]);
        // One grid cell per file in the first category folder.
        assertEquals(images.length, grid.recyclerView.getAdapter().getItemCount());
        Bitmap fourth = BitmapFactory.decodeStream(main.getAssets().open("category/" + categories[0] + "/" + images[3]));
        // sameAs compares pixels, so grid entry 3 must be the fourth file as listed.
        assertTrue(fourth.sameAs((Bitmap) grid.bitmaps.get(3)));

        // Tapping cell 3 starts the viewer; Robolectric records the intent instead of launching
        // it.
        grid.recyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FullsceenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("position", -1));
        DaldarioApplication app = (DaldarioApplication) main.getApplication();
        // The very same list object is held by the application.
        assertSame(grid.bitmaps, app.cachedItems);

        // The viewer is started by hand with the recorded intent.
        FullsceenActivity viewer = Robolectric.buildActivity(FullsceenActivity.class, intent).setup().get();
        Screens.idle();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(images.length, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        ImageView shown = null;
        // The pager keeps only pages near the current one as children, so each is checked for the
        // same bitmap object as grid entry 3.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = pager.getChildAt(i).findViewById(R.id.ivFullScreen);
            if (((BitmapDrawable) page.getDrawable()).getBitmap() == grid.bitmaps.get(3)) {
                shown = page;
            }
        }
        assertTrue(shown != null && shown.isShown());
    }

    @Test
    public void aCategoryWithFewerThanNineImagesStillOpens() throws Exception {
        String[] categories = RuntimeEnvironment.getApplication().getAssets().list("category");
        // One real image's bytes are reused for every overlaid file.
        byte[] png = RuntimeEnvironment.getApplication().getAssets().open("category/" + categories[0] + "/01.png").readAllBytes();
        // Listed first and second: two images, and one folder that no image can be read from
        Map<String, byte[]> files = new TreeMap<>();
        files.put("category/Afew/01.png", png);
        files.put("category/Afew/02.png", png);
        // This folder has an image only inside a subfolder, so none sits directly in it.
        files.put("category/Anone/sub/01.png", png);

        CategoryBlurFragment0 few = new CategoryBlurFragment0();
        Screens.showWithAssets(files, few);
        // The listing must put Afew first, which this checks, so that the first grid reads it.
        assertEquals("Afew", few.getContext().getAssets().list("category")[0]);
        assertEquals(2, few.recyclerView.getAdapter().getItemCount());
        // With only two images the grid still fills and the fragment's image view still gets a
        // drawable.
        assertNotNull(few.imageView.getDrawable());

        CategoryBlurFragment1 none = new CategoryBlurFragment1();
        Screens.showWithAssets(files, none);
        // The second grid reads Anone, which gives no bitmaps, yet its view still reaches the
        // window.
        assertEquals(0, none.recyclerView.getAdapter().getItemCount());
        assertTrue(none.getView().isAttachedToWindow());
    }
}
