/*
 * Loads IODD 1.0.1 device description XML into a DeviceEntity and resolves every text reference to
 * one language. The constructor picks that language from the locale. getEntitySupplier parses the
 * device file, optionally validating it against the bundled schema. It then looks for texts in the
 * chosen language, first in a sibling file and otherwise inside the document, and merges them with
 * the device's primary texts and the standard and unit definition texts into one id-to-text map.
 * The shared standard definition files are parsed lazily, once per class, and every loader and
 * every mapper from the returned supplier reuses them.
 */
package de.dordarix.iodd101;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.EntityLoader;
import de.dordarix.format.jaxb.JaxbProvider;
import de.dordarix.format.mixin.ResourcesMixin;
import de.dordarix.format.util.IoddChecker;
import de.dordarix.format.util.Lazy;
import de.dordarix.iodd101.schema.ExternalTextDocumentT;
import de.dordarix.iodd101.schema.IODDStandardDefinitionsT;
import de.dordarix.iodd101.schema.IODDStandardUnitDefinitionsT;
import de.dordarix.iodd101.schema.IODevice;
import de.dordarix.iodd101.schema.LanguageT;
import de.dordarix.iodd101.schema.TextDefinitionT;
import de.dordarix.iodd101.schema.TextRefT;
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

/**
 * IODD document parser, version 1.0.1
 */
public class Iodd101Loader implements EntityLoader<DeviceEntity> {

    // Schema
    private static final Path SCHEMA_PATH = new ResourcesMixin() {}.getPath("Schemas/IODD1.0.1.xsd");
    // Standard definitions
    private static final Path STD_DEFINITIONS_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardDefinitions1.0.1.xml");
    /**
     * German text sets for the standard and unit definitions are separate files, parsed only when
     * the DE entries below are first requested.
     */
    private static final Path STD_DEFINITIONS_DE_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardDefinitions1.0.1-de.xml");
    private static final Path STD_UNITS_DEFINITIONS_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardUnitDefinitions1.0.1.xml");
    private static final Path STD_UNITS_DEFINITIONS_DE_PATH = new ResourcesMixin() {}.getPath("StandardDefinitions/IODD-StandardUnitDefinitions1.0.1-de.xml");

    // Element mapping
    private static final JaxbProvider JAXB_PROVIDER = new JaxbProvider("de.dordarix.iodd101.schema");

    // lazily loaded standard definitions
    private static final Lazy<IODDStandardDefinitionsT> STD_DEFINITIONS = Lazy.create(() ->
            JAXB_PROVIDER.unmarshal(STD_DEFINITIONS_PATH, IODDStandardDefinitionsT.class));

    /*
     * lang => text definitions
     */
    private static final Map<IoddChecker.Language, Lazy<List<TextDefinitionT>>> STD_DEFINITIONS_EXT = new HashMap<>();

    // lazily loaded standard units definitions
    private static final Lazy<IODDStandardUnitDefinitionsT> STD_UNITS_DEFINITIONS = Lazy.create(() ->
            JAXB_PROVIDER.unmarshal(STD_UNITS_DEFINITIONS_PATH, IODDStandardUnitDefinitionsT.class));

    /*
     * lang => text definitions
     */
    private static final Map<IoddChecker.Language, Lazy<List<TextDefinitionT>>> STD_UNITS_DEFINITIONS_EXT = new HashMap<>();

    static {
        // Only EN and DE receive entries, so the lookups in getEntitySupplier find a text list
        // only for those two languages. The EN lists come from the primary language of the
        // already-lazy standard files, so no extra file is parsed for them.
        STD_DEFINITIONS_EXT.put(IoddChecker.Language.EN, Lazy.create(() ->
                STD_DEFINITIONS.get().getExternalTextCollection().getPrimaryLanguage().getText()
        ));
        // Unlike EN, the German texts are read from their own external text document, which has a
        // single language element.
        STD_DEFINITIONS_EXT.put(IoddChecker.Language.DE, Lazy.create(() ->
                JAXB_PROVIDER.unmarshal(STD_DEFINITIONS_DE_PATH, ExternalTextDocumentT.class).getLanguage().getText()
        ));
        STD_UNITS_DEFINITIONS_EXT.put(IoddChecker.Language.EN, Lazy.create(() ->
                STD_UNITS_DEFINITIONS.get().getExternalTextCollection().getPrimaryLanguage().getText()
        ));
        STD_UNITS_DEFINITIONS_EXT.put(IoddChecker.Language.DE, Lazy.create(() ->
                JAXB_PROVIDER.unmarshal(STD_UNITS_DEFINITIONS_DE_PATH, ExternalTextDocumentT.class).getLanguage().getText()
        ));
    }

    /**
     * Inner, not static, so getResourcesString can read the enclosing loader's resources bundle.
     * The mapper relies on the overrides below for every text lookup and warning during mapping.
     */
    private class DeviceEntityMapper extends Iodd101Mapper {

        /**
         * Wraps a plain lookup, such as Map::get, so that an unknown id yields Optional.empty
         * instead of null.
         */
        private final Function<String, Optional<String>> definitions;
        private final Consumer<String> warnings;

        DeviceEntityMapper(Function<String, String> definitions, Consumer<String> warnings) {
            this.definitions = definitions.andThen(Optional::ofNullable);
            // Fails at construction rather than at the first warning if no warnings sink is given.
            this.warnings = Objects.requireNonNull(warnings);
        }

