/*
 * Names each root-detection cause: the fixed causes are shared constants, and the package causes
 * are built per call with the index of the entry that matched.
 */
package reasons;

import detection.RootCause;

/** The causes the root checkers report. */
public final class RootReason {

    /**
     * The -1 marks a cause with no matched entry; only the factories below carry a real index.
     */
    public static final RootCause FIND_BINARY_SU = new RootCause("FIND_BINARY_SU", -1);
    public static final RootCause FIND_BINARY_BUSYBOX = new RootCause("FIND_BINARY_BUSYBOX", -1);
    public static final RootCause ROOT_ACCESS_GIVEN = new RootCause("ROOT_ACCESS_GIVEN", -1);
    public static final RootCause FIND_DANGEROUS_PROPS = new RootCause("FIND_DANGEROUS_PROPS", -1);
    public static final RootCause FIND_DANGEROUS_PATH_ACCESS = new RootCause("FIND_DANGEROUS_PATH_ACCESS", -1);
    public static final RootCause FIND_DANGEROUS_TEST_KEYS = new RootCause("FIND_DANGEROUS_TEST_KEYS", -1);

    private RootReason() {
    }

    /**
     * Returns a new instance on every call, unlike the constants.
     */
    public static RootCause superuserPackageFound(int matchIndex) {
        return new RootCause("SUPERUSER_PACKAGE_FOUND", matchIndex);
    }

    public static RootCause busyboxPackageFound(int matchIndex) {
        return new RootCause("BUSYBOX_PACKAGE_FOUND", matchIndex);
    }

    public static RootCause rootPackageFound(int matchIndex) {
        return new RootCause("ROOT_PACKAGE_FOUND", matchIndex);
    }
}
