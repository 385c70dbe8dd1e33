package de.dordarix.format;

import java.nio.file.Path;
import java.util.List;
import java.util.Optional;

/**
 * Contains all registered {@code EntityLoader}s and can search for a suitable {@code EntityLoader}.
 *
 * @param <T> the entity type the loaders create
 */
public class EntityLoaderRepository<T> {

    /**
     * The list order is the search priority, and the first suitable loader wins.
     */
    private final List<EntityLoader<T>> loaders;

    /**
     * Creates a {@code EntityLoaderRepository} with the given {@code EntityLoader}s.
     *
     * @param loaders to be stored
     */
    public EntityLoaderRepository(final List<EntityLoader<T>> loaders) {
        // The list is stored without copying, so later changes to a caller-supplied list are
        // visible here.
        this.loaders = loaders;
    }

    /**
     * Determines if any loader within this repository is suitable for the model file.
     *
     * @see EntityLoader#isSuitable(Path)
     * @param path of the file to check
     * @return {@code true} if a suitable loader exists in the storage, {@code false} if no loader exists in the repository and
     *         {@code false} if a loader exists which is not suitable for the model (see {@link EntityLoader#isSuitable(Path)})
     */
    public boolean isSuitable(final Path path) {
        // An empty repository is never suitable for any path.
        return findLoader(path).isPresent();
    }

    /**
     * Finds the first {@code EntityLoader} which is suitable for the model file.
     *
     * @see EntityLoader#isSuitable(Path)
     * @param path of the file to check
     * @return an {@link Optional} of an {@code EntityLoader} which is suitable for the model file.
     */
    public Optional<EntityLoader<T>> findLoader(final Path path) {
        // Loaders are asked in list order, and findFirst stops the stream, so loaders after
        // the first match are never queried.
        return loaders.stream().filter(loader -> loader.isSuitable(path)).findFirst();
    }

}
