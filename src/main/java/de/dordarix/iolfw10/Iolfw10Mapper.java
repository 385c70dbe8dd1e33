/*
 * Turns parsed version 1.0 firmware XML into a FirmwareEntity. apply builds the document info and
 * vendor, then fills a builder with the revision, password flag, localized description and
 * instructions, retry counter and binary path. It builds the entity and only then adds hardware
 * keys and extra resources to it. Subclasses supply the locale, the root folder, resource strings
 * and a warning sink. Each referenced file name is resolved against the root and must stay inside
 * it.
 */
package de.dordarix.iolfw10;

import de.dordarix.domain.FirmwareEntity;
import de.dordarix.domain.VendorEntity;
import de.dordarix.format.mixin.ResourcesMixin;
import de.dordarix.iolfw10.schema.AdditionalResourceCollectionT;
import de.dordarix.iolfw10.schema.DescriptionT;
import de.dordarix.iolfw10.schema.FWDescriptionCollectionT;
import de.dordarix.iolfw10.schema.HardwareIdKeyT;
import de.dordarix.iolfw10.schema.IOLinkFWData;
import de.dordarix.iolfw10.schema.InfoMessageCollectionT;
import de.dordarix.iolfw10.schema.MetaInfoT;
import de.dordarix.iolfw10.schema.ResourceT;

import java.nio.file.Path;
import java.time.ZoneId;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

import javafx.util.Pair;

abstract class Iolfw10Mapper implements ResourcesMixin, Function<IOLinkFWData, FirmwareEntity> {

    private static final Locale DEFAULT_LOCALE = new Locale("en");

    public abstract Locale getLocale();

    public abstract Path getRootPath();

    public abstract String getResourcesString(String key, String def);

    public abstract void addWarning(String msg);

    @Override
    public FirmwareEntity apply(IOLinkFWData iolinkFWData) {
        // The release date is reduced to a calendar date in the JVM's default zone, so a moment
        // late in the UTC day can become the next day in a zone east of UTC.
        FirmwareEntity.DocumentInfo docInfo = new FirmwareEntity.DocumentInfo(iolinkFWData.getDocumentInfo().getVersion(),
                iolinkFWData.getDocumentInfo().getReleaseDate().getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
                iolinkFWData.getDocumentInfo().getCopyright());

        VendorEntity vendorEntity = buildVendorEntity(iolinkFWData.getMetaInfo());

        FirmwareEntity.Builder builder = new FirmwareEntity.Builder(docInfo, vendorEntity, iolinkFWData.getMetaInfo().getFwRevision());

        if (iolinkFWData.getMetaInfo().isFwPasswordRequired()) {
            builder.passwordRequired();
        }

        if (Objects.nonNull(iolinkFWData.getMetaInfo().getFWDescriptionCollection())) {
            FWDescriptionCollectionT fwDescriptionCollection = iolinkFWData.getMetaInfo().getFWDescriptionCollection();
            // Picks the first description whose lang equals the locale's language, falling back to
            // English. For a German locale and entries en, de, the de text wins; for French, en is
            // used; with neither, no description is set.
            Optional<DescriptionT> optDescriptionT = fwDescriptionCollection.getFWDescription()
                    .stream()
                    .filter(it -> getLocale().getLanguage().equals(it.getLang()))
                    .findFirst();

            if (!optDescriptionT.isPresent()) {
                optDescriptionT = fwDescriptionCollection.getFWDescription()
                        .stream()
                        .filter(it -> DEFAULT_LOCALE.getLanguage().equals(it.getLang()))
                        .findFirst();
            }

            optDescriptionT.map(DescriptionT::getDescription)
                    .ifPresent(builder::description);
        }

        if (Objects.nonNull(iolinkFWData.getMetaInfo().getInfoMessageCollection())) {
            InfoMessageCollectionT infoMessageCollection = iolinkFWData.getMetaInfo().getInfoMessageCollection();
            // Uses the same language choice as the description, applied to info messages, which
            // become the builder's instructions.
            Optional<DescriptionT> optDescriptionT = infoMessageCollection.getInfoMessage()
                    .stream()
                    .filter(it -> getLocale().getLanguage().equals(it.getLang()))
                    .findFirst();

            if (!optDescriptionT.isPresent()) {
                optDescriptionT = infoMessageCollection.getInfoMessage()
                        .stream()
                        .filter(it -> DEFAULT_LOCALE.getLanguage().equals(it.getLang()))
                        .findFirst();
            }

            optDescriptionT.map(DescriptionT::getDescription)
                    .ifPresent(builder::instructions);
        }

        // An absent retry counter reads as 3 from MetaInfoT.
        builder.activationRetryCounter(iolinkFWData.getMetaInfo().getFwActivationRetryCounter());

        builder.binaryPath(resolveInRoot(iolinkFWData.getBlob().getFileName()));

        // Hardware keys and resources are added after build, to the entity itself rather than to
        // the builder.
        FirmwareEntity firmwareEntity = builder.build();

        for (HardwareIdKeyT hardwareIdKeyT : iolinkFWData.getMetaInfo().getHardwareIdKeyCollection().getHardwareIdKey()) {
            // A missing product id becomes "-", and a missing name becomes the bundle's
            // iolfw10.undefined text or "undefined".
            String id = Objects.nonNull(hardwareIdKeyT.getProductId()) ? hardwareIdKeyT.getProductId() : "-";
            String name = Objects.nonNull(hardwareIdKeyT.getProductName()) ? hardwareIdKeyT.getProductName() : getResourcesString("iolfw10.undefined", "undefined");
            firmwareEntity.addHardwareKey(new FirmwareEntity.HardwareKey(hardwareIdKeyT.getIdPattern(), new Pair<>(id, name)));
        }

        if (Objects.nonNull(iolinkFWData.getMetaInfo().getAdditionalResourceCollection())) {
            AdditionalResourceCollectionT additionalResourceCollection = iolinkFWData.getMetaInfo().getAdditionalResourceCollection();
            for (ResourceT resourceT : additionalResourceCollection.getResource()) {
                // Each resource file is resolved like the binary, so a single escaping name aborts
                // the whole mapping.
                firmwareEntity.addResource(resourceT.getId(), resolveInRoot(resourceT.getFileName()));
            }
        }

        return firmwareEntity;
    }

    /**
     * Resolves fileName against the root and rejects any result whose normalized form is not under
     * the normalized root. For example, root fw and name ../x.bin normalize to x.bin, which lies
     * outside fw, so IllegalArgumentException is thrown. An absolute name replaces the root on
     * resolve and is rejected unless it lies under the root.
     */
    private Path resolveInRoot(String fileName) {
        Path root = getRootPath();
        Path resolved = root.resolve(fileName);
        if (!resolved.normalize().startsWith(root.normalize())) {
            throw new IllegalArgumentException("File name points outside of the firmware folder: " + fileName);
        }
        return resolved;
    }

    private VendorEntity buildVendorEntity(MetaInfoT iolinkFWData) {
        // The vendor id is always set; the name is set only when the file has one.
        VendorEntity.Builder vendorEntityBuilder = new VendorEntity.Builder(iolinkFWData.getVendorId());

        if (Objects.nonNull(iolinkFWData.getVendorName())) {
            vendorEntityBuilder.name(iolinkFWData.getVendorName());
        }

        return vendorEntityBuilder.build();
    }
}
