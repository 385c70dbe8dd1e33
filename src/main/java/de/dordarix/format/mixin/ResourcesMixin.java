/*
 * Resolves a classpath resource name to a Path plus a string form, for resources in directories
 * and for jar entries. tryJar splits a jar URL, getJarFileSystem and createJarFileSystem reuse or
 * open the file system for the archive, and getCombinedPath joins these; getUrl and getPath each
 * return one half of its result.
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
    static Optional<Pair<URI, String>> tryJar(URL url) {
        // Only URLs containing "jar!/" count as jar entries; e.g. jar:file:/app.jar!/view.fxml
        // splits into the URI jar:file:/app.jar and the entry path /view.fxml.
        if (!url.toString().contains("jar!/")) {
            return Optional.empty();
        }
        String[] items = url.toString().split("!");
        return Optional.of(new Pair<>(URI.create(items[0]), items[1]));
    }

    static FileSystem getJarFileSystem(URI uri) {
        try {
            return FileSystems.getFileSystem(uri);
        } catch (FileSystemNotFoundException e) {
            return createJarFileSystem(uri);
        }
    }

    static FileSystem createJarFileSystem(URI uri) {
        try {
            return FileSystems.newFileSystem(uri, Collections.emptyMap());
        } catch (FileSystemAlreadyExistsException e) {
            // Another caller opened the file system between the lookup and this call, so that one
            // is fetched instead of failing.
            return getJarFileSystem(uri);
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    default String getUrl(String filename) {
        return getCombinedPath(filename).getValue();
    }

    default Path getPath(String filename) {
        return getCombinedPath(filename).getKey();
    }

    default Pair<Path, String> getCombinedPath(String filename) {
        URL url = this.getClass().getResource("/" + filename);
        Optional<Path> jarPath = tryJar(url).map(jar -> getJarFileSystem(jar.getKey()).getPath(jar.getValue()));
        try {
            Path path = jarPath.orElse(Paths.get(url.toURI()));
            // Inside a jar the string is the entry path; otherwise it is a file URI string.
            return new Pair<>(path, jarPath.isPresent() ? path.toString() : path.toUri().toString());
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
