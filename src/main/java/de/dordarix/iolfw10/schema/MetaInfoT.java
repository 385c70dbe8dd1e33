/*
 * JAXB binding for the firmware's metadata: vendor, revision, password and retry settings as
 * attributes, and four collections as child elements in a fixed order. Only the hardware key
 * collection is marked required. The other three are null when absent, which is why the mapper
 * checks them before use. The two optional settings have getters that turn an absent value into a
 * default.
 */
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MetaInfoT", propOrder = {
    "fwDescriptionCollection",
    "hardwareIdKeyCollection",
    "additionalResourceCollection",
    "infoMessageCollection"
})
public class MetaInfoT {

    @XmlElement(name = "FWDescriptionCollection")
    protected FWDescriptionCollectionT fwDescriptionCollection;
    @XmlElement(name = "HardwareIdKeyCollection", required = true)
    protected HardwareIdKeyCollectionT hardwareIdKeyCollection;
    @XmlElement(name = "AdditionalResourceCollection")
    protected AdditionalResourceCollectionT additionalResourceCollection;
    @XmlElement(name = "InfoMessageCollection")
    protected InfoMessageCollectionT infoMessageCollection;
    // An unsigned 16-bit value, 0 to 65535, held in an int so that every value stays positive.
    @XmlAttribute(name = "vendorId", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int vendorId;
    // Optional; null when absent, in which case the vendor gets no name.
    @XmlAttribute(name = "vendorName", namespace = "http://www.io-link.com/iolfw/2016")
    protected String vendorName;
    @XmlAttribute(name = "fwRevision", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    protected String fwRevision;
    // Kept as a Boolean so that an absent attribute stays null, distinct from an explicit false.
    @XmlAttribute(name = "fwPasswordRequired", namespace = "http://www.io-link.com/iolfw/2016")
    protected Boolean fwPasswordRequired;
    // Held as an Integer so that absence stays null until the getter substitutes its default.
    @XmlAttribute(name = "fwActivationRetryCounter", namespace = "http://www.io-link.com/iolfw/2016")
    @XmlSchemaType(name = "unsignedShort")
    protected Integer fwActivationRetryCounter;

    // Unlike the list getters in the collection types, this returns the stored reference and may
    // return null.
    public FWDescriptionCollectionT getFWDescriptionCollection() {
        return fwDescriptionCollection;
    }

    public void setFWDescriptionCollection(FWDescriptionCollectionT value) {
        this.fwDescriptionCollection = value;
    }

    // Required by the schema, yet still null if the element is missing and no schema check ran.
    public HardwareIdKeyCollectionT getHardwareIdKeyCollection() {
        return hardwareIdKeyCollection;
    }

    public void setHardwareIdKeyCollection(HardwareIdKeyCollectionT value) {
        this.hardwareIdKeyCollection = value;
    }

    public AdditionalResourceCollectionT getAdditionalResourceCollection() {
        return additionalResourceCollection;
    }

    public void setAdditionalResourceCollection(AdditionalResourceCollectionT value) {
        this.additionalResourceCollection = value;
    }

    public InfoMessageCollectionT getInfoMessageCollection() {
        return infoMessageCollection;
    }

    public void setInfoMessageCollection(InfoMessageCollectionT value) {
        this.infoMessageCollection = value;
    }

    public int getVendorId() {
        return vendorId;
    }

    public void setVendorId(int value) {
        this.vendorId = value;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String value) {
        this.vendorName = value;
    }

    public String getFwRevision() {
        return fwRevision;
    }

    public void setFwRevision(String value) {
        this.fwRevision = value;
    }

    // Returns false when the attribute was absent, so callers get a plain boolean.
    public boolean isFwPasswordRequired() {
        if (fwPasswordRequired == null) {
            return false;
        } else {
            return fwPasswordRequired;
        }
    }

    public void setFwPasswordRequired(Boolean value) {
        this.fwPasswordRequired = value;
    }

    // Returns 3 when the attribute was absent. For example, a file without
    // fwActivationRetryCounter gives 3, while one with the value 0 gives 0.
    public int getFwActivationRetryCounter() {
        if (fwActivationRetryCounter == null) {
            return 3;
        } else {
            return fwActivationRetryCounter;
        }
    }

    public void setFwActivationRetryCounter(Integer value) {
        this.fwActivationRetryCounter = value;
    }
}
