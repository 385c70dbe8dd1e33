/*
 * Picks a loader for an IODD file: a Repository asks its loaders in the given order and returns
 * the first whose isSuitable accepts the path.
 */
package de.dordarix.format;

import de.dordarix.domain.DeviceEntity;

import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

public interface IoddLoader {

  boolean isSuitable(Path path);

  boolean isCrcCorrect(Path path);

  DeviceEntity getDeviceEntitySupplier(Path p, Consumer<? super String> logger);

  class Repository {

    private final IoddLoader[] loaders;

    public Repository(final IoddLoader... loaders) {
      this.loaders = loaders;
    }

    public Optional<IoddLoader> findLoader(final Path path) {
      // Gives empty when there are no loaders or none accepts the path.
      return Stream.of(this.loaders).filter(it -> it.isSuitable(path)).map(Optional::of).findFirst()
          .orElse(Optional.empty());
    }
  }

}
