package de.dordarix.gui.settings;

import de.dordarix.domain.DeviceEntity;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.nio.file.Path;
import java.time.Instant;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

import javafx.beans.Observable;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SetProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleSetProperty;
import javafx.collections.FXCollections;

/**
 * This class represents the application settings.
 */
public class Settings {

    private final ObjectProperty<Instant> timestampProperty;
    private final ObjectProperty<Locale> localeProperty;
    private final BooleanProperty isUseIoddFinderProperty;
    private final BooleanProperty isCheckUpdatesProperty;

    /**
     * This interface centralizes access to the settings.
     */
    public interface Mixin {

        /**
         * @see Settings#getTimestamp()
         */
        default Instant getSettingsTimestamp() {
            // Each default method calls getSettings again. An implementor that swaps its Settings
            // instance is therefore seen by every later call.
            return getSettings().getTimestamp();
        }

        /**
         * @see Settings#timestampProperty()
         */
        default ObjectProperty<Instant> settingsTimestampProperty() {
            return getSettings().timestampProperty();
        }

        /**
         * @see Settings#getLocale()
         */
        default Locale getSettingsLocale() {
            return getSettings().getLocale();
        }

        /**
         * @see Settings#localeProperty()
         */
        default ObjectProperty<Locale> settingsLocaleProperty() {
            return getSettings().localeProperty();
        }

        /**
         * @see Settings#isUseIoddFinder()
         */
        default boolean isSettingsUseIoddFinder() {
            return getSettings().isUseIoddFinder();
        }

        /**
         * @see Settings#isUseIoddFinderProperty()
         */
        default BooleanProperty isSettingsUseIoddFinderProperty() {
            return getSettings().isUseIoddFinderProperty();
        }

        /**
         * @see Settings#isCheckUpdates()
         */
        default boolean isSettingsCheckUpdates() {
            return getSettings().isCheckUpdates();
        }

        /**
         * @see Settings#isCheckUpdatesProperty()
         */
        default BooleanProperty isSettingsCheckUpdatesProperty() {
            return getSettings().isCheckUpdatesProperty();
        }

        /**
         * @see Settings#isProxyExists()
         */
        default boolean isSettingsProxyExists() {
            return getSettings().isProxyExists();
        }

        /**
         * @see Settings#isProxyExistsBinding()
         */
        default BooleanBinding isSettingsProxyExistsBinding() {
            return getSettings().isProxyExistsBinding();
        }

        /**
         * @see Settings#getProxy()
         */
        default Optional<Proxy> getSettingsProxy() {
            return getSettings().getProxy();
        }

        /**
         * @see Settings#proxyProperty()
         */
        default ObjectProperty<Proxy> settingsProxyProperty() {
            return getSettings().proxyProperty();
        }

        /**
         * @see Settings#isRememberProxyPassword()
         */
        default boolean isSettingsRememberProxyPassword() {
            return getSettings().isRememberProxyPassword();
        }

        /**
         * @see Settings#isRememberProxyPasswordProperty()
         */
        default BooleanProperty isSettingsRememberProxyPasswordProperty() {
            return getSettings().isRememberProxyPasswordProperty();
        }

        /**
         * @see Settings#getLastOpenedDirectory()
         */
        default Optional<Path> getSettingsLastOpenedDirectory() {
            return getSettings().getLastOpenedDirectory();
        }

        /**
         * @see Settings#lastOpenedDirectoryProperty()
         */
        default ObjectProperty<Path> settingsLastOpenedDirectoryProperty() {
            return getSettings().lastOpenedDirectoryProperty();
        }

        /**
         * @see Settings#getLastOpenedIodds()
         */
        default Path[] getSettingsLastOpenedIodds() {
            return getSettings().getLastOpenedIodds();
        }

        /**
         * @see Settings#lastOpenedIoddsProperty()
         */
        default SetProperty<Path> settingsLastOpenedIoddsProperty() {
            return getSettings().lastOpenedIoddsProperty();
        }

