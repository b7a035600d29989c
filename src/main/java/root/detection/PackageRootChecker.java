/*
 * Detects root by asking the PackageManager whether any name from three RootLists arrays is
 * installed, checking superuser, busybox and then other root packages. Each has* method copies its
 * array into a list and passes it to anyPackageInstalled, which records the index of the match in
 * matchIndex. checkRoot reads that index right after the successful check, so the reason it throws
 * points into the list that just matched. setContext must be called before checkRoot.
 */
package root.detection;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cysafen.gp.android.security.exception.PrivilegesOverflowException;
import reasons.RootReason;
import rootlists.RootLists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements a {@link root.detection.RootChecker} using a root detection based on the packages installed.
 */
public class PackageRootChecker implements RootChecker {

    /**
     * Must be non-null before any check, since anyPackageInstalled calls getPackageManager on it.
     */
    public Context context = null;

    /** Index of the last matching package in the list that was checked. */
    public int matchIndex;

    /**
     * Checks run in order and stop at the first hit, so a device with both superuser and busybox
     * packages reports only the superuser reason.
     */
    @Override
    public void checkRoot() throws PrivilegesOverflowException {
        if (hasSuperuserPackages()) {
            throw new PrivilegesOverflowException(RootReason.superuserPackageFound(matchIndex));
        }
        if (hasBusyboxPackages()) {
            throw new PrivilegesOverflowException(RootReason.busyboxPackageFound(matchIndex));
        }
        if (hasRootPackages()) {
            throw new PrivilegesOverflowException(RootReason.rootPackageFound(matchIndex));
        }
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    public final boolean hasBusyboxPackages() {
        final List<String> busyboxApps = new ArrayList<>();
        busyboxApps.addAll(Arrays.asList(RootLists.BUSYBOX_PACKAGES));
        return anyPackageInstalled(busyboxApps);
    }

    public final boolean hasRootPackages() {
        final List<String> rootApps = new ArrayList<>();
        rootApps.addAll(Arrays.asList(RootLists.ROOT_PACKAGES));
        return anyPackageInstalled(rootApps);
    }

    public final boolean hasSuperuserPackages() {
        final List<String> superuserApps = new ArrayList<>();
        superuserApps.addAll(Arrays.asList(RootLists.SUPERUSER_PACKAGES));
        return anyPackageInstalled(superuserApps);
    }

    /**
     * The loop does not stop at a match, so matchIndex ends at the last installed entry: if
     * entries 1 and 3 are installed, the result is true and matchIndex is 3. With no match,
     * matchIndex keeps its earlier value and false is returned.
     */
    public final boolean anyPackageInstalled(final List<String> packagesName) {
        boolean rootFound = false;
        final PackageManager pm = context.getPackageManager();
        for (int i = 0; i < packagesName.size(); i++) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the next line means this name is present.
                pm.getPackageInfo(packagesName.get(i), 0);
                rootFound = true;
                matchIndex = i;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return rootFound;
    }
}
