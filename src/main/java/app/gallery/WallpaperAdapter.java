/*
 * RecyclerView adapter that shows a list of wallpaper bitmaps as rounded thumbnails. Each bind
 * sets the bitmap and a WallpaperClickListener holding the adapter and position.
 * onCreateViewHolder also fills the app and adHelper fields that the listener later reads, so
 * these stay null until the first holder is created.
 */
package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.daldario.monsterjurassiceffect.DaldarioApplication;
import com.daldario.monsterjurassiceffect.R;
import com.makeramen.roundedimageview.RoundedImageView;

import ads.AdBannerHelper;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public DaldarioApplication app;
  
  public AdBannerHelper adHelper;
  
  /**
   * Every entry must be a Bitmap; the listener hands this same list to the application object.
   */
  public List<Object> bitmaps;
  
  public Context context;
  
  public WallpaperAdapter(Context context, List<Object> bitmaps) {
    this.context = context;
    this.bitmaps = bitmaps;
  }
  
  @Override
  public int getItemCount() {
    return this.bitmaps.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ((WallpaperViewHolder)holder).image.setImageBitmap((Bitmap)this.bitmaps.get(position));
    ((WallpaperViewHolder)holder).image.setOnClickListener(new WallpaperClickListener(this, position));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpapers, parent, false);
    // Each new holder replaces the app and adHelper fields; the banner helper is created and
    // loaded again each time, and clicks use the newest one.
    this.app = (DaldarioApplication)this.context.getApplicationContext();
      this.adHelper = new AdBannerHelper(this.context);
      this.adHelper.load();
    return new WallpaperViewHolder(view);
  }
  
  public class WallpaperViewHolder extends RecyclerView.ViewHolder {
    public RoundedImageView image;
    
    public WallpaperViewHolder(View itemView) {
      super(itemView);
      this.image = itemView.findViewById(R.id.ivFeature);
    }
  }
}
