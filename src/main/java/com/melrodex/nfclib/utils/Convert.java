package com.melrodex.nfclib.utils;

public final class Convert {

    private Convert() {
    }

    /**
     * The HCE token's CSN ends with its expiry: the last four bytes, big-endian, in seconds since
     * the epoch. Returns 0 when the CSN is too short to hold it.
     */
    public static long getExpirationTimestampFromCSN(byte[] csn) {
        if (csn == null || csn.length < 4) {
            return 0L;
        }
        long seconds = 0;
        for (int i = csn.length - 4; i < csn.length; i++) {
            seconds = (seconds << 8) | (csn[i] & 0xFF);
        }
        return seconds * 1000L;
    }
}
