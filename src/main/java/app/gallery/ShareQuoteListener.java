package app.gallery;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import java.io.OutputStream;

public class ShareQuoteListener implements View.OnClickListener {
  public final QuoteAdapter adapter;
  
  public final QuoteAdapter.QuoteViewHolder holder;
  
  public ShareQuoteListener(QuoteAdapter adapter, QuoteAdapter.QuoteViewHolder holder) {
    this.adapter = adapter;
    this.holder = holder;
  }
  
  @Override
  public void onClick(View view) {
    // The drawing cache lets the quote layout be captured as a bitmap. It is turned off again
    // after the chooser starts, or when the image could not be saved.
    this.holder.layout.setDrawingCacheEnabled(true);
    Bitmap bitmap = this.holder.layout.getDrawingCache();
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("image/jpeg");
    ContentValues contentValues = new ContentValues();
    contentValues.put(MediaStore.MediaColumns.TITLE, "title");
    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
    // The image goes into shared external media through MediaStore, and the returned URI becomes
    // the share stream.
    Uri uri = this.adapter.context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    Log.e("URIIIII", "" + uri);
    try (OutputStream outputStream = this.adapter.context.getContentResolver().openOutputStream(uri)) {
      // 100 is the highest JPEG quality.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
    } catch (Exception exception) {
      System.err.println(exception.toString());
      // No image was saved, so there is nothing to share
      this.holder.layout.setDrawingCacheEnabled(false);
      return;
    } 
    intent.putExtra(Intent.EXTRA_STREAM, uri);
    this.adapter.context.startActivity(Intent.createChooser(intent, "Share Quote to"));
    this.holder.layout.setDrawingCacheEnabled(false);
  }
}
