/*
 * Pager adapter that shows a list of bitmaps full screen, one zoomable PhotoView page per list
 * entry. instantiateItem inflates a page, fills it from the list by position and adds it to the
 * container; the same view object is the page key that isViewFromObject and destroyItem receive
 * back. No pager state is saved or restored, since saveState returns null and restoreState does
 * nothing.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldario.monsterjurassiceffect.R;
import androidx.viewpager.widget.PagerAdapter;

import uk.co.senab.photoview.PhotoView;

import java.util.List;

public class FullscreenPagerAdapter extends PagerAdapter {
  public Context context;
  
  /**
   * Every entry must be a Bitmap, since pages cast it without checking; the list is held by
   * reference, not copied.
   */
  public List<Object> images;
  
  public FullscreenPagerAdapter(Context context, List<Object> images) {
    this.context = context;
    this.images = images;
  }
  
  @Override
  public void destroyItem(ViewGroup container, int position, Object page) {
    // page is the ViewGroup that instantiateItem returned, so the cast holds.
    container.removeView((View)page);
  }
  
  @Override
  public int getCount() {
    return this.images.size();
  }
  
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    LayoutInflater layoutInflater = LayoutInflater.from(this.context);
    // attachToRoot is false because the view is added to the container explicitly a few lines
    // below.
    ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(R.layout.item_fullscreen, container, false);
    PhotoView photoView = viewGroup.findViewById(R.id.ivFullScreen);
    photoView.setImageBitmap((Bitmap)this.images.get(position));
    // CENTER_CROP fills the page and may cut the image's edges until the user zooms.
    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The inflated view is both added to the container and returned as the page key, which
    // isViewFromObject then matches by equals.
    container.addView(viewGroup, 0);
    return viewGroup;
  }
  
  @Override
  public boolean isViewFromObject(View view, Object page) {
    return view.equals(page);
  }
  
  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {}
  
  @Override
  public Parcelable saveState() {
    // Returning null means the pager keeps nothing of this adapter across configuration changes.
    return null;
  }
}
