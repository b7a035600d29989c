package libversion;

import java.util.Iterator;
import java.util.Set;

import components.Component;
import components.Composer;

/**
 * Builds a string of "name/version" pairs from two sources. One is a set of LibraryVersion values
 * injected when the component is created. The other is the LibraryVersionRegistry singleton, read
 * on each call. The injected part is formatted once in the constructor and cached, while registry
 * entries are formatted and appended at call time.
 */
public class LibraryInfoProvider implements LibraryInfo {

    /**
     * Formatted once from the injected versions. It is an empty string when that set is empty.
     */
    public final String libraryInfo;

    public final LibraryVersionRegistry registry;

    public LibraryInfoProvider(Set<LibraryVersion> libraryVersions, LibraryVersionRegistry registry) {
        this.libraryInfo = formatLibraryVersions(libraryVersions);
        this.registry = registry;
    }

    public static Component<LibraryInfo> getComponent() {
        // Declares a dependency on the set of LibraryVersion components. The factory reads that
        // set from the container and pairs it with the shared registry instance.
        return Component.builder(LibraryInfo.class)
                .add(Composer.setOf(LibraryVersion.class))
                .factory(container -> {
                    Set<LibraryVersion> versions = container.setOf(LibraryVersion.class);
                    return new LibraryInfoProvider(versions, LibraryVersionRegistry.getInstance());
                }).build();
    }

    /**
     * Joins the entries as name/version with one space between them and none at the end. For
     * example, {core 1.0, ui 2.1} gives "core/1.0 ui/2.1" in the set's iteration order, and an
     * empty set gives "".
     */
    public static String formatLibraryVersions(Set<LibraryVersion> libraryVersions) {

        StringBuilder builder = new StringBuilder();
        Iterator<LibraryVersion> it = libraryVersions.iterator();
        while (it.hasNext()) {
            LibraryVersion libraryVersion = it.next();
            builder.append(libraryVersion.getLibraryName());
            builder.append('/');
            builder.append(libraryVersion.getVersion());
            if (it.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

    @Override
    public String getLibraryInfo() {
        // When the registry is empty, only the cached string is returned. When the cached string
        // is empty, only the registry part is returned. Otherwise the two are joined with one
        // space, so there is never a leading or doubled space.
        Set<LibraryVersion> libraryVersions = registry.getLibraryVersions();
        if (libraryVersions.isEmpty()) {
            return libraryInfo;
        } else if (libraryInfo.isEmpty()) {
            return formatLibraryVersions(libraryVersions);
        } else {
            return libraryInfo + ' ' + formatLibraryVersions(registry.getLibraryVersions());
        }
    }

}
