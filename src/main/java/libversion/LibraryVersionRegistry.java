/*
 * Process-wide holder of a set of LibraryVersion values, created lazily as a singleton and read
 * through a read-only view.
 */
package libversion;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LibraryVersionRegistry {

    public static volatile LibraryVersionRegistry instance;

    public final Set<LibraryVersion> libraryVersions = new HashSet<>();

    /**
     * Double-checked locking. instance is volatile, so a thread that sees a non-null value also
     * sees the fully built registry, and the lock is taken only until the first instance exists.
     */
    public static LibraryVersionRegistry getInstance() {
        LibraryVersionRegistry result = instance;
        if (result == null) {
            synchronized (LibraryVersionRegistry.class) {
                result = instance;
                if (result == null) {
                    instance = (result = new LibraryVersionRegistry());
                }
            }
        }
        return result;
    }

    /**
     * Returns an unmodifiable view, not a copy, so later changes to the backing set show through
     * it.
     */
    public Set<LibraryVersion> getLibraryVersions() {
        synchronized (libraryVersions) {
            return Collections.unmodifiableSet(libraryVersions);
        }
    }
}
