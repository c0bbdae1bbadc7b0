package app.items;

/**
 * An empty list item of the given size in pixels.
 */
public class SpacerItem {
    public final int size;

    public SpacerItem(int size) {
        this.size = size;
    }
}
