/*
 * Immutable value of a session id, a screen number and an integer change reason, compared field by
 * field; toString names the reason through ChangeReasonNames.
 */
package app.session;

import app.indexing.IndexUtils;

public final class SessionState {
    public final long sessionId;
    public final long screenNumber;
    public final int changeReason;

    public SessionState(long sessionId, long screenNumber, int changeReason) {
        this.sessionId = sessionId;
        this.screenNumber = screenNumber;
        this.changeReason = changeReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionState)) {
            return false;
        }
        SessionState sessionState = (SessionState) obj;
        if (this.sessionId != sessionState.sessionId) {
            return false;
        }
        if (this.screenNumber != sessionState.screenNumber) {
            return false;
        }
        return this.changeReason == sessionState.changeReason;
    }

    @Override
    public final int hashCode() {
        // Example: sessionId 1, screenNumber 2 and reason 0 give (1 × 31 + 2) × 31 + 0 = 1023.
        // Equal states always hash alike, because the same three fields feed both equals and
        // hashCode.
        int result = ((Long.hashCode(this.sessionId) * 31) + Long.hashCode(this.screenNumber)) * 31;
        int i = this.changeReason;
        // 0 stands for a missing change reason
        return result + (i != 0 ? IndexUtils.decrement(i) : 0);
    }

    @Override
    public final String toString() {
        long j = this.sessionId;
        long j2 = this.screenNumber;
        // Any reason other than 1 prints as "null".
        String nameOf = ChangeReasonNames.nameOf(this.changeReason);
        return "SessionState(sessionId=" + j + ", screenNumber=" + j2 + ", changeReason=" + nameOf + ")";
    }
}
