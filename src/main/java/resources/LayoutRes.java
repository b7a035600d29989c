package resources;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class LayoutRes {
    public static int card_button = com.is.android.R.layout.card_button;
    public static int card_detail = com.is.android.R.layout.card_detail;
    public static int card_group = com.is.android.R.layout.card_group;
    public static int card_info = com.is.android.R.layout.card_info;
    public static int card_mode = com.is.android.R.layout.card_mode;
    public static int card_two_button = com.is.android.R.layout.card_two_button;
    public static int constraint_image = com.is.android.R.layout.constraint_image;
    public static int detail_card = com.is.android.R.layout.detail_card;
    public static int fab_menu = com.is.android.R.layout.fab_menu;
    public static int image_spacer = com.is.android.R.layout.image_spacer;
    public static int image_text = com.is.android.R.layout.image_text;
    public static int linear_image = com.is.android.R.layout.linear_image;
    public static int linear_layouts = com.is.android.R.layout.linear_layouts;
    public static int linear_text = com.is.android.R.layout.linear_text;
    public static int map_fragment = com.is.android.R.layout.map_fragment;
    public static int recycler_divider = com.is.android.R.layout.recycler_divider;
    public static int summary_card = com.is.android.R.layout.summary_card;
    public static int text_recycler = com.is.android.R.layout.text_recycler;
    public static int text_view = com.is.android.R.layout.text_view;
}
