/*
 * Runs id through /system/bin/sh and reports root only when the first output line contains uid=0;
 * any exception returns false, and a process that was started is destroyed in every case.
 */
package shell;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/** Checks whether the device's own shell runs commands as root. */
public final class ShellAccess {

    private static final String SHELL = "/system/bin/sh";

    private ShellAccess() {
    }

    public static boolean isRootAccessGiven() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{SHELL, "-c", "id"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            // No output at all gives false.
            return line != null && line.contains("uid=0");
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
