/*
 * Reads IODD 1.1 device description files into a DeviceEntity. isSuitable and isCrcCorrect hand
 * off to IoddChecker. getDeviceEntitySupplier unmarshals the device file, picks the language
 * texts, and merges them with the texts of the standard definition and standard unit documents
 * into one id-to-text map. Those standard documents sit in static Lazy wrappers shared by every
 * loader instance. Per instance the loader holds only the language and the resource bundle, which
 * it passes to the supplier along with the notification consumer.
 */
package de.dordarix.iodd11;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.format.IoddLoader;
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

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBElement;

public class Iodd11Loader implements IoddLoader {

    /**
     * Each schema and definition path is resolved once through an anonymous ResourcesMixin.
     */
    private static final Path SCHEMA_PATH = new ResourcesMixin() { }.getPath("Schemas/IODD1.1.xsd");

    private static final Path STD_DEFINITIONS_PATH = new ResourcesMixin() { }.getPath("StandardDefinitions/IODD-StandardDefinitions1.1.xml");

    private static final Path STD_DEFINITIONS_DE_PATH = new ResourcesMixin() { }.getPath("StandardDefinitions/IODD-StandardDefinitions1.1-de.xml");

    private static final Path STD_UNITS_DEFINITIONS_PATH = new ResourcesMixin() { }.getPath("StandardDefinitions/IODD-StandardUnitDefinitions1.1.xml");

    private static final Path STD_UNITS_DEFINITIONS_DE_PATH = new ResourcesMixin() { }.getPath("StandardDefinitions/IODD-StandardUnitDefinitions1.1-de.xml");

    private static final JaxbProvider JAXB_PROVIDER = new JaxbProvider("de.dordarix.iodd11.schema");

    /**
     * Cache values only if really loaded
     */
    private static final Lazy<IODDStandardDefinitionsT> STD_DEFINITIONS = Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_DEFINITIONS_PATH, IODDStandardDefinitionsT.class));

    /**
     * Standard definition texts per language, with entries only for EN and DE; the English list
     * comes from the primary language inside STD_DEFINITIONS, so the main document is not parsed
     * twice.
     */
    private static final Map<IoddChecker.Language, Lazy<List<JAXBElement<TextDefinitionT>>>> STD_DEFINITIONS_EXT = new HashMap<>();

    static  {
        STD_DEFINITIONS_EXT.put(IoddChecker.Language.EN, Lazy.create(() -> STD_DEFINITIONS.get().getExternalTextCollection().getPrimaryLanguage().getTextOrTextRedefine()));
        // German texts come from a separate external text document, taken from its Language
        // element.
        STD_DEFINITIONS_EXT.put(IoddChecker.Language.DE, Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_DEFINITIONS_DE_PATH, ExternalTextDocumentT.class).getLanguage().getTextOrTextRedefine()));
    }

    private static final Lazy<IODDStandardUnitDefinitionsT> STD_UNITS_DEFINITIONS = Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_UNITS_DEFINITIONS_PATH, IODDStandardUnitDefinitionsT.class));

    /**
     * Unit texts follow the same pattern: English from the primary language of
     * STD_UNITS_DEFINITIONS, German from its own file.
     */
    private static final Map<IoddChecker.Language, Lazy<List<JAXBElement<TextDefinitionT>>>> STD_UNITS_DEFINITIONS_EXT = new HashMap<>();

    static  {
        STD_UNITS_DEFINITIONS_EXT.put(IoddChecker.Language.EN, Lazy.create(() -> STD_UNITS_DEFINITIONS.get().getExternalTextCollection().getPrimaryLanguage().getTextOrTextRedefine()));
        STD_UNITS_DEFINITIONS_EXT.put(IoddChecker.Language.DE, Lazy.create(() -> JAXB_PROVIDER.unmarshal(STD_UNITS_DEFINITIONS_DE_PATH, ExternalTextDocumentT.class).getLanguage().getTextOrTextRedefine()));
    }

    private final IoddChecker.Language language;

    private final ResourceBundle resources;

    /**
     * The locale is mapped to a language once; a null bundle fails here with NullPointerException
     * rather than later inside the supplier.
     */
    public Iodd11Loader(Locale locale, ResourceBundle resources) {
        this.language = IoddChecker.Language.byLocale(locale);
        this.resources = Objects.requireNonNull(resources);
    }

    @Override
    public boolean isSuitable(Path path) {
        return IoddChecker.isSuitable(path, "1.1");
    }

    @Override
    public boolean isCrcCorrect(Path path) {
        return IoddChecker.isCrcCorrect(path);
    }

    @Override
    public DeviceEntity getDeviceEntitySupplier(Path path, Consumer<? super String> consumer) {
        Path langPath = IoddChecker.getExtLanguagePath(path, language);

        // Only a non-default language reports a missing file, as a pipe-separated message key and
        // file name; loading still continues with the device's primary language.
        if (!language.isDefault() && !Files.exists(langPath)) {
            consumer.accept(String.format("i18n|iodd11.lang|%s", langPath.getFileName()));
        }

        // The device file is read against SCHEMA_PATH, and so is the language file when one is
        // present.
        IODevice device = JAXB_PROVIDER.unmarshal(path, SCHEMA_PATH, IODevice.class);

        // Whatever language is chosen, an existing language file takes precedence over the texts
        // embedded in the device file.
        LanguageT languageT = !Files.exists(langPath) ? device.getExternalTextCollection().getPrimaryLanguage() :
                JAXB_PROVIDER.unmarshal(langPath, SCHEMA_PATH, ExternalTextDocumentT.class).getLanguage();

        // Stream order sets priority: for a duplicate id the merge function keeps the first value.
        // So a device text with id T beats a standard definition text T, which beats a unit text
        // T. Because of the merge function, duplicates never make toMap throw
        // IllegalStateException.
        Map<String, String> textCollection = Stream.of(
                    languageT.getTextOrTextRedefine(),
                    STD_DEFINITIONS_EXT.get(language).get(),
                    STD_UNITS_DEFINITIONS_EXT.get(language).get()
                )
                .flatMap(Collection::stream)
                .map(JAXBElement::getValue)
                .collect(Collectors.toMap(TextDefinitionT::getId, TextDefinitionT::getValue, (u, v) -> u));

        // The anonymous subclass supplies the consumer, the shared standard documents and the
        // bundle, and get() builds the entity at once.
        return new DeviceEntitySupplier(device, textCollection) {
            @Override
            public void setNotification(String msg) {
                consumer.accept(msg);
            }

            @Override
            public IODDStandardDefinitionsT getStandardDefinitions() {
                return STD_DEFINITIONS.get();
            }

            @Override
            public IODDStandardUnitDefinitionsT getStandardUnits() {
                return STD_UNITS_DEFINITIONS.get();
            }

            @Override
            public ResourceBundle getResources() {
                return resources;
            }
        }.get();
    }
}
