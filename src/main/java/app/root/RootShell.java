/*
 * Locates an su binary and starts processes whose environment is the current one plus extra
 * variables.
 */
package app.root;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

public class RootShell {

    public static final String[] suSearchDirs = {"/data/bin/",
            "/system/bin/",
            "/system/xbin/",
            "/sbin/",
            "/data/local/xbin/",
            "/data/local/bin/" ,
            "/system/sd/xbin/",
            "/system/bin/failsafe/",
            "/data/local/" };


    /**
     * Checks the directories in array order and returns the first su that exists; otherwise it
     * returns bare "su" for exec to resolve by name.
     */
    public static String findSu() {
        for (String directory : suSearchDirs) {
            File suFile = new File(directory + "su");
            if (suFile.exists()) return suFile.getAbsolutePath();
        }
        return "su";
    }

    public static Process execCommand(String command, ArrayList<String> envp, String workingDir) throws IOException {
        // merging environment
        Map<String, String> newEnvp = System.getenv();
        // Sized for every inherited variable plus the extras. The extras are appended after the
        // inherited NAME=value entries, so a repeated name appears twice.
        final String[] envVars = new String[newEnvp.size() + (envp != null ? envp.size() : 0)];

        int i=0;
        for(Map.Entry<String, String> entry : newEnvp.entrySet()) {
            envVars[i] = (entry.getKey() + "=" + entry.getValue());
            i++;
        }
        if (envp != null) {
            for (String e : envp) {
                envVars[i] = e;
                i++;
            }
        }

        Process process;
        // A null directory makes the child inherit this process's working directory.
        if (workingDir == null) {
            process = Runtime.getRuntime().exec(command, envVars, null);
        } else {
            process = Runtime.getRuntime().exec(command, envVars, new File(workingDir));
        }
        return process;
    }
}
