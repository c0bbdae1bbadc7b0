/*
 * RecyclerView adapter that shows a list of quotes as cards with a background image, text and
 * author. onCreateViewHolder inflates a card and caches its child views in a QuoteViewHolder;
 * onBindViewHolder fills those views from the Quote at the position and attaches fresh copy and
 * share listeners. Those listeners reach back through this adapter for its Context, so the
 * adapter's context must stay set while cards can be clicked.
 */
package app.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldario.monsterjurassiceffect.R;

import model.Quote;

import java.util.List;

public class QuoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  public Context context;
  
  /**
   * Every entry must be a Quote, as binding casts it without a check; the list is held by
   * reference.
   */
  public List<Object> quotes;
  
  public QuoteAdapter(List<Object> quotes, Context context) {
    this.quotes = quotes;
    this.context = context;
  }
  
  @Override
  public int getItemCount() {
    return this.quotes.size();
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever returns QuoteViewHolder instances.
    QuoteViewHolder quoteViewHolder = (QuoteViewHolder)holder;
    Quote quote = (Quote)this.quotes.get(position);
    quoteViewHolder.background.setImageBitmap(quote.bitmap);
    quoteViewHolder.quoteText.setText(quote.text);
    quoteViewHolder.authorText.setText(quote.author);
    // New listeners are made on each bind, replacing those from the holder's previous item; the
    // copy listener keeps the quote itself.
    quoteViewHolder.copyButton.setOnClickListener(new CopyQuoteListener(this, quote));
    // The share listener keeps the holder rather than the quote, so it captures whatever the
    // holder's layout shows when clicked.
    quoteViewHolder.shareButton.setOnClickListener(new ShareQuoteListener(this, quoteViewHolder));
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quote, parent, false);
    return new QuoteViewHolder(view);
  }
  
  /**
   * Inner, not static, so each holder keeps a reference to its adapter; the child views are looked
   * up once per inflated card.
   */
  public class QuoteViewHolder extends RecyclerView.ViewHolder {
    public ImageView background;
    
    public ImageView copyButton;
    
    public TextView authorText;
    
    public TextView quoteText;
    
    public RelativeLayout layout;
    
    public ImageView shareButton;
    
    public QuoteViewHolder(View itemView) {
      super(itemView);
      this.background = itemView.findViewById(R.id.ivBg);
      this.quoteText = itemView.findViewById(R.id.tvQuote);
      this.authorText = itemView.findViewById(R.id.tvAuthor);
      this.copyButton = itemView.findViewById(R.id.ivCopy);
      this.shareButton = itemView.findViewById(R.id.ivShare);
      this.layout = itemView.findViewById(R.id.relativeLayout);
    }
  }
}