        /**
         * @see Settings#getIoddDirectories()
         */
        default Path[] getSettingsIoddDirectories() {
            return getSettings().getIoddDirectories();
        }

        /**
         * @see Settings#ioddDirectoriesProperty()
         */
        default SetProperty<Path> settingsIoddDirectoriesProperty() {
            return getSettings().ioddDirectoriesProperty();
        }

        /**
         * @see Settings#isUserRoleSelected(DeviceEntity.UserRole)
         */
        default boolean isSettingsUserRoleSelected(DeviceEntity.UserRole userRole) {
            return getSettings().isUserRoleSelected(userRole);
        }

        /**
         * @see Settings#getSelectedUserRoles()
         */
        default DeviceEntity.UserRole[] getSettingsSelectedUserRoles() {
            return getSettings().getSelectedUserRoles();
        }

        /**
         * @see Settings#selectedUserRolesProperty()
         */
        default SetProperty<DeviceEntity.UserRole> settingsSelectedUserRolesProperty() {
            return getSettings().selectedUserRolesProperty();
        }

        /**
         * This method centralizes access to the settings.
         *
         * @return Settings
         */
        Settings getSettings();
    }

    /**
     * This class holds all proxy settings.
     */
    public static class Proxy {

        private final String host;
        private final String port;
        private final String username;
        private final String password;

        /**
         * Constructor without credentials.
         *
         * @param host Proxy host.
         * @param port Port of the proxy host.
         */
        public Proxy(String host, String port) {
            this(host, port, null, null);
        }

        /**
         * Constructor with credentials.
         *
         * @param host     Proxy host.
         * @param port     Port of the proxy host.
         * @param username Username for the proxy connection.
         * @param password Password for the proxy connection.
         */
        public Proxy(String host, String port, String username, String password) {
            // Host and port are mandatory. Username and password may be null, which marks a proxy
            // without authentication. The port is kept exactly as given, as a String, and is not
            // parsed or range-checked here.
            this.host = Objects.requireNonNull(host);
            this.port = Objects.requireNonNull(port);
            this.username = username;
            this.password = password;
        }

        /**
         * @return Return the proxy host.
         */
        public String getHost() {
            return host;
        }

        /**
         * @return Return the proxy port.
         */
        public String getPort() {
            return port;
        }

        /**
         * @return Returns true if the username and password are not null.
         */
        public boolean isPasswordAuthentication() {
            // Checks for null only; an empty username or password still counts as credentials.
            return username != null && password != null;
        }

        /**
         * @return Returns an Optional with the password authenticator if one exists, or an empty Optional object.
         */
        public Optional<Authenticator> getPasswordAuthentication() {
            // Both username and password are required. A proxy with only a username yields no
            // authenticator, although getUsername still returns that name.
            if (!isPasswordAuthentication())
                return Optional.empty();

            return Optional.of(new Authenticator() {
                @Override
                @SuppressWarnings("DuplicatedCode")
                public PasswordAuthentication getPasswordAuthentication() {
                    // A new char array is built on every request, so clearing an array handed out
                    // earlier does not affect later requests.
                    return new PasswordAuthentication(username, password.toCharArray());
                }
            });
        }

        /**
         * @return Returns an Optional with username, if it exists, or an empty Optional object.
         */
        public Optional<String> getUsername() {
            return Optional.ofNullable(username);
        }

        /**
         * @return Returns an Optional with password, if it exists, or an empty Optional object.
         */
        public Optional<String> getPassword() {
            return Optional.ofNullable(password);
        }

        /**
         * Create a proxy credential with the new username and password but with the same host and port.
         *
         * @param username Username for the proxy connection.
         * @param password Password for the proxy connection.
         * @return Returns a Proxy with login details.
         */
        public Proxy withCredential(String username, String password) {
            // All fields are final, so changing credentials always produces a new instance; host
            // and port carry over unchanged.
            return new Proxy(host, port, username, password);
        }

