/*
 * Holds integer resource ids in public static fields, so other code can read them by field name
 * instead of by literal. The lettered block stores fixed numbers. The block below takes its values
 * from the app's generated R class, so those values follow each resource build while the literals
 * stay as written. No field is final, so any code can reassign one, and every later reader then
 * sees the new value.
 */
package app.resources6;

public final class DrawableIds {
    public static int drawableIdA = 2131558429;

    public static int drawableIdB = 2131558431;

    public static int drawableIdC = 2131558484;

    public static int drawableIdD = 2131558485;

    public static int drawableIdE = 2131558854;

    public static int drawableIdF = 2131558855;

    public static int drawableIdG = 2131558856;

    public static int drawableIdH = 2131558857;

    public static int drawableIdI = 2131558858;

    public static int drawableIdJ = 2131558859;

    public static int drawableIdK = 2131558906;

    public static int drawableIdL = 2131560155;

    // Ids named by the files that use this table, each the id of the resource of the same name.
    public static int button = com.is.android.R.layout.button;
    public static int detailSheet = com.is.android.R.layout.detail_sheet;
    public static int itemCard = com.is.android.R.layout.item_card;
    public static int itemFooter = com.is.android.R.layout.item_footer;
    public static int itemHeader = com.is.android.R.layout.item_header;
    public static int itemRow = com.is.android.R.layout.item_row;
    public static int loadingView = com.is.android.R.layout.loading_view;
    public static int recyclerScreen = com.is.android.R.layout.recycler_screen;
    public static int text = com.is.android.R.layout.text;
    public static int transportCard = com.is.android.R.layout.transport_card;
}
