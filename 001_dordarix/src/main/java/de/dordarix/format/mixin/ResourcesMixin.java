/*
 * Resolves a classpath resource to a Path and a URL string, opening the zip file system of the
 * enclosing jar when the resource lies inside one, so the same call works from unpacked classes
 * and from a jar.
 */
package de.dordarix.format.mixin;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Optional;

import javafx.util.Pair;

public interface ResourcesMixin {

  /**
   * Splits a jar URL at '!', so "jar:file:/app.jar!/a/b.xsd" gives the URI "jar:file:/app.jar" and
   * the entry "/a/b.xsd"; any other URL gives empty.
   */
  static Optional<Pair<URI, String>> tryJar(final URL url) {
    if (!url.toString().contains("jar!/"))
      return Optional.empty();

    final String[] items = url.toString().split("!");

    return Optional.of(new Pair<>(URI.create(items[0]), items[1]));
  }

  /**
   * getJarFileSystem and createJarFileSystem fall back on each other, so a jar file system that
   * another thread opens in between is fetched rather than failing.
   */
  static FileSystem getJarFileSystem(final URI file) {
    try {
      return FileSystems.getFileSystem(file);
    } catch (final FileSystemNotFoundException e) {
      return ResourcesMixin.createJarFileSystem(file);
    }
  }

  static FileSystem createJarFileSystem(final URI file) {
    try {
      return FileSystems.newFileSystem(file, Collections.emptyMap());
    } catch (final FileSystemAlreadyExistsException e) {
      return ResourcesMixin.getJarFileSystem(file);
    } catch (final IOException e) {
      throw new IllegalArgumentException(e);
    }
  }

  default String getUrl(final String path) {
    return getCombinedPath(path).getValue();
  }

  default Path getPath(final String path) {
    return getCombinedPath(path).getKey();
  }

  default Pair<Path, String> getCombinedPath(final String path) {
    // The resource must exist, because getResource returns null otherwise and tryJar then fails on
    // it.
    final URL url = getClass().getResource("/" + path);
    final Optional<Path> jarPath = tryJar(url).map(
        jar -> getJarFileSystem(jar.getKey()).getPath(jar.getValue()));

    try {
      final Path result = jarPath.orElse(Paths.get(url.toURI()));
      // A jar entry is returned as its path inside the jar, and a plain file as its file URI.
      return new Pair<>(result, jarPath.isPresent() ? result.toString() : result.toUri().toString());
    } catch (final URISyntaxException e) {
      throw new IllegalArgumentException(e);
    }
  }
}