        /**
         * Create a proxy credential without username and password but with the same host and port.
         *
         * @return Returns a Proxy without login details.
         */
        public Proxy withoutCredential() {
            // Both credentials become null, so isPasswordAuthentication returns false on the
            // result.
            return new Proxy(host, port);
        }

        @Override
        public int hashCode() {
            // getClass is part of the hash, in line with equals, which treats instances of
            // different classes as unequal.
            return Objects.hash(getClass(), host, port, username, password);
        }

        @Override
        public boolean equals(Object obj) {

            if (Objects.isNull(obj))
                return false;

            // Comparing classes rather than using instanceof means a subclass instance never
            // equals a Proxy, in either direction, which keeps equals symmetric.
            if (!Objects.equals(getClass(), obj.getClass()))
                return false;

            final Proxy other = (Proxy) obj;

            return Objects.equals(this.host, other.host)
                    && Objects.equals(this.port, other.port)
                    && Objects.equals(this.username, other.username)
                    && Objects.equals(this.password, other.password);
        }

        @Override
        public String toString() {
            // %h prints each hash in hexadecimal. The first comes from identity and differs per
            // instance; the second comes from content and matches for equal proxies.
            return String.format("%s!%h@%h{host=%s,port=%s,username=%s,password=%s}",
                    getClass().getSimpleName(),
                    System.identityHashCode(this),
                    hashCode(),
                    host,
                    port,
                    username,
                    password);
        }
    }

    private final ObjectProperty<Proxy> proxyProperty = new SimpleObjectProperty<>();
    private final BooleanProperty isRememberProxyPasswordProperty = new SimpleBooleanProperty();
    private final ObjectProperty<Path> lastOpenedDirectoryProperty = new SimpleObjectProperty<>();
    private final SetProperty<Path> lastOpenedIoddsProperty = new SimpleSetProperty<>(FXCollections.observableSet());
    private final SetProperty<Path> ioddDirectoriesProperty = new SimpleSetProperty<>(FXCollections.observableSet());

    /**
     * The set is backed by an EnumSet, so getSelectedUserRoles always returns the roles in enum
     * declaration order. The array comparison in equals therefore does not depend on the order in
     * which roles were added.
     */
    private final SetProperty<DeviceEntity.UserRole> selectedUserRolesProperty = new SimpleSetProperty<>(FXCollections.observableSet(EnumSet.noneOf(DeviceEntity.UserRole.class)));

    /**
     * Default constructor.
     */
    public Settings() {
        // Uses the current instant, the JVM default locale at construction time, and false for
        // both flags.
        this(Instant.now(), Locale.getDefault(), false);
    }

    /**
     * Constructor.
     *
     * @param timestamp Timestamp of this object.
     */
    public Settings(Instant timestamp) {
        this(timestamp, Locale.getDefault(), false);
    }

    /**
     * Constructor.
     *
     * @param timestamp Timestamp of this object.
     * @param locale    Selected locale.
     */
    public Settings(Instant timestamp, Locale locale) {
        this(timestamp, locale, false);
    }

    /**
     * Constructor.
     *
     * @param timestamp      Timestamp of this object.
     * @param locale         Selected locale.
     * @param isCheckUpdates Flag check for updates.
     */
    public Settings(Instant timestamp, Locale locale, boolean isCheckUpdates) {
        // isUseIoddFinder is always false through this constructor; only the four-argument form
        // can enable it.
        this(timestamp, locale, false, isCheckUpdates);
    }

    /**
     * Constructor.
     *
     * @param timestamp        Timestamp of this object.
     * @param locale           Selected locale.
     * @param isUseIoddFinder  Flag for using ioddfinder.io.
     * @param isCheckUpdates   Flag check for updates.
     */
    public Settings(Instant timestamp, Locale locale, boolean isUseIoddFinder, boolean isCheckUpdates) {
        // Timestamp and locale must not be null; passing null throws NullPointerException. The two
        // flags take the values passed down from the shorter constructors.
        this.timestampProperty = new SimpleObjectProperty<>(Objects.requireNonNull(timestamp));
        this.localeProperty = new SimpleObjectProperty<>(Objects.requireNonNull(locale));
        this.isUseIoddFinderProperty = new SimpleBooleanProperty(isUseIoddFinder);
        this.isCheckUpdatesProperty = new SimpleBooleanProperty(isCheckUpdates);
    }

