/*
 * Reads a version 1.0 firmware description file into a FirmwareEntity. isSuitable checks the
 * file's version. getEntitySupplier parses the XML at once, with or without the bundled schema,
 * and returns a supplier that maps the parsed data only when it is called. The mapping is done by
 * an inner Iolfw10Mapper subclass, which takes the locale and resource bundle from the loader and
 * uses the file's folder as the root.
 */
package de.dordarix.iolfw10;

import de.dordarix.domain.FirmwareEntity;
import de.dordarix.format.EntityLoader;
import de.dordarix.format.jaxb.JaxbProvider;
import de.dordarix.format.mixin.ResourcesMixin;
import de.dordarix.format.util.IolfwChecker;
import de.dordarix.iolfw10.schema.IOLinkFWData;

import java.nio.file.Path;
import java.util.Locale;
import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class Iolfw10Loader implements EntityLoader<FirmwareEntity> {

    /**
     * Resolved once when the class loads. The empty anonymous subclass exists only to call
     * getPath, which needs an instance of the interface.
     */
    private static final Path SCHEMA_PATH = new ResourcesMixin() {
    }.getPath("Schemas/IOLFW1.0.xsd");
    private static final JaxbProvider JAXB_PROVIDER = new JaxbProvider("de.dordarix.iolfw10.schema");

    private final Locale locale;
    private final ResourceBundle resources;

    private class FirmwareEntityMapper extends Iolfw10Mapper {

        private final Path root;
        private final Consumer<String> warnings;

        FirmwareEntityMapper(Path root, Consumer<String> warnings) {
            this.root = Objects.requireNonNull(root);
            this.warnings = Objects.requireNonNull(warnings);
        }

        @Override
        public Locale getLocale() {
            return locale;
        }

        @Override
        public Path getRootPath() {
            return root;
        }

        @Override
        public String getResourcesString(String key, String def) {
            // ResourceBundle.getString throws MissingResourceException for an unknown key, so the
            // key is checked first and def is returned instead.
            if (!resources.containsKey(key)) {
                return def;
            }

            return resources.getString(key);
        }

        @Override
        public void addWarning(String msg) {
            warnings.accept(msg);
        }
    }

    public Iolfw10Loader(Locale locale, ResourceBundle resources) {
        this.locale = Objects.requireNonNull(locale);
        this.resources = Objects.requireNonNull(resources);
    }

    @Override
    public boolean isSuitable(Path path) {
        return IolfwChecker.isSuitable(path, "1.0");
    }

    @Override
    public Supplier<FirmwareEntity> getEntitySupplier(Path path, boolean isCheckByScheme, Consumer<String> warnings) {
        // Parsing and any schema check run during this call, before the supplier is created.
        IOLinkFWData iolinkFWData = !isCheckByScheme ? JAXB_PROVIDER.unmarshal(path, IOLinkFWData.class) : JAXB_PROVIDER.unmarshal(path, SCHEMA_PATH, IOLinkFWData.class);

        // Each get builds a fresh mapper and entity from the same parsed data. A path with no
        // parent gives a null root, which the mapper constructor rejects with
        // NullPointerException.
        return () -> new FirmwareEntityMapper(path.getParent(), warnings).apply(iolinkFWData);
    }
}
