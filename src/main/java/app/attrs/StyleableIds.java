/*
 * Static integer attribute-identifier arrays grouped by name, plus a mutable style value that
 * starts at zero. All fields are public, static and non-final, so any caller can replace or change
 * them at runtime.
 */
package app.attrs;

public final class StyleableIds {
    public static int[] colorAttrs = {16843173, 16844052};
    public static int cachedStyle = 0;

    public static int[] layoutAttrs = {2130969228, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235};
    public static int[] sizeAttrs = {2130969940};
    public static int[] textAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] themeAttrs = {16843173, 16843551, 16844359, 2130968634, 2130969368};
    public static int[] viewAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969226, 2130969236, 2130969237, 2130969238, 2130970140};
}