    /**
     * Update timestamp to Instant.now().
     */
    public void updateTimestamp() {
        // Every mutator called with isUpdateTimestamp true ends here. The timestamp therefore
        // records the last real change, not the last call.
        timestampProperty.set(Instant.now());
    }

    /**
     * Explicitly set a timestamp
     *
     * @param instant new timestamp.
     */
    public void setTimestamp(Instant instant) {
        timestampProperty.set(Objects.requireNonNull(instant));
    }

    /**
     * @return Return the timestamp of this object
     */
    public Instant getTimestamp() {
        return timestampProperty.get();
    }

    /**
     * @return Returns the timestamp property.
     */
    public ObjectProperty<Instant> timestampProperty() {
        // Writing through this property skips the null check done by setTimestamp.
        return timestampProperty;
    }

    /**
     * @see Settings#setLocale(Locale, boolean)
     */
    public void setLocale(Locale locale) {
        setLocale(locale, true);
    }

    /**
     * Set the new locale and update the timestamp.
     *
     * @param locale            Selected locale.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void setLocale(Locale locale, boolean isUpdateTimestamp) {

        // The comparison runs before the null check. A null locale returns silently when the
        // current value is also null, for example after a write through localeProperty. Otherwise
        // it reaches requireNonNull and throws NullPointerException. Leaving early also means an
        // unchanged locale fires no change event and keeps the timestamp.
        if(Objects.equals(getLocale(), locale))
            return;

        localeProperty.set(Objects.requireNonNull(locale));

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @return Return the current locale.
     */
    public Locale getLocale() {
        return localeProperty.get();
    }

    /**
     * @return Return locale property
     */
    public ObjectProperty<Locale> localeProperty() {
        // Writing through the returned property skips both the null check and the timestamp update
        // done by setLocale.
        return localeProperty;
    }

    /**
     * @see Settings#setUseIoddFinderUpdates(boolean, boolean)
     */
    public void setUseIoddFinderUpdates(boolean isUseIoddFinder) {
        setUseIoddFinderUpdates(isUseIoddFinder, true);
    }

    /**
     * Enable or disable ioddfinder.io
     *
     * @param isUseIoddFinder  State of ioddfinder.io
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void setUseIoddFinderUpdates(boolean isUseIoddFinder, boolean isUpdateTimestamp) {

        // Objects.equals compares the autoboxed values, which gives the same result as comparing
        // with ==. An unchanged flag leaves both listeners and the timestamp untouched.
        if(Objects.equals(isUseIoddFinder(), isUseIoddFinder))
            return;

        this.isUseIoddFinderProperty.set(isUseIoddFinder);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @return State of ioddfinder.io
     */
    public boolean isUseIoddFinder() {
        return isUseIoddFinderProperty.get();
    }

    /**
     * @return Return isUseIoddFinderProperty property.
     */
    public BooleanProperty isUseIoddFinderProperty() {
        return isUseIoddFinderProperty;
    }

    /**
     * @see Settings#setCheckUpdates(boolean, boolean)
     */
    public void setCheckUpdates(boolean isCheckUpdates) {
        setCheckUpdates(isCheckUpdates, true);
    }

    /**
     * Enable or disable automatic update checks.
     *
     * @param isCheckUpdates    State of the automatic update checks.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void setCheckUpdates(boolean isCheckUpdates, boolean isUpdateTimestamp) {

        // An unchanged flag returns early, without a change event or a timestamp update.
        if(Objects.equals(isCheckUpdates(), isCheckUpdates))
            return;

        this.isCheckUpdatesProperty.set(isCheckUpdates);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @return State of automatic update checks.
     */
    public boolean isCheckUpdates() {
        return isCheckUpdatesProperty.get();
    }

