package de.dordarix.format;

import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * This interface provides functionality to load a description file (an IODD or a firmware description) from disk. The
 * resulting entity is returned in a {@link Supplier}.
 *
 * <p>Use the {@link EntityLoaderRepository} to get the loader which is suitable for the given file (if a loader exist in
 * the repository).</p>
 *
 * @param <T> the entity type the loader creates
 */
public interface EntityLoader<T> {

    /**
     * Determines if the specified file is suitable for the loader.
     *
     * @param path the path to the file
     * @return {@code true} if the file is suitable for this loader, {@code false} otherwise
     */
    boolean isSuitable(Path path);

    /**
     * Returns a {@link Supplier} that supplies the entity.
     *
     * @param path the path to the file
     * @param isCheckByScheme whether the file is validated against its schema while it is read
     * @param out the consumer for messages
     * @return the supplier of the entity created from the specified file
     */
    Supplier<T> getEntitySupplier(Path path, boolean isCheckByScheme, Consumer<String> out);

}
