/*
 * Click handler for a wallpaper thumbnail that shows the adapter's ad helper and then opens the
 * full-screen activity at the clicked position. The bitmap list is passed through the application
 * object's cachedItems rather than the intent. Both branches start the same activity; only the
 * ready branch also clears the application's ready flag.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import com.daldario.monsterjurassiceffect.activity.FullsceenActivity;

public class WallpaperClickListener implements View.OnClickListener {
  public final WallpaperAdapter adapter;
  public final int position;
  
  public WallpaperClickListener(WallpaperAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  public void onClick(View view) {
    // The ad is shown before any check, so it runs on every click whether or not the flag is set.
    this.adapter.adHelper.show();
    if (this.adapter.app.ready) {
      Intent intent = new Intent(this.adapter.context, FullsceenActivity.class);
      this.adapter.app.cachedItems = this.adapter.bitmaps;
      intent.putExtra("position", this.position);
      intent.putExtra("from", "all");
      // This second put replaces the first, so the activity receives "from" as "cat".
      intent.putExtra("from", "cat");
      this.adapter.context.startActivity(intent);
      // Clearing the flag after starting the activity means the next click takes the second branch
      // until something sets it again.
      this.adapter.app.ready = false;
      return;
    } 
    Intent intent = new Intent(this.adapter.context, FullsceenActivity.class);
    this.adapter.app.cachedItems = this.adapter.bitmaps;
    intent.putExtra("position", this.position);
    intent.putExtra("from", "all");
    intent.putExtra("from", "cat");
    this.adapter.context.startActivity(intent);
  }
}
