/*
 * Supplies a single string describing the library versions in use.
 */
package libversion;

public interface LibraryInfo {
    String getLibraryInfo();
}
