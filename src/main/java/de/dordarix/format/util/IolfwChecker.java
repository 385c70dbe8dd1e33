package de.dordarix.format.util;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javafx.util.Pair;

/**
 * Checks of firmware packages: a zip named like "X-IOLFW1.0.iolfw" that holds the firmware
 * description "Y-IOLFW1.0.xml" and the files it names.
 */
public interface IolfwChecker {

  /**
   * For example, "X-IOLFW1.0.iolfw" yields version "1.0".
   */
  Pattern VERSION_PATTERN = Pattern.compile("IOLFW(\\d+(?:\\.\\d+)*)\\.iolfw$");

  static Optional<String> extractProtocolVersion(final Path path) {
    final Matcher m = VERSION_PATTERN.matcher(path.getFileName().toString());
    return m.find() ? Optional.of(m.group(1)) : Optional.empty();
  }

  static boolean isSuitable(final Path path, final String version) {
    return extractProtocolVersion(path).map(version::equals).orElse(false);
  }

  /**
   * The description of the given version directly inside the folder.
   */
  static Optional<Path> findXmlPath(final Path dir, final String version) {
    try (Stream<Path> files = Files.list(dir)) {
      return files.filter(it -> it.getFileName().toString().endsWith("IOLFW" + version + ".xml")).findFirst();
    } catch (final IOException ex) {
      throw new RuntimeException(String.format("i18n|ex.format.io|%s", dir), ex);
    }
  }

  /**
   * Checks the stamp of the description inside the package as IoddChecker checks an IODD; a
   * package without a description fails.
   */
  static Pair<Boolean, Optional<String>> checkCrc(final Path path) {
    try (FileSystem zip = FileSystems.newFileSystem(path, (ClassLoader) null)) {
      return extractProtocolVersion(path)
          .flatMap(version -> findXmlPath(zip.getPath("/"), version))
          .map(IoddChecker::checkCrc)
          .orElse(new Pair<>(false, Optional.empty()));
    } catch (final IOException ex) {
      throw new RuntimeException(String.format("i18n|ex.format.io|%s", path), ex);
    }
  }
}
