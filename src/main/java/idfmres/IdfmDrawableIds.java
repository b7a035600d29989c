package idfmres;

/**
 * The network's own drawable ids that the screens name.
 */
public final class IdfmDrawableIds {
    public static int ic_error_illu = com.is.android.R.drawable.ic_error_illu;
}
