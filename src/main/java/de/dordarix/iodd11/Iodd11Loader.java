/*
 * Loads an IODD 1.1 device description with JAXB and supplies it as a DeviceEntity. The standard
 * definitions and standard unit definitions are bundled, parsed lazily once per class, and held
 * with their English and German text lists. getEntitySupplier parses the device file right away
 * and picks translated texts from a side file or from the device's own text collection. It then
 * merges all texts into one id-to-text map. The returned supplier runs an inner mapper that
 * resolves text ids against that map and the resource bundle, reporting misses through the
 * warnings consumer.
 */
package de.dordarix.iodd11;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.EntityLoader;
import de.dordarix.format.jaxb.JaxbProvider;
import de.dordarix.format.mixin.ResourcesMixin;
import de.dordarix.format.util.IoddChecker;
import de.dordarix.format.util.Lazy;
import de.dordarix.iodd11.schema.ExternalTextDocumentT;
import de.dordarix.iodd11.schema.IODDStandardDefinitionsT;
import de.dordarix.iodd11.schema.IODDStandardUnitDefinitionsT;
import de.dordarix.iodd11.schema.IODevice;
import de.dordarix.iodd11.schema.LanguageT;
import de.dordarix.iodd11.schema.TextDefinitionT;
import de.dordarix.iodd11.schema.TextRefT;
import de.dordarix.iolink.Version;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBElement;

public class Iodd11Loader implements EntityLoader<DeviceEntity> {
    /**
     * The empty anonymous ResourcesMixin instance exists only to call getPath for a bundled
     * resource.
     */
    private static final Path SCHEMA_PATH = new ResourcesMixin() {}.getPath("Schemas/IODD1.1.xsd");

    private static final Path STD_DEFINITIONS_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardDefinitions1.1.xml");
    private static final Path STD_DEFINITIONS_DE_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardDefinitions1.1-de.xml");
    private static final Path STD_UNITS_DEFINITIONS_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardUnitDefinitions1.1.xml");
    private static final Path STD_UNITS_DEFINITIONS_DE_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardUnitDefinitions1.1-de.xml");

    private static final JaxbProvider JAXB_PROVIDER = new JaxbProvider("de.dordarix.iodd11.schema");

