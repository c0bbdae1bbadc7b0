package model;

import android.graphics.Bitmap;

/**
 * One quote of a quote.json, with the background image it is shown on.
 */
public class Quote {
    public String text;
    public String author;
    public Bitmap bitmap;

    public Quote(String text, String author, Bitmap bitmap) {
        this.text = text;
        this.author = author;
        this.bitmap = bitmap;
    }
}
