package app.types;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items that share one view type.
 */
public class ItemTypeList {
    public final int type;
    public final List<Object> items = new ArrayList<>();

    public ItemTypeList(int type) {
        this.type = type;
    }
}
