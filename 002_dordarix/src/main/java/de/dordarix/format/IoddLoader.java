package de.dordarix.format;

import de.dordarix.domain.DeviceEntity;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * This interface provides functionality to load an IODD file from disk. The resulting {@link DeviceEntity} is returned
 * in a {@link Supplier}.
 *
 * <p>Use the {@link Repository} to get the loader which is suitable for the given IODD file (if a loader exist in the repository).</p>
 */
public interface IoddLoader {

    /**
     * Determines if the specified IODD file is suitable for the loader.
     *
     * @param path the path to the IODD file
     * @return {@code true} if the IODD file is suitable for this loader, {@code false} otherwise
     */
    boolean isSuitable(Path path);

    /**
     * Returns a {@link Supplier} that supplies a {@code DeviceEntity}.
     *
     * @param path the path to the IODD file
     * @param out the consumer for messages
     * @return the supplier of the {@code DeviceEntity} created from the specified IODD file
     */
    Supplier<DeviceEntity> getDeviceEntitySupplier(Path path, Consumer<String> out);

    /**
     * Contains all registered {@code IoddLoader}s and can search for a suitable {@code IoddLoader}.
     */
    public static class Repository {

        /**
         * The array order is the search priority, and the first suitable loader wins.
         */
        private final IoddLoader[] loaders;

        /**
         * Creates a {@code Repository} with the given {@code IoddLoader}s.
         *
         * @param loaders to be stored
         */
        public Repository(final IoddLoader... loaders) {
            // The varargs array is stored without copying, so later changes to a caller-supplied
            // array are visible here.
            this.loaders = loaders;
        }

        /**
         * Determines if any loader within this repository is suitable for the model file.
         *
         * @see IoddLoader#isSuitable(Path)
         * @param path of the file to check
         * @return {@code true} if a suitable loader exists in the storage, {@code false} if no loader exists in the repository and
         *         {@code false} if a loader exists which is not suitable for the model (see {@link IoddLoader#isSuitable(Path)})
         */
        public boolean isSuitable(final Path path) {
            // An empty repository is never suitable for any path.
            return findLoader(path).isPresent();
        }

        /**
         * Finds the first {@code IoddLoader} which is suitable for the model file.
         *
         * @see IoddLoader#isSuitable(Path)
         * @param path of the file to check
         * @return an {@link Optional} of an {@code IoddLoader} which is suitable for the model file.
         */
        public Optional<IoddLoader> findLoader(final Path path) {
            // Loaders are asked in array order, and findFirst stops the stream, so loaders after
            // the first match are never queried.
            return Stream.of(loaders).filter(loader -> loader.isSuitable(path)).findFirst();
        }

    }

}
