package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daldario.monsterjurassiceffect.R;
import com.github.chrisbanes.photoview.PhotoView;

import pager.PageAdapter;

import java.util.List;

public class FullscreenPagerAdapter extends PageAdapter {
  public Context context;
  
  public List<Object> images;
  
  public FullscreenPagerAdapter(Context context, List<Object> images) {
    this.context = context;
    this.images = images;
  }
  
  @Override
  public void removePage(ViewGroup container, int position, Object page) {
    // page is the ViewGroup that createPage returned, so the cast holds.
    container.removeView((View)page);
  }
  
  @Override
  public int getPageCount() {
    return this.images.size();
  }
  
  @Override
  public Object createPage(ViewGroup container, int position) {
    LayoutInflater layoutInflater = LayoutInflater.from(this.context);
    ViewGroup viewGroup = (ViewGroup)layoutInflater.inflate(R.layout.item_fullscreen, container, false);
    PhotoView photoView = viewGroup.findViewById(R.id.ivFullScreen);
    photoView.setImageBitmap((Bitmap)this.images.get(position));
    // CENTER_CROP fills the page and crops whatever overflows.
    photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    // The inflated view is both added to the container and returned as the page key, which
    // isPageView then matches by equals.
    container.addView(viewGroup, 0);
    return viewGroup;
  }
  
  @Override
  public boolean isPageView(View view, Object page) {
    return view.equals(page);
  }
  
  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {}
  
  @Override
  public Parcelable saveState() {
    return null;
  }
}
