package binaries;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import rootlists.RootLists;

/** Looks for the su and busybox binaries in the folders where root tools install them. */
public final class RootBinaries {

    private RootBinaries() {
    }

    public static boolean isSuAvailable() {
        return findBinary("su") != null;
    }

    public static boolean isBusyboxAvailable() {
        return findBinary("busybox") != null;
    }

    /** True when an installed su binary runs a command as root (uid 0). */
    public static boolean isRootAccessGiven() {
        String su = findBinary("su");
        if (su == null) {
            return false;
        }
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{su, "-c", "id"});
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = in.readLine();
            return line != null && line.contains("uid=0");
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    static String findBinary(String name) {
        for (String path : RootLists.BINARY_PATHS) {
            File file = new File(path, name);
            if (file.exists()) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }
}
