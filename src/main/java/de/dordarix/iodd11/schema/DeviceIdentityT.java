package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceIdentityT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DeviceIdentityT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="VendorText" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *         &lt;element name="VendorUrl" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *         &lt;element name="VendorLogo" minOccurs="0"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" /&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *         &lt;element name="DeviceName" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *         &lt;element name="DeviceFamily" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *         &lt;element name="DeviceVariantCollection" type="{http://www.io-link.com/IODD/2010/10}DeviceVariantCollectionT"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="vendorId" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" /&gt;
 *       &lt;attribute name="vendorName" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" /&gt;
 *       &lt;attribute name="deviceId" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedInt" /&gt;
 *       &lt;attribute name="additionalDeviceIds" type="{http://www.io-link.com/IODD/2010/10}UIntListT" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceIdentityT", propOrder = {
    "vendorText",
    "vendorUrl",
    "vendorLogo",
    "deviceName",
    "deviceFamily",
    "deviceVariantCollection"
})
public class DeviceIdentityT {

    // Elements are written in propOrder sequence, and VendorLogo is the only optional one. The
    // attributes vendorId, vendorName, deviceId and additionalDeviceIds are not in propOrder,
    // because XML attribute order carries no meaning.
    @XmlElement(name = "VendorText", required = true)
    protected TextRefT vendorText;
    @XmlElement(name = "VendorUrl", required = true)
    protected TextRefT vendorUrl;
    // VendorLogo is a nested anonymous type holding only the logo's name attribute. Null means no
    // VendorLogo element.
    @XmlElement(name = "VendorLogo")
    protected VendorLogo vendorLogo;
    @XmlElement(name = "DeviceName", required = true)
    protected TextRefT deviceName;
    @XmlElement(name = "DeviceFamily", required = true)
    protected TextRefT deviceFamily;
    @XmlElement(name = "DeviceVariantCollection", required = true)
    protected DeviceVariantCollectionT deviceVariantCollection;
    // Primitive, so a missing attribute reads as 0 and cannot be told apart from an explicit 0.
    @XmlAttribute(name = "vendorId", required = true)
    protected int vendorId;
    @XmlAttribute(name = "vendorName", required = true)
    protected String vendorName;
    // A long holds every unsignedInt value, from 0 to 4294967295. As a primitive, a missing
    // deviceId reads as 0.
    @XmlAttribute(name = "deviceId", required = true)
    protected long deviceId;
    // A List on an attribute maps to an XML list, so the attribute text is whitespace-separated.
    // For example, additionalDeviceIds="17 18" reads as [17, 18]. An absent attribute leaves this
    // field null.
    @XmlAttribute(name = "additionalDeviceIds")
    protected List<Long> additionalDeviceIds;

    /**
     * Gets the value of the vendorText property.
     *
     * @return possible object is {@link TextRefT }
     *
     */
    public TextRefT getVendorText() {
        return this.vendorText;
    }

    /**
     * Sets the value of the vendorText property.
     *
     * @param value allowed object is {@link TextRefT }
     *
     */
    public void setVendorText(final TextRefT value) {
        this.vendorText = value;
    }

    /**
     * Gets the value of the vendorUrl property.
     *
     * @return possible object is {@link TextRefT }
     *
     */
    public TextRefT getVendorUrl() {
        return this.vendorUrl;
    }

    /**
     * Sets the value of the vendorUrl property.
     *
     * @param value allowed object is {@link TextRefT }
     *
     */
    public void setVendorUrl(final TextRefT value) {
        this.vendorUrl = value;
    }

    /**
     * Gets the value of the vendorLogo property.
     *
     * @return possible object is {@link VendorLogo }
     *
     */
    public VendorLogo getVendorLogo() {
        return this.vendorLogo;
    }

    /**
     * Sets the value of the vendorLogo property.
     *
     * @param value allowed object is {@link VendorLogo }
     *
     */
    public void setVendorLogo(final VendorLogo value) {
        this.vendorLogo = value;
    }

    /**
     * Gets the value of the deviceName property.
     *
     * @return possible object is {@link TextRefT }
     *
     */
    public TextRefT getDeviceName() {
        return this.deviceName;
    }

    /**
     * Sets the value of the deviceName property.
     *
     * @param value allowed object is {@link TextRefT }
     *
     */
    public void setDeviceName(final TextRefT value) {
        this.deviceName = value;
    }

    /**
     * Gets the value of the deviceFamily property.
     *
     * @return possible object is {@link TextRefT }
     *
     */
    public TextRefT getDeviceFamily() {
        return this.deviceFamily;
    }

    /**
     * Sets the value of the deviceFamily property.
     *
     * @param value allowed object is {@link TextRefT }
     *
     */
    public void setDeviceFamily(final TextRefT value) {
        this.deviceFamily = value;
    }

    /**
     * Gets the value of the deviceVariantCollection property.
     *
     * @return possible object is {@link DeviceVariantCollectionT }
     *
     */
    public DeviceVariantCollectionT getDeviceVariantCollection() {
        return this.deviceVariantCollection;
    }

    /**
     * Sets the value of the deviceVariantCollection property.
     *
     * @param value allowed object is {@link DeviceVariantCollectionT }
     *
     */
    public void setDeviceVariantCollection(final DeviceVariantCollectionT value) {
        this.deviceVariantCollection = value;
    }

    /**
     * Gets the value of the vendorId property.
     *
     */
    public int getVendorId() {
        return this.vendorId;
    }

    /**
     * Sets the value of the vendorId property.
     *
     */
    public void setVendorId(final int value) {
        this.vendorId = value;
    }

    /**
     * Gets the value of the vendorName property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getVendorName() {
        return this.vendorName;
    }

    /**
     * Sets the value of the vendorName property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setVendorName(final String value) {
        this.vendorName = value;
    }

    /**
     * Gets the value of the deviceId property.
     *
     */
    public long getDeviceId() {
        return this.deviceId;
    }

    /**
     * Sets the value of the deviceId property.
     *
     */
    public void setDeviceId(final long value) {
        this.deviceId = value;
    }

    /**
     * Gets the value of the additionalDeviceIds property.
     *
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the additionalDeviceIds property.
     *
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getAdditionalDeviceIds().add(newItem);
     * </pre>
     *
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link Long }
     *
     *
     */
    public List<Long> getAdditionalDeviceIds() {
        // Lazy creation keeps this getter from returning null. Edits to the returned list are what
        // gets written back into the attribute.
        if (this.additionalDeviceIds == null) {
            this.additionalDeviceIds = new ArrayList<>();
        }
        return this.additionalDeviceIds;
    }

    /**
     * <p>
     * Java class for anonymous complex type.
     *
     * <p>
     * The following schema fragment specifies the expected content contained within this class.
     *
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" /&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class VendorLogo {

        /**
         * Required by the schema, yet a missing attribute still leaves this null.
         */
        @XmlAttribute(name = "name", required = true)
        protected String name;

        /**
         * Gets the value of the name property.
         *
         * @return possible object is {@link String }
         *
         */
        public String getName() {
            return this.name;
        }

        /**
         * Sets the value of the name property.
         *
         * @param value allowed object is {@link String }
         *
         */
        public void setName(final String value) {
            this.name = value;
        }

    }

}
