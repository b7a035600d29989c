/*
 * Helpers that turn a library name and version into components contributing a LibraryVersion. The
 * version is either fixed up front or computed from the Context when the container runs the
 * factory.
 */
package libversion;

import android.content.Context;

import components.Component;
import components.Composer;

public class LibraryVersionComponents {

    public interface VersionExtractor<T> {

        String extract(T t);
    }

    public static Component<?> registerLibraryVersion(String libraryName, String versionName) {
        return Component.of(LibraryVersion.create(libraryName, versionName), LibraryVersion.class);
    }

    /**
     * Needs Context from the container. The supplier runs only when the factory is invoked, and
     * its result becomes the version of a set-contributed LibraryVersion.
     */
    public static Component<?> registerLibraryVersionWithSupplier(String libraryName, final VersionExtractor<Context> supplier) {
        return Component.intoSetBuilder(LibraryVersion.class)
                .add(Composer.required(Context.class))
                .factory(container -> {
                    String version = supplier.extract(container.get(Context.class));
                    return LibraryVersion.create(libraryName, version);
                }).build();
    }
}
