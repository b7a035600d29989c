/*
 * Holds layout ids for inflation, under field names that often differ from the layout's resource
 * name. Each value is read from the R class when this class is first initialized. Since no field
 * is final, any code may overwrite one, and every later reader then gets the new id. The fields up
 * to web_page are sorted in ASCII order, where uppercase letters come before lowercase ones; the
 * last four follow that run in a block of their own.
 */
package app.resources3;

/**
 * Resource ids named by the files that use them: each field holds the id of the resource of
 * the same name. Public, static and not final, as in the other id tables.
 */
public final class Layout {
    /**
     * A through O0 start with capital letters and so sort ahead of actionRow, since 'O' is 79 and
     * 'a' is 97 in ASCII; A holds the id of layout screen_detail.
     */
    public static int A = com.is.android.R.layout.screen_detail;
    public static int B = com.is.android.R.layout.scroll_content;
    public static int C0 = com.is.android.R.layout.web_page;
    public static int E0 = com.is.android.R.layout.title_row;
    public static int K = com.is.android.R.layout.scroll_form;
    public static int N = com.is.android.R.layout.compose_loading;
    public static int O = com.is.android.R.layout.compose_loading_alt;
    public static int O0 = com.is.android.R.layout.item_card;
    public static int actionRow = com.is.android.R.layout.action_row;
    /**
     * b sorts after actionRow and before barrier_text because a name that is a prefix of another
     * comes first.
     */
    public static int b = com.is.android.R.layout.scroll_card;
    public static int barrier_text = com.is.android.R.layout.barrier_text;
    public static int buttonImageText = com.is.android.R.layout.button_image_text;
    public static int card = com.is.android.R.layout.card;
    /**
     * Several pairs read alike but point to different layouts: cardItem holds card_item6 while
     * card_item holds card_item2, and cardPanel holds card_panel while card_panel holds
     * card_panel2.
     */
    public static int cardItem = com.is.android.R.layout.card_item6;
    public static int cardPanel = com.is.android.R.layout.card_panel;
    public static int cardScroll = com.is.android.R.layout.card_scroll;
    public static int card_guideline = com.is.android.R.layout.card_guideline;
    public static int card_item = com.is.android.R.layout.card_item2;
    public static int card_panel = com.is.android.R.layout.card_panel2;
    public static int constraint_scroll = com.is.android.R.layout.constraint_scroll;
    /**
     * d holds the id of list_screen, while the field list_screen further down holds recycler_list2
     * and listScreen holds list_screen2, so choose a field by the layout in its initializer.
     */
    public static int d = com.is.android.R.layout.list_screen;
    public static int detailPanel = com.is.android.R.layout.detail_panel;
    public static int detailScreen = com.is.android.R.layout.detail_screen2;
    public static int detail_card = com.is.android.R.layout.detail_card;
    public static int detail_screen = com.is.android.R.layout.detail_screen;
    public static int dialogSettings = com.is.android.R.layout.dialog_settings;
    public static int filterSheet = com.is.android.R.layout.filter_sheet;
    public static int filter_list = com.is.android.R.layout.filter_list;
    public static int form = com.is.android.R.layout.form;
    /**
     * fragment_radio_form holds radio_form and include_layout holds include, so these field names
     * carry text that the resource names lack.
     */
    public static int fragment_radio_form = com.is.android.R.layout.radio_form;
    public static int guided = com.is.android.R.layout.guided;
    public static int header = com.is.android.R.layout.header;
    public static int i0 = com.is.android.R.layout.recycler_list;
    public static int imageText = com.is.android.R.layout.image_text;
    public static int imageText2 = com.is.android.R.layout.image_text2;
    public static int include_layout = com.is.android.R.layout.include;
    public static int included_rows = com.is.android.R.layout.included_rows;
    public static int included_sections = com.is.android.R.layout.included_sections;
    public static int j = com.is.android.R.layout.item_header;
    public static int j0 = com.is.android.R.layout.guideline_card;
    public static int k0 = com.is.android.R.layout.badge_item;
    public static int list = com.is.android.R.layout.list;
    public static int listItem = com.is.android.R.layout.list_item;
    public static int listScreen = com.is.android.R.layout.list_screen2;
    public static int list_screen = com.is.android.R.layout.recycler_list2;
    public static int loading = com.is.android.R.layout.loading;
    public static int loadingHeader = com.is.android.R.layout.loading_header;
    public static int loading_detail = com.is.android.R.layout.loading_detail;
    public static int loading_list = com.is.android.R.layout.loading_list;
    public static int n = com.is.android.R.layout.detail_scroll;
    public static int panel = com.is.android.R.layout.panel;
    public static int progress_screen = com.is.android.R.layout.progress_screen;
    public static int q = com.is.android.R.layout.detail_panel2;
    public static int r = com.is.android.R.layout.label_image;
    public static int radioItem = com.is.android.R.layout.radio_item;
    public static int radio_option = com.is.android.R.layout.radio_option;
    public static int scrollButtonCard = com.is.android.R.layout.scroll_button_card;
    /**
     * scrollCard, scroll_card and b hold three different layouts: scroll_card2, scroll_card3 and
     * scroll_card.
     */
    public static int scrollCard = com.is.android.R.layout.scroll_card2;
    public static int scrollCardList = com.is.android.R.layout.scroll_card_list;
    public static int scrollCompose = com.is.android.R.layout.scroll_compose;
    /**
     * scrollContent holds scroll_content2 and scroll_content holds scroll_content3; the plain
     * scroll_content layout is reached through B.
     */
    public static int scrollContent = com.is.android.R.layout.scroll_content2;
    public static int scrollDetail = com.is.android.R.layout.scroll_detail2;
    public static int scrollSpinner = com.is.android.R.layout.scroll_spinner;
    public static int scroll_card = com.is.android.R.layout.scroll_card3;
    public static int scroll_content = com.is.android.R.layout.scroll_content3;
    /**
     * scroll_form holds scroll_form3, while K holds scroll_form.
     */
    public static int scroll_form = com.is.android.R.layout.scroll_form3;
    public static int scroll_list = com.is.android.R.layout.scroll_list;
    public static int simple = com.is.android.R.layout.simple;
    public static int singleText = com.is.android.R.layout.single_text;
    public static int spinner_list = com.is.android.R.layout.spinner_list2;
    public static int spinner_scroll = com.is.android.R.layout.spinner_scroll;
    public static int t0 = com.is.android.R.layout.panel_action;
    public static int tabs = com.is.android.R.layout.tabs;
    public static int textImage = com.is.android.R.layout.text_image;
    public static int text_row = com.is.android.R.layout.text_row;
    public static int thumbCard = com.is.android.R.layout.thumb_card;
    public static int toggle_list = com.is.android.R.layout.toggle_list;
    public static int two_text = com.is.android.R.layout.two_text;
    /**
     * The web fields differ in layout: web holds web, webPage holds web_page3 and web_page holds
     * web_page2, while C0 holds web_page itself.
     */
    public static int web = com.is.android.R.layout.web;
    public static int webPage = com.is.android.R.layout.web_page3;
    public static int web_page = com.is.android.R.layout.web_page2;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int barrier_row = com.is.android.R.layout.barrier_row;
    /**
     * item_detail and scroll_detail hold the layouts of those exact names, whereas scrollDetail
     * above holds scroll_detail2.
     */
    public static int item_detail = com.is.android.R.layout.item_detail;
    public static int scroll_detail = com.is.android.R.layout.scroll_detail;
    public static int text_sections = com.is.android.R.layout.text_sections;
}
