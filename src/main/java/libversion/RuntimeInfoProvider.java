/*
 * Returns the string form of RuntimeVersion.CURRENT, or null when that class cannot be loaded.
 */
package libversion;

import runtime.RuntimeVersion;

public final class RuntimeInfoProvider {
    public static String getJavaVersion() {
        try {
            return RuntimeVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            return null;
        }
    }
}
