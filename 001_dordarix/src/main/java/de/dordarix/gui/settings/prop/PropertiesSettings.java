/*
 * Persists the GUI settings as a Java properties file and rebuilds them on load. readFromFile
 * parses the file through fromProperties. On any failure it writes a default Settings (first
 * supported locale, update checks on) to the same path and returns it, so a missing or broken file
 * gets replaced. The locale, the update flag and each IODD path sit under fixed keys, and each is
 * turned to and from text by a JavaFX StringConverter held in a static constant.
 */
package de.dordarix.gui.settings.prop;

import de.dordarix.gui.settings.Settings;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;
import java.util.stream.Stream;

import javafx.util.StringConverter;
import javafx.util.converter.BooleanStringConverter;

public class PropertiesSettings {

	/** StringConverter für Locale */
	private static class LocaleStringConverter extends StringConverter<Locale> {

		@Override
		public String toString(Locale obj) {
			// Only the language is kept, so a locale such as German (Germany) is written as "de"
			// and its country is lost.
			return obj.getLanguage();
		}

		@Override
		public Locale fromString(String str) {
			// A null or empty stored value falls back to the system default locale; any other text
			// is read as a BCP 47 language tag.
			return (Objects.nonNull(str) && !str.isEmpty()) ? Locale.forLanguageTag(str) : Locale.getDefault();
		}
	}

	/** StringConverter für Path */
	private static class PathStringConverter extends StringConverter<Path> {

		@Override
		public String toString(Path obj) {
			return obj.toString();
		}

		@Override
		public Path fromString(String str) {
			return Paths.get(str);
		}
	}

	private static final String LOCALE_KEY = "locale";
	private static final StringConverter<Locale> LOCALE_KEY_CONV = new LocaleStringConverter();

	private static final String CHECK_UPDATES_KEY = "checkUpdates";
	private static final StringConverter<Boolean> CHECK_UPDATES_KEY_CONV = new BooleanStringConverter();

	/**
	 * Base key only; each path is stored as "ioddPath.0", "ioddPath.1" and so on.
	 */
	private static final String IODD_PATH_KEY = "ioddPath";
	private static final StringConverter<Path> IODD_PATH_CONV = new PathStringConverter();

	/**
	 * Liest die Properties aus einer Datei.
	 * 
	 * @param file Pfad zur Properties-Datei
	 * @param supported Unterstütze Locales
	 * @return geladene {@link Settings}
	 */
	public static Settings readFromFile(Path file, Locale[] supported) {
		Properties prop = new Properties();
		try (Reader reader = Files.newBufferedReader(file)) {
			prop.load(reader);
			return fromProperties(prop, supported);
		} catch (Exception ex) {
			// Any exception from opening, loading or converting ends here, including a missing
			// key. supported must hold at least one locale, or indexing it throws.
			Settings settings = new Settings(supported[0], true);
			// Writing the defaults back means the next load finds a complete file.
			writeToFile(file, settings);
			return settings;
		}
	}

	/**
	 * Schreibt die Properties in eine Datei.
	 * 
	 * @param file Pfad zur Properties-Datei
	 * @param settings {@link Settings}
	 */
	public static void writeToFile(Path file, Settings settings) {
			// Missing parent directories are created first, since newBufferedWriter does not
			// create them.
			if(!file.getParent().toFile().exists()) {
				file.getParent().toFile().mkdirs();
			}
			try (Writer writer = Files.newBufferedWriter(file)) {
				// A null comment leaves out the comment line, but store still writes its timestamp
				// line.
				toProperties(settings).store(writer, null);
			} catch (IOException e) {
				// I/O failures are rethrown unchecked, so a failed write inside readFromFile's
				// catch reaches its caller.
				throw new RuntimeException(e);
			}
	}

	private static Properties toProperties(Settings settings) {
		Properties prop = new Properties();

		// Locale
		prop.setProperty(LOCALE_KEY, LOCALE_KEY_CONV.toString(settings.getLocale()));
		// Updates
		prop.setProperty(CHECK_UPDATES_KEY,
				CHECK_UPDATES_KEY_CONV.toString(settings.isCheckUpdates()));
		// IODD-Pfade
		int i = 0;
		for (Path item : settings.ioddPathsProperty) {
			// Indexes start at 0 and rise without gaps, which fromProperties relies on to find the
			// end of the list.
			prop.setProperty(String.format("%s.%d", IODD_PATH_KEY, i++), IODD_PATH_CONV.toString(item));
		}
		return prop;
	}

	private static Settings fromProperties(Properties prop, Locale[] supported) {
		// A missing key makes requireNonNull throw, and readFromFile turns that into default
		// settings.
		Locale locale = LOCALE_KEY_CONV.fromString(Objects.requireNonNull(prop.getProperty(LOCALE_KEY)));
		boolean isCheckUpdates = CHECK_UPDATES_KEY_CONV
				.fromString(Objects.requireNonNull(prop.getProperty(CHECK_UPDATES_KEY)));
		// Set, damit Pfade eindeutig sind.
		Set<Path> paths = new HashSet<>();
		// Rausfinden wieviele Pfade
		for (int i = 0; prop.containsKey(String.format("%s.%d", IODD_PATH_KEY, i)); i++) {
			// Reading stops at the first missing index, so with ioddPath.0 and ioddPath.2 only the
			// first is loaded. The HashSet drops duplicate paths and does not keep file order.
			paths.add(IODD_PATH_CONV.fromString(prop.getProperty(String.format("%s.%d", IODD_PATH_KEY, i))));
		}
		// Guard condition 1 : locale language
		// Guard condition 2 : locale system default
		// If no of above matches then assign to A Locale from list of supported
		if (Stream.of(supported).anyMatch(local -> local.getLanguage().equals(locale.getLanguage()))) {
			// The stored locale is used when its language matches a supported one, e.g. stored
			// "en" with supported {de, en}.
			return new Settings(locale, isCheckUpdates, paths.toArray(new Path[paths.size()]));
		} else if (Stream.of(supported).anyMatch(local -> local.getLanguage().equals(Locale.getDefault().getLanguage()))) {
			// Otherwise the system default is used if its language is supported: stored "fr",
			// default English and supported {de, en} gives English.
			return new Settings(Locale.getDefault(), isCheckUpdates, paths.toArray(new Path[paths.size()]));
		} else {
			// When neither matches, the first supported locale is the fallback.
			return new Settings(supported[0], isCheckUpdates, paths.toArray(new Path[paths.size()]));
		}
	}
}
