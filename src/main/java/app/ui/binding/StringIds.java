package app.ui.binding;

/**
 * Layout ids of the bindings in this package, under the holder name they use: each field holds the
 * id of the layout the binding inflates. Public, static and not final, as in the other id tables.
 */
public final class StringIds {
    public static int actionRow = com.is.android.R.layout.action_row;
    public static int cardInfoLayout = com.is.android.R.layout.card_info;
    public static int fabMenuLayout = com.is.android.R.layout.fab_menu;
    public static int frameTextLayout = com.is.android.R.layout.frame_text;
    public static int header = com.is.android.R.layout.header;
    public static int iconRow = com.is.android.R.layout.icon_row;
    public static int imageTextLayout = com.is.android.R.layout.image_text;
    public static int linearContainer = com.is.android.R.layout.linear_container;
    public static int linearImageLayout = com.is.android.R.layout.linear_image;
    public static int linearTextImageLayout = com.is.android.R.layout.linear_text_image;
    public static int listFooter = com.is.android.R.layout.list_footer;
    public static int listScreen = com.is.android.R.layout.list_screen;
    public static int productItem = com.is.android.R.layout.product_item;
    public static int recyclerList = com.is.android.R.layout.recycler_list;
    public static int recyclerRefreshLayout = com.is.android.R.layout.recycler_refresh;
    public static int resultDetail = com.is.android.R.layout.result_detail;
    public static int scrollDisruptionsLayout = com.is.android.R.layout.scroll_disruptions;
    public static int stopPointDetailLayout = com.is.android.R.layout.stop_point_detail;
    public static int textViewLayout = com.is.android.R.layout.text_view;

    private StringIds() {
    }
}
