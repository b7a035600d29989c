package app.compat2;

import android.content.Context;
import android.os.UserManager;

public class UserManagerCompat {

    /**
     * Returns whether the calling user is running in a mode that allows access to
     * Credential Encrypted storage, as reported by {@link UserManager#isUserUnlocked()}.
     */
    public static boolean isUserUnlocked2(Context context){
        return Api24Impl.isUserUnlocked3(context);
    }


    public static class Api24Impl {
        public static boolean isUserUnlocked3(Context context) {
                // Needs API 24 and assumes the UserManager service exists. A null service throws
                // NullPointerException.
                return context.getSystemService(UserManager.class).isUserUnlocked();

        }
    }
}
