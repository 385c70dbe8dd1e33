package de.dordarix.format.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;

public interface IoddChecker {

  enum Language {
    EN("en"), DE("de");

    private final Locale locale;

    Language(final String lang) {
      this.locale = new Locale(lang);
    }

    public String getLanguage() {
      return locale.getLanguage();
    }

    public boolean isDefault() {
      return Objects.equals(this, EN);
    }

    /**
     * Unknown languages fall back to EN.
     */
    public static Language byLocale(final Locale locale) {
      return Stream.of(values()).filter(it -> Objects.equals(it.getLanguage(), locale.getLanguage())).findFirst()
          .orElse(EN);
    }

  }

  /**
   * For example, "X-IODD1.1.xml" yields version "1.1".
   */
  Pattern VERSION_PATTERN = Pattern.compile("IODD(.*)\\.xml");
  Pattern CRC_PATTERN = Pattern.compile("crc=\"(\\d*)\"");

  static boolean isSuitable(final Path path, final String version) {
    final Matcher m = VERSION_PATTERN.matcher(path.getFileName().toString());

    return m.find() && m.group(1).equals(version);
  }

  /**
   * For example, "X-IODD1.1.xml" with DE becomes "X-IODD1.1-de.xml" in the same directory.
   */
  static Path getExtLanguagePath(final Path path, final Language lang) {
    return path.resolveSibling(
        path.getFileName().toString().replace(".xml", "-".concat(lang.getLanguage()).concat(".xml")));
  }

  static boolean isCrcCorrect(final Path path) {
    try {
      final String content = new String(Files.readAllBytes(path), "UTF-8");
      final Matcher m = CRC_PATTERN.matcher(content);
      final String stamp = m.find() ? m.group(1) : "";
      final CRC32 crc = new CRC32();
      // The checksum is computed over the content with the stamp digits removed. It is compared
      // with the stamp value.
      crc.update(content.replace(stamp, "").getBytes("UTF-8"));
      return Long.valueOf(stamp) == crc.getValue();
    } catch (final NumberFormatException ex) {
      return false;
    } catch (final IOException ex) {
      throw new RuntimeException(String.format("i18n|ex.format.io|%s", path), ex);
    }
  }
}
