/*
 * Detects root from system state by running the getprop, mount and which commands and reading
 * Build.TAGS. checkRoot runs four checks in turn and throws PrivilegesOverflowException with the
 * reason for the first that succeeds. The read*Lines helpers return the whole output of one
 * command split into lines. When a command fails they return one empty line, so a failed read
 * counts as no finding.
 */
package root.detection;

import android.content.Context;
import android.os.Build;

import com.cysafen.gp.android.security.exception.PrivilegesOverflowException;
import reasons.RootReason;
import rootlists.RootLists;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * Implements a {@link root.detection.RootChecker} using a root detection based on system properties.
 */
public class SystemRootChecker implements RootChecker {

    public Context context = null;

    @Override
    public void checkRoot() throws PrivilegesOverflowException {
        if (hasDangerousProps()) {
            throw new PrivilegesOverflowException(RootReason.FIND_DANGEROUS_PROPS);
        }
        if (hasWritableSystemMount()) {
            throw new PrivilegesOverflowException(RootReason.FIND_DANGEROUS_PATH_ACCESS);
        }
        if (hasTestKeys()) {
            throw new PrivilegesOverflowException(RootReason.FIND_DANGEROUS_TEST_KEYS);
        }
        if (hasSuBinary()) {
            throw new PrivilegesOverflowException(RootReason.FIND_BINARY_SU);
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * getprop prints lines such as "[ro.debuggable]: [1]". A line counts when it contains a key
     * and that key's value in brackets, so this example matches while "[ro.secure]: [1]" does not.
     */
    public final boolean hasDangerousProps() {
        final Map<String, String> dangerousProps = new HashMap<>();
        dangerousProps.put("ro.debuggable", "1");
        dangerousProps.put("ro.secure", "0");

        final String[] lines = readPropLines();

        boolean result = false;
        for (String line : lines) {
            for (String key : dangerousProps.keySet()) {
                if (line.contains(key)) {
                    final String badValue = '[' + dangerousProps.get(key) + ']';
                    if (line.contains(badValue)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

    public final boolean hasWritableSystemMount() {
        final String[] lines = readMountLines();

        boolean result = false;
        for (String line : lines) {
            // mount output line: device, mount point, type, options
            final String[] args = line.split(" ");
            // Shorter lines are skipped, including the single empty line returned when mount
            // fails.
            if (args.length >= 4) {
                final String mountPoint = args[1];
                final String mountOptions = args[3];

                for (String pathToCheck : RootLists.READ_ONLY_PATHS) {
                    if (mountPoint.equalsIgnoreCase(pathToCheck)) {
                        // Options are comma-separated, so "rw,seclabel,relatime" matches on "rw".
                        // The break only leaves this options loop, and the scan of the other lines
                        // goes on.
                        for (String option : mountOptions.split(",")) {
                            if (option.equalsIgnoreCase("rw")) {
                                result = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Runs which to look up su. Any output line counts as found, and any Throwable, such as a
     * missing which binary, yields false. The finally block destroys the process on both paths.
     */
    public boolean hasSuBinary() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{
                    "/system/xbin/which", "su"
            });
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    process.getInputStream()));
            return in.readLine() != null;

        } catch (Throwable t) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    public boolean hasTestKeys() {
        final String buildTags = Build.TAGS;
        return buildTags != null && buildTags.contains("test-keys");
    }

    public final String[] readMountLines() {
        String mountResult = "";
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("mount");
            final InputStream in = process.getInputStream();
            // The \A delimiter makes the whole stream one token. With empty output, next() throws
            // NoSuchElementException, which the outer catch absorbs, leaving mountResult empty.
            final Scanner scanner = new Scanner(in).useDelimiter("\\A");
            try {
                mountResult = scanner.next();
            } finally {
                scanner.close();
            }
        } catch (Exception ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return mountResult.split("\n");
    }

    /**
     * Works like readMountLines: on failure or empty output it returns an array holding one empty
     * string.
     */
    public final String[] readPropLines() {
        String propResult = "";
        Process process = null;

        try {
            process = Runtime.getRuntime().exec("getprop");
            final InputStream in = process.getInputStream();
            final Scanner scanner = new Scanner(in).useDelimiter("\\A");
            try {
                propResult = scanner.next();
            } finally {
                scanner.close();
            }
        } catch (Exception ignored) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return propResult.split("\n");
    }
}
