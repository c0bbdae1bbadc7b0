/*
 * Click handler for one quote card: it copies the bound quote's text to the system clipboard and
 * shows a long toast with that text. The adapter supplies the Context used for both the clipboard
 * service and the toast.
 */
package app.gallery;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import model.Quote;

public class CopyQuoteListener implements View.OnClickListener {
  public final QuoteAdapter adapter;
  
  /**
   * Captured at bind time, so the copied text is the quote that was shown when the listener was
   * set.
   */
  public final Quote quote;
  
  public CopyQuoteListener(QuoteAdapter adapter, Quote quote) {
    this.adapter = adapter;
    this.quote = quote;
  }
  
  @Override
  public void onClick(View view) {
    // The toast is shown before the clip is set.
    ClipboardManager clipboardManager = (ClipboardManager)this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
    // The clip's label is the fixed text "Quote Copied"; only the quote text itself is placed on
    // the clipboard.
    ClipData clipData = ClipData.newPlainText("Quote Copied", this.quote.text);
    Toast.makeText(this.adapter.context, "Quote Copied :" + this.quote.text, Toast.LENGTH_LONG).show();
    clipboardManager.setPrimaryClip(clipData);
  }
}
