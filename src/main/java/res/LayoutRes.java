package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class LayoutRes {
    public static int button_row = com.is.android.R.layout.button_row;
    public static int card = com.is.android.R.layout.card;
    public static int card_compact = com.is.android.R.layout.card_compact;
    public static int card_extended = com.is.android.R.layout.card_extended;
    public static int card_variant = com.is.android.R.layout.card_variant;
    public static int linear_row = com.is.android.R.layout.linear_row;
    public static int list = com.is.android.R.layout.list;
    public static int list_fragment = com.is.android.R.layout.list_fragment;
    public static int recycler_list = com.is.android.R.layout.recycler_list;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int image_item = com.is.android.R.layout.image_item;
    public static int image_text_item = com.is.android.R.layout.image_text_item;
}