        /**
         * Triggers the one-time parse of the standard definitions on first use; later calls return
         * the same object.
         */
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
            // A missing id both reports a warning and yields a placeholder, so mapping continues.
            // For id "TI_X" with no definition, the warning is "i18n|iodd101.text|TI_X" and the
            // result is "undefined ('TI_X')" when the bundle has no "iodd101.undefined" key.
            final Optional<String> text = definitions.apply(refT.getTextId());
            if (!text.isPresent()) {
                addWarning(String.format("i18n|iodd101.text|%s", refT.getTextId()));
            }
            return text.orElse(String.format("%s ('%s')",
                    getResourcesString("iodd101.undefined").orElse("undefined"), refT.getTextId()));
        }

        /**
         * Same fallback as getTextDefinition, but keyed into the resource bundle instead of the
         * document's text map.
         */
        @Override
        public String getResourcesDefinition(String key) {
            final Optional<String> text = getResourcesString(key);
            if (!text.isPresent()) {
                addWarning(String.format("i18n|iodd101.text|%s", key));
            }
            return text.orElse(String.format("%s ('%s')",
                    getResourcesString("iodd101.undefined").orElse("undefined"), key));
        }

        @Override
        public Optional<String> getResourcesString(String key) {
            // Checking containsKey first avoids the MissingResourceException that
            // ResourceBundle.getString throws for an absent key.
            if (!resources.containsKey(key)) {
                return Optional.empty();
            }
            return Optional.of(resources.getString(key));
        }

        @Override
        public void addWarning(String msg) {
            warnings.accept(msg);
        }
    }

    private final IoddChecker.Language language;
    private final ResourceBundle resources;

    /**
     * IODD document parser, version 1.0.1
     * @param locale locale
     * @param resources localization resources
     */
    public Iodd101Loader(Locale locale, ResourceBundle resources) {
        // Locale-to-language mapping is done once; every supplier from this loader uses that
        // language.
        this.language = IoddChecker.Language.byLocale(locale);
        this.resources = Objects.requireNonNull(resources);
    }

    @Override
    public boolean isSuitable(Path path) {
        return IoddChecker.isSuitable(path, Version.V10);
    }

    @Override
    public Supplier<DeviceEntity> getEntitySupplier(Path path, boolean isCheckByScheme, Consumer<String> warnings) {

        // With isCheckByScheme the document is validated against the bundled XSD while
        // unmarshalling. Either way, parsing happens here, eagerly, so parse errors surface from
        // getEntitySupplier and not from the supplier.
        final IODevice ioDevice = !isCheckByScheme ?
                JAXB_PROVIDER.unmarshal(path, IODevice.class) :
                JAXB_PROVIDER.unmarshal(path, SCHEMA_PATH, IODevice.class);

        // A sibling external-language file takes precedence over a matching language block inside
        // the device file. For the default language neither is searched and extLanguage stays
        // empty.
        final Path extLanguagePath = IoddChecker.getExtLanguagePath(path, language);
        Optional<LanguageT> extLanguage = Optional.empty();

        if (!language.isDefault() && Files.exists(extLanguagePath)) {
            extLanguage = Optional.of(!isCheckByScheme ?
                    JAXB_PROVIDER.unmarshal(extLanguagePath, ExternalTextDocumentT.class).getLanguage() :
                    JAXB_PROVIDER.unmarshal(extLanguagePath, SCHEMA_PATH, ExternalTextDocumentT.class).getLanguage()
            );
        } else if (!language.isDefault()) {
            extLanguage = ioDevice.getExternalTextCollection().getLanguage().stream()
                    .filter(lang -> Objects.equals(lang.getLang(), language.getLanguage())).findFirst();
        }

        // Reached only for a non-default language with no texts found in either place; mapping
        // then falls back to primary-language texts.
        if (!language.isDefault() && !extLanguage.isPresent()) {
            warnings.accept(String.format("i18n|iodd101.lang|%s", language.getLanguage()));
        }


        // Copied into an ArrayList because the language texts are inserted at index 0, and the
        // unmarshalled list should stay unchanged. Putting them first lets them win over primary
        // texts with the same id; if "TI_Name" exists in both, the German value is kept.
        final List<TextDefinitionT> textDefinitions = new ArrayList<>(ioDevice.getExternalTextCollection().getPrimaryLanguage().getText());
        extLanguage.ifPresent(languageT -> textDefinitions.addAll(0, languageT.getText()));

        /*
         * device definitions at 1st
         * else standard definitions of device language
         * else standard units definitions of device language
         * (!) on duplicate ids the first value wins
         */
        final Map<String, String> textDefinitionsCollection = Stream.of(
                textDefinitions,
                STD_DEFINITIONS_EXT.get(language).get(),
                STD_UNITS_DEFINITIONS_EXT.get(language).get()
        ).flatMap(Collection::stream).collect(Collectors.toMap(
                TextDefinitionT::getId, TextDefinitionT::getValue, (u, v) -> u)
        );

        // Each call of the supplier builds a fresh mapper and maps the already-parsed device
        // again, sharing the merged map and the warnings sink.
        return () -> new DeviceEntityMapper(textDefinitionsCollection::get, warnings).apply(ioDevice);

    }


}
