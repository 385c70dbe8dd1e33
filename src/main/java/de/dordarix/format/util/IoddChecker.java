/*
 * Checks IODD description files without unmarshalling them. It matches the IODD version in the
 * file name, derives the path of a language file, verifies the CRC32 stamp held in the crc
 * attribute, and streams the document header to read the version and release date for a given
 * device. Each check reads the file afresh, and read failures become RuntimeExceptions with an
 * i18n key that names the path.
 */
package de.dordarix.format.util;

import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.DataChannel;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;

import javafx.util.Pair;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public interface IoddChecker {

  /**
   * byLocale falls back to EN for any other locale, so a French locale gives EN.
   */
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

    public static Language byLocale(final Locale locale) {
      return Stream.of(values()).filter(it -> Objects.equals(it.getLanguage(), locale.getLanguage())).findFirst()
          .orElse(EN);
    }

  }

  /**
   * The greedy group takes everything between "IODD" and the last ".xml", so "X-IODD1.1.xml" gives
   * "1.1" and the language file "X-IODD1.1-de.xml" gives "1.1-de", which matches no version.
   */
  Pattern VERSION_PATTERN = Pattern.compile("IODD(.*)\\.xml");
  /**
   * Matches the first crc attribute made only of digits; an empty value still matches and yields
   * an empty stamp.
   */
  Pattern CRC_PATTERN = Pattern.compile("crc=\"(\\d*)\"");

  static boolean isSuitable(final Path path, final String version) {
    final Matcher m = VERSION_PATTERN.matcher(path.getFileName().toString());

    return m.find() && m.group(1).equals(version);
  }

  /**
   * V11 takes "1.1" files and V10 "1.0.1" files.
   */
  static boolean isSuitable(final Path path, final Version version) {
    return isSuitable(path, version.isActual() ? "1.1" : "1.0.1");
  }

  static Path getExtLanguagePath(final Path path, final Locale locale) {
    return getExtLanguagePath(path, Language.byLocale(locale));
  }

  /**
   * Inserts the language before the extension, e.g. "X-IODD1.1.xml" with DE gives the sibling
   * "X-IODD1.1-de.xml".
   */
  static Path getExtLanguagePath(final Path path, final Language lang) {
    return path.resolveSibling(
        path.getFileName().toString().replace(".xml", "-".concat(lang.getLanguage()).concat(".xml")));
  }

  static boolean isCrcCorrect(final Path path) {
    try {
      // The file is decoded as UTF-8 and re-encoded as UTF-8 after every occurrence of the stamp's
      // digits is removed, so the CRC covers the text with the attribute reading crc="".
      final String content = new String(Files.readAllBytes(path), "UTF-8");
      final Matcher m = CRC_PATTERN.matcher(content);
      final String stamp = m.find() ? m.group(1) : "";
      final CRC32 crc = new CRC32();
      crc.update(content.replace(stamp, "").getBytes("UTF-8"));
      // A missing or empty stamp leaves stamp as "", Long.valueOf then throws, and the result is
      // false.
      return Long.valueOf(stamp) == crc.getValue();
    } catch (final NumberFormatException ex) {
      return false;
    } catch (final IOException ex) {
      throw new RuntimeException(String.format("i18n|ex.format.io|%s", path), ex);
    }
  }

  /**
   * The key tells whether the stamp matches the content, the value holds the stamp when the file
   * has one.
   */
  static Pair<Boolean, Optional<String>> checkCrc(final Path path) {
    try {
      // isCrcCorrect reads the file a second time, and the key is false both for a wrong stamp and
      // for a missing one.
      final Matcher m = CRC_PATTERN.matcher(new String(Files.readAllBytes(path), "UTF-8"));
      return new Pair<>(isCrcCorrect(path), m.find() ? Optional.of(m.group(1)) : Optional.empty());
    } catch (final IOException ex) {
      throw new RuntimeException(String.format("i18n|ex.format.io|%s", path), ex);
    }
  }

  /**
   * A language file carries a stamp over its own content, checked as the main file's is; the
   * main file's stamp is not part of it.
   */
  static Pair<Boolean, Optional<String>> checkCrc(final Path path, final String mainCrc) {
    return checkCrc(path);
  }

  /**
   * Reads the document version and release date when the file describes the device of the given
   * vendor and device id, which the file name does not tell.
   */
  static Optional<Pair<String, LocalDate>> extractVersionIfCorrespond(final Path path,
      final DataChannel.DeviceInfo info) {
    String version = null;
    String releaseDate = null;
    String vendorId = null;
    String deviceId = null;
    try (InputStream in = Files.newInputStream(path)) {
      final XMLInputFactory factory = XMLInputFactory.newInstance();
      // Elements are streamed instead of binding the whole document, and with DTD support off no
      // external DTD is fetched.
      factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      final XMLStreamReader reader = factory.createXMLStreamReader(in);
      // Stops once releaseDate and vendorId are both set, so the rest of the file is skipped; a
      // file lacking either is read to its end.
      while (reader.hasNext() && (Objects.isNull(releaseDate) || Objects.isNull(vendorId))) {
        if (reader.next() != XMLStreamConstants.START_ELEMENT) {
          continue;
        }
        if (reader.getLocalName().equals("DocumentInfo")) {
          version = reader.getAttributeValue(null, "version");
          releaseDate = reader.getAttributeValue(null, "releaseDate");
        } else if (reader.getLocalName().equals("DeviceIdentity")) {
          vendorId = reader.getAttributeValue(null, "vendorId");
          deviceId = reader.getAttributeValue(null, "deviceId");
        }
      }
      reader.close();
    } catch (final IOException | XMLStreamException ex) {
      throw new RuntimeException(String.format("i18n|ex.format.io|%s", path), ex);
    }
    // Ids are compared as decimal integers after trimming, so " 0310" equals 310; a non-numeric id
    // throws a NumberFormatException to the caller.
    if (Objects.isNull(releaseDate) || Objects.isNull(vendorId) || Objects.isNull(deviceId)
        || Integer.parseInt(vendorId.trim()) != info.getVendorId()
        || Integer.parseInt(deviceId.trim()) != info.getDeviceId()) {
      return Optional.empty();
    }
    // An xs:date may carry a time zone after the day, as in "2024-01-31Z".
    return Optional.of(new Pair<>(version, LocalDate.parse(releaseDate.trim().substring(0, 10))));
  }
}
