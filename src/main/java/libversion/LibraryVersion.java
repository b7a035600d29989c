/*
 * Abstract name-and-version pair. create returns a LibraryVersionValue, which rejects null fields.
 */
package libversion;

public abstract class LibraryVersion {
    public abstract String getLibraryName();

    public abstract String getVersion();

    public static LibraryVersion create(String libraryName, String version) {
        return new LibraryVersionValue(libraryName, version);
    }
}
