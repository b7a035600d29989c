package res;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Layouts {
    public static int cardItem = com.is.android.R.layout.card_item;
    public static int cardList = com.is.android.R.layout.card_list;
    public static int fragmentSearch = com.is.android.R.layout.fragment_search;
    public static int inputDialog = com.is.android.R.layout.input_dialog;
    public static int itemDetail = com.is.android.R.layout.item_detail;
    public static int itemHeader = com.is.android.R.layout.item_header;
    public static int itemLabel = com.is.android.R.layout.item_label;
    public static int itemLineInfo = com.is.android.R.layout.item_line_info;
    public static int itemSummary = com.is.android.R.layout.item_summary;
    public static int profileScroll = com.is.android.R.layout.profile_scroll;
    public static int refreshList = com.is.android.R.layout.refresh_list;
    public static int screenList = com.is.android.R.layout.screen_list;
    public static int screenMain = com.is.android.R.layout.screen_main;
    public static int screenSearch = com.is.android.R.layout.screen_search;
    public static int screenTabs = com.is.android.R.layout.screen_tabs;
    public static int scrollList = com.is.android.R.layout.scroll_list;
    public static int search = com.is.android.R.layout.search;
    public static int textView = com.is.android.R.layout.text_view;
}
