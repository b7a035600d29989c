package detection;

/**
 * Why a device was found rooted: the check that fired and, for the package checks, the index of
 * the matching entry in its list (-1 for the other checks).
 */
public final class RootCause {

    public final String reason;
    public final int matchIndex;

    public RootCause(String reason, int matchIndex) {
        this.reason = reason;
        this.matchIndex = matchIndex;
    }

    @Override
    public String toString() {
        return matchIndex < 0 ? reason : reason + "[" + matchIndex + "]";
    }
}