    /**
     * @return Return isCheckUpdatesProperty property.
     */
    public BooleanProperty isCheckUpdatesProperty() {
        return isCheckUpdatesProperty;
    }

    /**
     * @see Settings#clearProxy(boolean)
     */
    public void clearProxy() {
        clearProxy(true);
    }

    /**
     * Clear Proxy.
     *
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void clearProxy(boolean isUpdateTimestamp) {

        // Only a present proxy is cleared, so clearing twice updates the timestamp once.
        if (Objects.isNull(proxyProperty.get()))
            return;

        proxyProperty.set(null);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @see Settings#setProxy(Proxy, boolean)
     */
    public void setProxy(Proxy proxy) {
        setProxy(proxy, true);
    }

    /**
     * Set a new proxy.
     *
     * @param proxy             New Proxy.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void setProxy(Proxy proxy, boolean isUpdateTimestamp) {

        // This follows the same order as setLocale. A null proxy returns silently when no proxy is
        // set and throws NullPointerException otherwise. Use clearProxy to remove a proxy.
        if (Objects.equals(proxyProperty.get(), proxy))
            return;

        proxyProperty.set(Objects.requireNonNull(proxy));

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @return Return true if a proxy exists or false if not.
     */
    public boolean isProxyExists() {
        return getProxy().isPresent();
    }

    /**
     * @return Returns a observable boolean.
     */
    public BooleanBinding isProxyExistsBinding() {
        // Each call creates a new binding. It depends on proxyProperty and recomputes
        // isProxyExists whenever the proxy is replaced or cleared.
        return Bindings.createBooleanBinding(this::isProxyExists, new Observable[]{proxyProperty});
    }

    /**
     * @return Returns an Optional with the proxy if one exists, or an empty Optional object.
     */
    public Optional<Proxy> getProxy() {
        return Optional.ofNullable(proxyProperty.get());
    }

    /**
     * @return Returns the property of the current proxy.
     */
    public ObjectProperty<Proxy> proxyProperty() {
        // Writing through the returned property skips the timestamp update done by setProxy and
        // clearProxy.
        return proxyProperty;
    }

    /**
     * @see Settings#setRememberProxyPassword(boolean, boolean)
     */
    public void setRememberProxyPassword(boolean isRememberProxyPassword) {
        setRememberProxyPassword(isRememberProxyPassword, true);
    }