    /**
     * Nothing is unmarshalled until get is first called. The EN text lists below reuse this same
     * parsed document.
     */
    private static final Lazy<IODDStandardDefinitionsT> STD_DEFINITIONS = Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_DEFINITIONS_PATH, IODDStandardDefinitionsT.class));
    /**
     * Only EN and DE get entries, in the static block. getEntitySupplier calls get on the entry
     * for the loader's language, so it relies on that language being one of them.
     */
    private static final Map<IoddChecker.Language, Lazy<List<JAXBElement<TextDefinitionT>>>> STD_DEFINITIONS_EXT = new HashMap<>();
    private static final Lazy<IODDStandardUnitDefinitionsT> STD_UNITS_DEFINITIONS;
    private static final Map<IoddChecker.Language, Lazy<List<JAXBElement<TextDefinitionT>>>> STD_UNITS_DEFINITIONS_EXT;

    private final IoddChecker.Language language;
    private final ResourceBundle resources;

    /**
     * Being an inner class, it reads the enclosing loader's resource bundle.
     */
    private class DeviceEntityMapper extends Iodd11Mapper {
        private final Function<String, Optional<String>> definitions;
        private final Consumer<String> warnings;

        DeviceEntityMapper(Function<String, String> definitions, Consumer<String> warnings) {
            // A null from the lookup function becomes an empty Optional, marking an unknown id.
            this.definitions = definitions.andThen(Optional::ofNullable);
            this.warnings = Objects.requireNonNull(warnings);
        }

        @Override
        public IODDStandardDefinitionsT getStandardDefinitions() {
            return STD_DEFINITIONS.get();
        }

        @Override
        public IODDStandardUnitDefinitionsT getStandardUnitDefinitions() {
            return STD_UNITS_DEFINITIONS.get();
        }

        @Override
        public String getTextDefinition(TextRefT refT) {
            // An unknown id adds a warning and yields a placeholder such as "undefined ('id')",
            // with "undefined" localized when the bundle has iodd11.undefined.
            Optional<String> text = definitions.apply(refT.getTextId());
            if (!text.isPresent()) {
                addWarning(String.format("i18n|iodd11.text|%s", refT.getTextId()));
            }
            return text.orElse(String.format("%s ('%s')",
                    getResourcesString("iodd11.undefined").orElse("undefined"), refT.getTextId()));
        }

        @Override
        public String getResourcesDefinition(String key) {
            Optional<String> text = getResourcesString(key);
            if (!text.isPresent()) {
                addWarning(String.format("i18n|iodd11.text|%s", key));
            }
            return text.orElse(String.format("%s ('%s')",
                    getResourcesString("iodd11.undefined").orElse("undefined"), key));
        }

        @Override
        public Optional<String> getResourcesString(String key) {
            // Checking containsKey first avoids the MissingResourceException that getString throws
            // for absent keys.
            if (!Iodd11Loader.this.resources.containsKey(key)) {
                return Optional.empty();
            }
            return Optional.of(Iodd11Loader.this.resources.getString(key));
        }

        @Override
        public void addWarning(String msg) {
            warnings.accept(msg);
        }
    }

    static {
        // English texts are the primary language of the main standard file, while German comes
        // from a separate file.
        STD_DEFINITIONS_EXT.put(IoddChecker.Language.EN, Lazy.create(() -> STD_DEFINITIONS.get()
                .getExternalTextCollection().getPrimaryLanguage().getTextOrTextRedefine()));
        STD_DEFINITIONS_EXT.put(IoddChecker.Language.DE, Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_DEFINITIONS_DE_PATH, ExternalTextDocumentT.class)
                .getLanguage().getTextOrTextRedefine()));

        STD_UNITS_DEFINITIONS = Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_UNITS_DEFINITIONS_PATH, IODDStandardUnitDefinitionsT.class));
        STD_UNITS_DEFINITIONS_EXT = new HashMap<>();
        STD_UNITS_DEFINITIONS_EXT.put(IoddChecker.Language.EN, Lazy.create(() -> STD_UNITS_DEFINITIONS.get()
                .getExternalTextCollection().getPrimaryLanguage().getTextOrTextRedefine()));
        STD_UNITS_DEFINITIONS_EXT.put(IoddChecker.Language.DE, Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_UNITS_DEFINITIONS_DE_PATH, ExternalTextDocumentT.class)
                .getLanguage().getTextOrTextRedefine()));
    }

    public Iodd11Loader(Locale locale, ResourceBundle resources) {
        // The locale is mapped once. The bundle must be non-null, since the mapper reads it on
        // every lookup.
        this.language = IoddChecker.Language.byLocale(locale);
        this.resources = Objects.requireNonNull(resources);
    }

    @Override
    public boolean isSuitable(Path path) {
        return IoddChecker.isSuitable(path, Version.V11);
    }

    @Override
    public Supplier<DeviceEntity> getEntitySupplier(Path path, boolean isCheckByScheme, Consumer<String> warnings) {
        // With schema checking on, the file is validated against the bundled XSD. Parsing happens
        // now, so errors surface from this call, not from the supplier.
        IODevice ioDevice = (!isCheckByScheme) ? JAXB_PROVIDER.unmarshal(path, IODevice.class) :
                JAXB_PROVIDER.unmarshal(path, SCHEMA_PATH, IODevice.class);

        Path extLanguagePath = IoddChecker.getExtLanguagePath(path, language);
        Optional<LanguageT> extLanguage = Optional.empty();

        // A side file for the language takes precedence. Without one, the device's own collection
        // is searched by language code. The default language never looks for translations.
        if (!language.isDefault() && Files.exists(extLanguagePath)) {
            extLanguage = Optional.of(
                    (!isCheckByScheme ? JAXB_PROVIDER.unmarshal(extLanguagePath, ExternalTextDocumentT.class) :
                            JAXB_PROVIDER.unmarshal(extLanguagePath, SCHEMA_PATH, ExternalTextDocumentT.class)).getLanguage());
        } else if(!language.isDefault()) {
            extLanguage = ioDevice.getExternalTextCollection().getLanguage().stream()
                    .filter(lang -> Objects.equals(lang.getLang(), language.getLanguage())).findFirst();
        }

        // A missing translation only warns; the primary-language texts are still used.
        if (!language.isDefault() && !extLanguage.isPresent()) {
            warnings.accept(String.format("i18n|iodd11.lang|%s", language.getLanguage()));
        }

        // collecting all the external texts in a unified collection
        List<JAXBElement<TextDefinitionT>> textDefinitions = new ArrayList<>(
                ioDevice.getExternalTextCollection().getPrimaryLanguage().getTextOrTextRedefine());
        // Inserting at index 0 places translated texts first, so with first-wins merging the order
        // of precedence is translation, device primary, standard definitions, then unit
        // definitions.
        extLanguage.ifPresent(languageT -> textDefinitions.addAll(0, languageT.getTextOrTextRedefine()));

        // merging device texts with the standard definitions; the first definition of an id wins
        Map<String, String> textDefinitionsCollection =
                Stream.of(textDefinitions, STD_DEFINITIONS_EXT.get(language).get(),
                        STD_UNITS_DEFINITIONS_EXT.get(language).get()).flatMap(Collection::stream)
                        .map(JAXBElement::getValue)
                        .collect(Collectors.toMap(TextDefinitionT::getId, TextDefinitionT::getValue, (u, v) -> u));

        // Each get builds a new mapper and maps the already parsed device again, and mapping
        // warnings reach the consumer at that time.
        return () -> (new DeviceEntityMapper(textDefinitionsCollection::get, warnings)).apply(ioDevice);
    }
}
