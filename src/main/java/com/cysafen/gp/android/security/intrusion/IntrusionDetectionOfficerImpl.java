package com.cysafen.gp.android.security.intrusion;

import android.content.Context;

import com.cysafen.gp.android.security.exception.PrivilegesOverflowException;

import java.util.Arrays;
import java.util.List;

import root.detection.BasicRootChecker;
import root.detection.PackageRootChecker;
import root.detection.RootChecker;
import root.detection.SystemRootChecker;

/**
 * Runs the root checkers in turn (binaries and root access, installed packages, system
 * properties); the first one that finds a sign of root throws.
 */
public class IntrusionDetectionOfficerImpl {

    private final List<RootChecker> checkers =
            Arrays.asList(new BasicRootChecker(), new PackageRootChecker(), new SystemRootChecker());

    public void checkPrivilegesOverflow(Context context) throws PrivilegesOverflowException {
        for (RootChecker checker : checkers) {
            checker.setContext(context);
            checker.checkRoot();
        }
    }
}
