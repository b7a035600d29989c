/*
 * Reads an installed package's version code as a long by delegating to
 * PackageInfo.getLongVersionCode through a nested helper.
 */
package versioning;

import android.content.pm.PackageInfo;

public final class PackageVersionUtils {
    public static long getVersionCode(PackageInfo packageInfo) {
        return PackageVersionUtils.LongVersionHelper.getVersionCode(packageInfo);
    }

    public static class LongVersionHelper {
        /**
         * getLongVersionCode, available from Android API level 28, combines the major and minor
         * version codes into one long.
         */
        public static long getVersionCode(PackageInfo packageInfo) {
            return packageInfo.getLongVersionCode();
        }
    }
}
