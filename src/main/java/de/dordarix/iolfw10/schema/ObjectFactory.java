/*
 * JAXB registry with one no-argument factory method per bound type of this package. JAXB uses such
 * a factory to learn a package's types when a context is built from the package name. Each method
 * returns a new, empty instance.
 */
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    /**
     * The empty public constructor lets JAXB instantiate the factory reflectively.
     */
    public ObjectFactory() {
    }

    public IOLinkFWData createIOLinkFWData() {
        return new IOLinkFWData();
    }

    public DocumentInfoT createDocumentInfoT() {
        return new DocumentInfoT();
    }

    public MetaInfoT createMetaInfoT() {
        return new MetaInfoT();
    }

    public BlobT createBlobT() {
        return new BlobT();
    }

    public DescriptionT createDescriptionT() {
        return new DescriptionT();
    }

    public HardwareIdKeyT createHardwareIdKeyT() {
        return new HardwareIdKeyT();
    }

    public ResourceT createResourceT() {
        return new ResourceT();
    }

    public FWDescriptionCollectionT createFWDescriptionCollectionT() {
        return new FWDescriptionCollectionT();
    }

    public HardwareIdKeyCollectionT createHardwareIdKeyCollectionT() {
        return new HardwareIdKeyCollectionT();
    }

    public AdditionalResourceCollectionT createAdditionalResourceCollectionT() {
        return new AdditionalResourceCollectionT();
    }

    public InfoMessageCollectionT createInfoMessageCollectionT() {
        return new InfoMessageCollectionT();
    }
}
