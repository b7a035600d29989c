/*
 * Gives code that refers to view ids by these field names the ids from the generated R.id class,
 * copied when the class is first initialized. Because the fields are not final, none is a
 * compile-time constant, so each is read at run time and can't serve as a switch case label.
 */
package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class IdRes {
    /**
     * Fields run in ASCII order of name. A resource renamed or removed makes its initializer fail
     * to compile, while renaming only a field leaves the resource unchanged.
     */
    public static int card_badge = com.is.android.R.id.card_badge;
    public static int card_bottom_barrier = com.is.android.R.id.card_bottom_barrier;
    public static int card_caption = com.is.android.R.id.card_caption;
    public static int card_divider = com.is.android.R.id.card_divider;
    public static int card_footer = com.is.android.R.id.card_footer;
    public static int card_headline = com.is.android.R.id.card_headline;
    public static int card_image = com.is.android.R.id.card_image;
    public static int card_subtitle = com.is.android.R.id.card_subtitle;
    public static int card_title = com.is.android.R.id.card_title;
    public static int card_top_barrier = com.is.android.R.id.card_top_barrier;
    public static int item_icon = com.is.android.R.id.item_icon;
    public static int item_thumbnail = com.is.android.R.id.item_thumbnail;
    public static int label = com.is.android.R.id.label;
    public static int linear_list = com.is.android.R.id.linear_list;
    public static int linear_row_button = com.is.android.R.id.linear_row_button;
    public static int linear_row_caption = com.is.android.R.id.linear_row_caption;
    public static int linear_row_divider = com.is.android.R.id.linear_row_divider;
    public static int linear_row_icon = com.is.android.R.id.linear_row_icon;
    public static int linear_row_spacer = com.is.android.R.id.linear_row_spacer;
    public static int linear_row_subtitle = com.is.android.R.id.linear_row_subtitle;
    public static int linear_row_title = com.is.android.R.id.linear_row_title;
    public static int list_content_group = com.is.android.R.id.list_content_group;
    public static int list_icon = com.is.android.R.id.list_icon;
    public static int list_progress = com.is.android.R.id.list_progress;
    public static int list_recycler = com.is.android.R.id.list_recycler;
    public static int list_title = com.is.android.R.id.list_title;
    /**
     * This is the view id R.id.recycler_list, not LayoutRes.recycler_list, which holds the layout
     * R.layout.recycler_list under the same name.
     */
    public static int recycler_list = com.is.android.R.id.recycler_list;
    /**
     * Field names copy the resource names exactly, so the row_ and linear_row_ groups are separate
     * ids even where their suffixes match, as with row_icon and linear_row_icon.
     */
    public static int row_action_button = com.is.android.R.id.row_action_button;
    public static int row_icon = com.is.android.R.id.row_icon;
    public static int row_subtitle = com.is.android.R.id.row_subtitle;
    public static int row_title = com.is.android.R.id.row_title;
}
