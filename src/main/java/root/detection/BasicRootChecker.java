/*
 * Checks for root in a fixed order and throws PrivilegesOverflowException carrying the reason for
 * the first test that succeeds: an available su binary, then root access reported by RootBinaries
 * or ShellAccess, then an available busybox.
 */
package root.detection;

import android.content.Context;

import binaries.RootBinaries;
import com.cysafen.gp.android.security.exception.PrivilegesOverflowException;
import reasons.RootReason;
import shell.ShellAccess;

/**
 * Implements a {@link root.detection.RootChecker} using basic checks.
 */
public class BasicRootChecker implements RootChecker {

    public Context context = null;

    @Override
    public void checkRoot() throws PrivilegesOverflowException {
        if (RootBinaries.isSuAvailable()) {
            throw new PrivilegesOverflowException(RootReason.FIND_BINARY_SU);
        }
        // Either source reporting root access is enough, and the || skips ShellAccess when
        // RootBinaries already reports it.
        if (RootBinaries.isRootAccessGiven()
                || ShellAccess.isRootAccessGiven()) {
            throw new PrivilegesOverflowException(RootReason.ROOT_ACCESS_GIVEN);
        }
        if (RootBinaries.isBusyboxAvailable()) {
            throw new PrivilegesOverflowException(RootReason.FIND_BINARY_BUSYBOX);
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }
}
