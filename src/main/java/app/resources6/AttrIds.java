package app.resources6;

public final class AttrIds {
    /**
     * attrSetA holds one element and attrSetC holds two. Writes to their elements are shared by
     * all readers.
     */
    public static int[] attrSetA = {
        2130969610
    };

    public static int attrSetB = 0;

    public static int[] attrSetC = {
        2130968718, 2130969291
    };

    public static int attrSetD = 0;

    public static int attrSetE = 1;

    // The ModeIconView styleable and the index of its mode attribute, read by ModeView.
    public static int[] ModeIconView = com.is.android.R.styleable.ModeIconView;

    public static int modeAttr = com.is.android.R.styleable.ModeIconView_mode;
}
