package root.detection;

import android.content.Context;

import com.cysafen.gp.android.security.exception.PrivilegesOverflowException;

/**
 * Design pattern to check for root.
 */
public interface RootChecker {

    /**
     * @throws PrivilegesOverflowException launched if root is found
     */
    public abstract void checkRoot() throws PrivilegesOverflowException;

    /**
     * @param context to check root for
     */
    public abstract void setContext(Context context);

}