    /**
     * Enable or disable to remember the proxy password.
     *
     * @param isRememberProxyPassword State for remember the proxy password
     * @param isUpdateTimestamp       Flag for updating the timestamp.
     */
    public void setRememberProxyPassword(boolean isRememberProxyPassword, boolean isUpdateTimestamp) {

        // An unchanged flag returns early, without a change event or a timestamp update.
        if (Objects.equals(isRememberProxyPassword(), isRememberProxyPassword))
            return;

        this.isRememberProxyPasswordProperty.set(isRememberProxyPassword);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @return State of the proxy password whether it should be remembered.
     */
    public boolean isRememberProxyPassword() {
        return isRememberProxyPasswordProperty.get();
    }

    /**
     * @return property of State of the proxy password whether it should be remembered.
     */
    public BooleanProperty isRememberProxyPasswordProperty() {
        return isRememberProxyPasswordProperty;
    }

    /**
     * @see Settings#clearLastOpenedDirectory(boolean)
     */
    public void clearLastOpenedDirectory() {
        clearLastOpenedDirectory(true);
    }

    /**
     * Clear last opened directory.
     *
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void clearLastOpenedDirectory(boolean isUpdateTimestamp) {

        // Only a present directory is cleared. A second call finds null and leaves the timestamp
        // alone.
        if (Objects.isNull(lastOpenedDirectoryProperty.get()))
            return;

        lastOpenedDirectoryProperty.setValue(null);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @see Settings#setLastOpenedDirectory(Path, boolean)
     */
    public void setLastOpenedDirectory(Path path) {
        setLastOpenedDirectory(path, true);
    }

    /**
     * Set last opened directory.
     *
     * @param path              Path to last opened directory.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void setLastOpenedDirectory(Path path, boolean isUpdateTimestamp) {

        // A null path never matches a present value and never passes requireNonNull, so it always
        // throws NullPointerException. Use clearLastOpenedDirectory to remove the value.
        if (getLastOpenedDirectory().isPresent() && Objects.equals(getLastOpenedDirectory().get(), path))
            return;

        lastOpenedDirectoryProperty.set(Objects.requireNonNull(path));

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @return Returns an Optional with the last opened directory if one exists, or an empty Optional object.
     */
    public Optional<Path> getLastOpenedDirectory() {
        return Optional.ofNullable(lastOpenedDirectoryProperty.get());
    }

    /**
     * @return Return property of the last opened directory.
     */
    public ObjectProperty<Path> lastOpenedDirectoryProperty() {
        return lastOpenedDirectoryProperty;
    }

    /**
     * @see Settings#clearLastOpenedIodds(boolean)
     */
    public void clearLastOpenedIodds() {
        clearLastOpenedIodds(true);
    }

    /**
     * Clear last opened iodds.
     *
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void clearLastOpenedIodds(boolean isUpdateTimestamp) {

        // An empty set returns early, so clearing it fires no change event and keeps the
        // timestamp.
        if (lastOpenedIoddsProperty.isEmpty())
            return;

        lastOpenedIoddsProperty.clear();

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @see Settings#addLastOpenedIodd(Path, boolean)
     */
    public Settings addLastOpenedIodd(Path path) {
        return addLastOpenedIodd(path, true);
    }

    /**
     * Add a IODD to the lastopened ioddfile list.
     *
     * @param path              path to last opened iodd.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public Settings addLastOpenedIodd(Path path, boolean isUpdateTimestamp) {

        // A path that is already present returns early, without a change event or a timestamp
        // update. The method returns this so calls can be chained.
        if (lastOpenedIoddsProperty.contains(path))
            return this;

        lastOpenedIoddsProperty.add(path);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }

        return this;
    }

    /**
     * @see Settings#removeLastOpenedIodd(Path, boolean)
     */
    public Settings removeLastOpenedIodd(Path path) {
        return removeLastOpenedIodd(path, true);
    }

    /**
     * Remove a IODD from the lastopened ioddfile list
     *
     * @param path              path to last opened iodd.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public Settings removeLastOpenedIodd(Path path, boolean isUpdateTimestamp) {

        // An absent path returns early, so removing twice updates the timestamp only once.
        if (!lastOpenedIoddsProperty.contains(path))
            return this;

        lastOpenedIoddsProperty.remove(path);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }

        return this;
    }

    /**
     * @return Returns the current lastopened ioddfiles list.
     */
    public Path[] getLastOpenedIodds() {
        // toArray with a zero-length array returns a new array on every call, so changing the
        // result leaves the set untouched. The order follows the set's iteration order.
        return lastOpenedIoddsProperty.toArray(new Path[0]);
    }

    /**
     * @return Return property of the lastopened ioddfiles list.
     */
    public SetProperty<Path> lastOpenedIoddsProperty() {
        return lastOpenedIoddsProperty;
    }

    /**
     * @see Settings#clearIoddDirectories(boolean)
     */
    public void clearIoddDirectories() {
        clearIoddDirectories(true);
    }

    /**
     * Clear IODD directories.
     *
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void clearIoddDirectories(boolean isUpdateTimestamp) {

        // An empty set returns early, so clearing it fires no change event and keeps the
        // timestamp.
        if (ioddDirectoriesProperty.isEmpty())
            return;

        ioddDirectoriesProperty.clear();

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @see Settings#addIoddDirectory(Path, boolean)
     */
    public Settings addIoddDirectory(Path path) {
        return addIoddDirectory(path, true);
    }

    /**
     * Add a directory to the iodd directories list.
     *
     * @param path              directory of ioddfiles.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public Settings addIoddDirectory(Path path, boolean isUpdateTimestamp) {

        // Duplicates are rejected before adding, so the timestamp reflects only real additions.
        // Returns this for chaining.
        if (ioddDirectoriesProperty.contains(path))
            return this;

        ioddDirectoriesProperty.add(path);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }

        return this;
    }

    /**
     * @see Settings#removeIoddDirectory(Path, boolean)
     */
    public Settings removeIoddDirectory(Path path) {
        return removeIoddDirectory(path, true);
    }

    /**
     * Remove a directory from the iodd directories list.
     *
     * @param path              directory of ioddfiles.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public Settings removeIoddDirectory(Path path, boolean isUpdateTimestamp) {

        // An absent directory returns early, without a change event or a timestamp update.
        if (!ioddDirectoriesProperty.contains(path))
            return this;

        ioddDirectoriesProperty.remove(path);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }

        return this;
    }

    /**
     * @return Returns the current iodd directories list.
     */
    public Path[] getIoddDirectories() {
        // The same rule as getLastOpenedIodds applies: a new array on every call, detached from
        // the set.
        return ioddDirectoriesProperty.toArray(new Path[0]);
    }

    /**
     * @return Return property of the iodd directories list.
     */
    public SetProperty<Path> ioddDirectoriesProperty() {
        return ioddDirectoriesProperty;
    }

    /**
     * @see Settings#clearSelectedUserRoles(boolean)
     */
    public void clearSelectedUserRoles() {
        clearSelectedUserRoles(true);
    }

    /**
     * Clear selected user roles.
     *
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void clearSelectedUserRoles(boolean isUpdateTimestamp) {

        // An empty set returns early, so clearing it fires no change event and keeps the
        // timestamp.
        if (selectedUserRolesProperty.isEmpty())
            return;

        selectedUserRolesProperty.clear();

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @see Settings#addSelectedUserRoles(DeviceEntity.UserRole, boolean)
     */
    public Settings addSelectedUserRoles(DeviceEntity.UserRole userRole) {
        return addSelectedUserRoles(userRole, true);
    }

    /**
     * Add selected user role.
     *
     * @param userRole          Selected user role.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public Settings addSelectedUserRoles(DeviceEntity.UserRole userRole, boolean isUpdateTimestamp) {

        // Adding a role that is already selected leaves the set and the timestamp unchanged.
        if (selectedUserRolesProperty.contains(userRole))
            return this;

        selectedUserRolesProperty.add(userRole);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }

        return this;
    }

    /**
     * @see Settings#removeSelectedUserRoles(DeviceEntity.UserRole, boolean)
     */
    public Settings removeSelectedUserRoles(DeviceEntity.UserRole userRole) {
        return removeSelectedUserRoles(userRole, true);
    }

    /**
     * Remove selected user role.
     *
     * @param userRole          Selected user role.
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public Settings removeSelectedUserRoles(DeviceEntity.UserRole userRole, boolean isUpdateTimestamp) {

        // Removing a role that is not selected leaves the set and the timestamp unchanged.
        if (!selectedUserRolesProperty.contains(userRole))
            return this;

        selectedUserRolesProperty.remove(userRole);

        if (isUpdateTimestamp) {
            updateTimestamp();
        }

        return this;
    }

    /**
     * @see Settings#setSelectedUserRole(DeviceEntity.UserRole, boolean, boolean)
     */
    public void setSelectedUserRole(DeviceEntity.UserRole userRole, boolean isSelected) {
        setSelectedUserRole(userRole, isSelected, true);
    }

    /**
     * Select a user role.
     * @param userRole Selected user role.
     * @param isSelected Is selected
     * @param isUpdateTimestamp Flag for updating the timestamp.
     */
    public void setSelectedUserRole(DeviceEntity.UserRole userRole, boolean isSelected, boolean isUpdateTimestamp) {

        // Both guards leave when the set already has the requested state. So the timestamp changes
        // only when a role is actually added or removed, and an unchanged set fires no change
        // event.
        if(isSelected && selectedUserRolesProperty.contains(userRole))
            return;

        if(!isSelected && !selectedUserRolesProperty.contains(userRole))
            return;

        if(isSelected) {
            selectedUserRolesProperty.add(userRole);
        } else {
            selectedUserRolesProperty.remove(userRole);
        }

        if (isUpdateTimestamp) {
            updateTimestamp();
        }
    }

    /**
     * @param userRole Selected user role.
     * @return Returns true if the user role is selected.
     */
    public boolean isUserRoleSelected(DeviceEntity.UserRole userRole) {
        return selectedUserRolesProperty.contains(userRole);
    }

    /**
     * @return Returns the current selected user roles.
     */
    public DeviceEntity.UserRole[] getSelectedUserRoles() {
        return selectedUserRolesProperty.toArray(new DeviceEntity.UserRole[0]);
    }

    /**
     * @return Returns the property of selected user roles.
     */
    public SetProperty<DeviceEntity.UserRole> selectedUserRolesProperty() {
        return selectedUserRolesProperty;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode is used because an array's own hashCode depends on identity, not
        // content. The Optional values hash by the value they hold, so an absent proxy or
        // directory hashes the same on every instance.
        return Objects.hash(
                getClass(),
                getTimestamp(),
                getLocale(),
                isCheckUpdates(),
                getProxy(),
                isRememberProxyPassword(),
                getLastOpenedDirectory(),
                Arrays.hashCode(getLastOpenedIodds()),
                Arrays.hashCode(getIoddDirectories()),
                Arrays.hashCode(getSelectedUserRoles()));
    }

    @Override
    public boolean equals(Object obj) {

        if (Objects.isNull(obj))
            return false;

        // As in Proxy, instances of a subclass are never equal to a Settings and vice versa.
        if (!Objects.equals(getClass(), obj.getClass()))
            return false;

        final Settings other = (Settings) obj;

        // The timestamp takes part in equality, so two instances holding the same values but
        // changed at different moments are not equal. The three collections are compared as
        // arrays, so their iteration order counts as well as their contents.
        return Objects.equals(this.getTimestamp(), other.getTimestamp())
                && Objects.equals(this.getLocale(), other.getLocale())
                && this.isUseIoddFinder() == other.isUseIoddFinder()
                && this.isCheckUpdates() == other.isCheckUpdates()
                && Objects.equals(this.getProxy(), other.getProxy())
                && this.isRememberProxyPassword() == other.isRememberProxyPassword()
                && Objects.equals(this.getLastOpenedDirectory(), other.getLastOpenedDirectory())
                && Arrays.equals(this.getLastOpenedIodds(), other.getLastOpenedIodds())
                && Arrays.equals(this.getIoddDirectories(), other.getIoddDirectories())
                && Arrays.equals(this.getSelectedUserRoles(), other.getSelectedUserRoles());
    }

    @Override
    public String toString() {
        return String.format("%s!%h@%h{timestamp=%s, locale=%s,isUseIoddFinder=%b,isCheckUpdates=%b,proxy=%s,isRememberProxyPassword=%blastOpenedDirectory=%s,lastOpenedIodds=%s,ioddDirectories=%s,selectedUserRolesProperty=%s}",
                getClass().getSimpleName(),
                System.identityHashCode(this),
                hashCode(),
                getTimestamp(),
                getLocale(),
                isUseIoddFinder(),
                isCheckUpdates(),
                getProxy(),
                isRememberProxyPassword(),
                getLastOpenedDirectory(),
                lastOpenedIoddsProperty.get(),
                ioddDirectoriesProperty.get(),
                selectedUserRolesProperty.get());
    }
}
