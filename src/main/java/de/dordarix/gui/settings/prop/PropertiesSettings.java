/*
 * Persists a Settings object as a Java properties file and restores it. writeToFile turns the
 * settings into Properties through toProperties and stores them. loadFromFile first builds
 * Properties from the current settings, lays the file's entries over them, and applies the result
 * through fromProperties. Each setting has a fixed key and, where it is not plain text, a
 * StringConverter; list settings use numbered keys such as lastOpenedIodd.0 and lastOpenedIodd.1.
 * A failed read rewrites the file from the current settings, as does a change of the settings'
 * timestamp while loading.
 */
package de.dordarix.gui.settings.prop;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.gui.settings.Settings;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.Locale;
import java.util.Objects;
import java.util.Properties;
import java.util.stream.Stream;

import javafx.util.StringConverter;
import javafx.util.converter.BooleanStringConverter;

//CS:OFF VisibilityModifier
public class PropertiesSettings {
	
    /**
     * Stores only the language code, so a locale with a region such as de-DE is written as de; a
     * null or empty stored value reads back as the JVM default locale.
     */
    private static class LocaleStringConverter extends StringConverter<Locale> {
        @Override
        public String toString(Locale loc) {
            return loc.getLanguage();
        }

        @Override
        public Locale fromString(String str) {
            return Objects.nonNull(str) && !str.isEmpty() ? Locale.forLanguageTag(str) : Locale.getDefault();
        }
    }

    private static final String LOCALE_KEY = "locale";
    private static final StringConverter<Locale> LOCALE_KEY_CONV = new LocaleStringConverter();

    private static final String USE_IODDFINDER_KEY = "useIoddFinder";
    private static final StringConverter<Boolean> USE_IODDFINDER_KEY_CONV = new BooleanStringConverter();

    private static final String CHECK_UPDATES_KEY = "checkUpdates";
    private static final StringConverter<Boolean> CHECK_UPDATES_KEY_CONV = new BooleanStringConverter();

	/**
	 * Proxy values are already strings and are stored without a converter.
	 */
	private static final String PROXY_HOST_KEY = "proxyHost";
	private static final String PROXY_PORT_KEY = "proxyPort";
	private static final String PROXY_USER_KEY = "proxyUser";
	private static final String PROXY_PASSWORD_KEY = "proxyPassword";

    private static final String SHOW_OBSERVER_USER_ROLE_KEY = "showObserverUserRole";
    private static final StringConverter<Boolean> SHOW_OBSERVER_USER_ROLE_KEY_CONV = new BooleanStringConverter();

    private static final String SHOW_MAINTENANCE_USER_ROLE_KEY = "showMaintenanceUserRole";
    private static final StringConverter<Boolean> SHOW_MAINTENANCE_USER_ROLE_KEY_CONV = new BooleanStringConverter();

    private static final String SHOW_SPECIALIST_USER_ROLE_KEY = "showSpecialistUserRole";
    private static final StringConverter<Boolean> SHOW_SPECIALIST_USER_ROLE_KEY_CONV = new BooleanStringConverter();
    
    /**
     * Converts paths to and from their string form, using Paths.get on the default file system.
     */
    private static class PathStringConverter extends StringConverter<Path> {
        @Override
        public String toString(Path path) {
            return path.toString();
        }

        @Override
        public Path fromString(String str) {
            return Paths.get(str);
        }
    }

    private static final String LAST_OPENED_DIRECTORY_KEY = "lastOpenedDirectory";
    private static final StringConverter<Path> LAST_OPENED_DIRECTORY_CONV = new PathStringConverter();

    private static final String LAST_OPENED_IODD_KEY = "lastOpenedIodd";
    private static final StringConverter<Path> LAST_OPENED_IODD_CONV = new PathStringConverter();

	private static final String IODD_DIRECTORY_KEY = "ioddDirectory";
	private static final StringConverter<Path> IODD_DIRECTORY_CONV = new PathStringConverter();

