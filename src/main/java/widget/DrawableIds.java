/*
 * Static holders for ten drawable resource ids read from R, one per icon. The fields are not
 * final, so any code can reassign them.
 */
package widget;

/**
 * Drawable resource ids.
 */
public final class DrawableIds {
    /**
     * Each field takes its value from R when DrawableIds is initialized.
     */
    public static int iconBack = R.drawable.ic_back;
    public static int iconCheck = R.drawable.ic_check;
    public static int iconClose = R.drawable.ic_close;
    public static int iconHome = R.drawable.ic_home;
    public static int iconInfo = R.drawable.ic_info;
    public static int iconMenu = R.drawable.ic_menu;
    public static int iconRefresh = R.drawable.ic_refresh;
    public static int iconSearch = R.drawable.ic_search;
    public static int iconShare = R.drawable.ic_share;
    public static int iconWarning = R.drawable.ic_warning;
}
