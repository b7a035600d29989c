/*
 * Immutable LibraryVersion whose name and version must both be non-null. equals, hashCode and
 * toString are defined over these two strings.
 */
package libversion;

public final class LibraryVersionValue extends LibraryVersion {

    public final String libraryName;

    public final String version;

    /**
     * libraryName is checked before version, so when both are null the message is "Null
     * libraryName".
     */
    public LibraryVersionValue(String libraryName, String version) {
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        } else {
            this.libraryName = libraryName;
            if (version == null) {
                throw new NullPointerException("Null version");
            } else {
                this.version = version;
            }
        }
    }

    @Override
    public String getLibraryName() {
        return libraryName;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this)
            return true;
        // Accepts any LibraryVersion subclass and compares through its getters, so a value equals
        // another implementation that has the same name and version.
        if ((obj instanceof LibraryVersion)) {
            LibraryVersion libraryVersion = (LibraryVersion) obj;
            return (libraryName.equals(libraryVersion.getLibraryName()) && version.equals(libraryVersion.getVersion()));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field hash, first the name and then the version,
        // with int overflow wrapping: ((1 * 1000003) ^ nameHash) * 1000003 ^ versionHash.
        int hash = 1;
        hash = hash * 1000003 ^ libraryName.hashCode();
        hash = hash * 1000003 ^ version.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
