package com.melrodex.nfclib.manager;

import android.content.Context;

import com.melrodex.nfcagent.INFCAgentInterface;
import com.melrodex.nfcagent.IdentityCard;

/** Checks that the bound agent is the Melrodex NFC agent. */
public final class AuthManager {

    static final String AUTH_PREFS_NAME = "melrodex_nfclib_auth";

    private AuthManager() {
    }

    public static boolean authenticateNfcAgent(IdentityCard identityCard) {
        return identityCard != null
                && INFCAgentInterface.class.getPackage().getName().equals(identityCard.getPackageName());
    }

    /** Forgets the agent authentication the library keeps, once the agent is gone. */
    public static void clearAuthPrefs(Context context) {
        context.getSharedPreferences(AUTH_PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
