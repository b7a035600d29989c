/*
 * Holds the com.is.android layout ids as static int fields. Each field is set from
 * com.is.android.R.layout when the class is first used. Its name is the camelCase form of the
 * snake_case resource name, for example cardList for card_list.
 */
package app.maas.booking;

/**
 * Layouts that the view bindings inflate.
 */
public final class LayoutIds {

    public static int cardList = com.is.android.R.layout.card_list;
    public static int guidelineText = com.is.android.R.layout.guideline_text;
    public static int progressButton = com.is.android.R.layout.progress_button;
    public static int scrollWeb = com.is.android.R.layout.scroll_web;
    public static int textInputForm = com.is.android.R.layout.text_input_form;
    public static int textPair = com.is.android.R.layout.text_pair;
    public static int twoText = com.is.android.R.layout.two_text;
    public static int webRefresh = com.is.android.R.layout.web_refresh;
}