	/**
	 * Creates missing parent directories, then overwrites the file with the current settings; an
	 * IOException is rethrown unchecked.
	 */
	public static void writeToFile(Path path, Settings settings) {
		if (!path.getParent().toFile().exists()) {
			path.getParent().toFile().mkdirs();
		}

		try (Writer writer = Files.newBufferedWriter(path)) {
			toProperties(settings).store(writer, null);
			
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Seeding the Properties from the current settings means a key absent from the file keeps its
	 * current value when fromProperties applies the merged set. supported must not be empty, since
	 * fromProperties may fall back to its first element.
	 */
	public static void loadFromFile(Path path, Locale[] supported, Settings settings) {
		Properties prop = toProperties(settings);
	
		Instant timestamp = settings.getTimestamp();

		try (Reader reader = Files.newBufferedReader(path);) {
			prop.load(reader);
			fromProperties(prop, supported, settings);
		} catch (Exception ignored) {
			writeToFile(path, settings);
		}

		// When applying the file changed the settings' timestamp, the file is written again so
		// that it matches the settings.
		if (!Objects.equals(timestamp, settings.getTimestamp())) {
			writeToFile(path, settings);
		}
	}
	
	private static Properties toProperties(Settings settings) {
		Properties prop = new Properties();
		prop.setProperty(LOCALE_KEY, LOCALE_KEY_CONV.toString(settings.getLocale()));
		prop.setProperty(USE_IODDFINDER_KEY, USE_IODDFINDER_KEY_CONV.toString(settings.isUseIoddFinder()));
		prop.setProperty(CHECK_UPDATES_KEY, CHECK_UPDATES_KEY_CONV.toString(settings.isCheckUpdates()));
		
		settings.getProxy().ifPresent(proxy -> {
			prop.setProperty(PROXY_HOST_KEY, proxy.getHost());
			prop.setProperty(PROXY_PORT_KEY, proxy.getPort());
			// Credentials are written only when the password is to be remembered and the proxy
			// uses password authentication; otherwise only host and port are kept.
			if (settings.isRememberProxyPassword() && proxy.isPasswordAuthentication()) {
				prop.setProperty(PROXY_USER_KEY, proxy.getUsername().get());
				prop.setProperty(PROXY_PASSWORD_KEY, proxy.getPassword().get());
			}
		});
		prop.setProperty(
				SHOW_OBSERVER_USER_ROLE_KEY, SHOW_OBSERVER_USER_ROLE_KEY_CONV.toString(settings.isUserRoleSelected(DeviceEntity.UserRole.OBSERVER)));
		prop.setProperty(
				SHOW_MAINTENANCE_USER_ROLE_KEY, SHOW_MAINTENANCE_USER_ROLE_KEY_CONV.toString(settings.isUserRoleSelected(DeviceEntity.UserRole.MAINTENANCE)));
		prop.setProperty(
				SHOW_SPECIALIST_USER_ROLE_KEY, SHOW_SPECIALIST_USER_ROLE_KEY_CONV.toString(settings.isUserRoleSelected(DeviceEntity.UserRole.SPECIALIST)));
		
		settings.getLastOpenedDirectory()
			.ifPresent(it -> prop.setProperty(LAST_OPENED_DIRECTORY_KEY, LAST_OPENED_DIRECTORY_CONV.toString(it)));

        // Paths go under consecutive indices in iteration order, for example lastOpenedIodd.0 and
        // lastOpenedIodd.1 for two entries, which fromProperties reads back in the same order.
        int i = 0;
        for (Path p : settings.lastOpenedIoddsProperty()) {
            prop.setProperty(String.format("%s.%d", LAST_OPENED_IODD_KEY, i++), LAST_OPENED_IODD_CONV.toString(p));
        }

		int j = 0;
		for (Path p : settings.ioddDirectoriesProperty()) {
			prop.setProperty(String.format("%s.%d", IODD_DIRECTORY_KEY, j++), IODD_DIRECTORY_CONV.toString(p));
		}
		
		return prop;
	}
	
	private static void fromProperties(Properties prop, Locale[] supported, Settings settings) {
		Locale propLocale = LOCALE_KEY_CONV.fromString(prop.getProperty(LOCALE_KEY));
		// The locale falls back in three steps, comparing languages only: with supported {en, de},
		// a stored fr and a default locale of de give de; if the default were also unsupported,
		// supported[0], here en, would be used.
		if (Stream.of(supported).anyMatch(local -> local.getLanguage().equals(propLocale.getLanguage()))) {
			settings.setLocale(propLocale);
		} else if (Stream.of(supported).anyMatch(local -> local.getLanguage().equals(Locale.getDefault().getLanguage()))) {
			settings.setLocale(Locale.getDefault());
		} else {
			settings.setLocale(supported[0]);
		}
		settings.setUseIoddFinderUpdates(USE_IODDFINDER_KEY_CONV.fromString(prop.getProperty(USE_IODDFINDER_KEY)));
		settings.setCheckUpdates(CHECK_UPDATES_KEY_CONV.fromString(prop.getProperty(CHECK_UPDATES_KEY)));
		
		// A proxy is restored only when both host and port are present; user and password may be
		// null, and the remember flag follows whether the restored proxy uses password
		// authentication.
		if (prop.containsKey(PROXY_HOST_KEY) && prop.containsKey(PROXY_PORT_KEY)) {
			Settings.Proxy proxy = new Settings.Proxy(prop.getProperty(PROXY_HOST_KEY), prop.getProperty(PROXY_PORT_KEY),
					prop.getProperty(PROXY_USER_KEY), prop.getProperty(PROXY_PASSWORD_KEY));
			settings.setProxy(proxy);
			settings.setRememberProxyPassword(proxy.isPasswordAuthentication());
		}
		settings.setSelectedUserRole(
				DeviceEntity.UserRole.OBSERVER,
				SHOW_OBSERVER_USER_ROLE_KEY_CONV.fromString(prop.getProperty(SHOW_OBSERVER_USER_ROLE_KEY)));
		settings.setSelectedUserRole(
				DeviceEntity.UserRole.MAINTENANCE,
				SHOW_MAINTENANCE_USER_ROLE_KEY_CONV.fromString(prop.getProperty(SHOW_MAINTENANCE_USER_ROLE_KEY)));
        settings.setSelectedUserRole(
        		DeviceEntity.UserRole.SPECIALIST,
				SHOW_SPECIALIST_USER_ROLE_KEY_CONV.fromString(prop.getProperty(SHOW_SPECIALIST_USER_ROLE_KEY)));

        if (!Objects.isNull(prop.getProperty(LAST_OPENED_DIRECTORY_KEY))) {
            settings.setLastOpenedDirectory(LAST_OPENED_DIRECTORY_CONV.fromString(prop.getProperty(LAST_OPENED_DIRECTORY_KEY)));
        }

        // Reading stops at the first missing index, so with keys .0, .1 and .3 only the first two
        // paths are added.
        int i = 0;
        for (; prop.containsKey(String.format("%s.%d", LAST_OPENED_IODD_KEY, i)); i++) {
            settings.addLastOpenedIodd(LAST_OPENED_IODD_CONV.fromString(prop.getProperty(String.format("%s.%d", LAST_OPENED_IODD_KEY, i))));
        }
        
		int j = 0;
		for (; prop.containsKey(String.format("%s.%d", IODD_DIRECTORY_KEY, j)); j++) {
			settings.addIoddDirectory(IODD_DIRECTORY_CONV.fromString(prop.getProperty(String.format("%s.%d", IODD_DIRECTORY_KEY, j))));
		}
	}
	
}
//CS:ON
