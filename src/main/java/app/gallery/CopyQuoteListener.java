package app.gallery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import app.fragmentutil.StringBuilders;

import model.Quote;

public class CopyQuoteListener implements View.OnClickListener {
  public final QuoteAdapter adapter;
  
  public final Quote quote;
  
  public CopyQuoteListener(QuoteAdapter adapter, Quote quote) {
    this.adapter = adapter;
    this.quote = quote;
  }
  
  @Override
  public void onClick(View view) {
    // "clipboard" is Context.CLIPBOARD_SERVICE. The toast uses duration 1, Toast.LENGTH_LONG, and
    // is shown before the clip is set.
    ClipboardManager clipboardManager = (ClipboardManager)this.adapter.context.getSystemService("clipboard");
    ClipData clipData = ClipData.newPlainText("Quote Copied", this.quote.text);
    Toast.makeText(this.adapter.context, StringBuilders.builderOf("Quote Copied :").append(this.quote.text).toString(), 1).show();
    clipboardManager.setPrimaryClip(clipData);
  }
}
