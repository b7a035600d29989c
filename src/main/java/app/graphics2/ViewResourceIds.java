/*
 * Copies R.id.forceSelectFromKeyboard into a static field when the class is first loaded.
 */
package app.graphics2;

public final class ViewResourceIds {
    public static int viewId;

    static {
        ViewResourceIds.viewId = R.id.forceSelectFromKeyboard;
    }
}
