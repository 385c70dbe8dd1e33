package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour DeviceIdentityT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceIdentityT", propOrder = {"vendorText", "vendorUrl", "vendorLogo", "deviceFamily", "deviceVariantCollection"})
public class DeviceIdentityT {

    // VendorText, VendorUrl and DeviceFamily are required but read without validation, so each may
    // be null.
    @XmlElement(name = "VendorText", required = true)
    protected TextRefT vendorText;
    @XmlElement(name = "VendorUrl", required = true)
    protected TextRefT vendorUrl;
    // VendorLogo is optional and its getter returns null when the element is absent.
    @XmlElement(name = "VendorLogo")
    protected VendorLogo vendorLogo;
    @XmlElement(name = "DeviceFamily", required = true)
    protected TextRefT deviceFamily;
    @XmlElement(name = "DeviceVariantCollection", required = true)
    protected DeviceVariantCollectionT deviceVariantCollection;
    // vendorId is a primitive int. A missing attribute leaves it at 0, which cannot be told apart
    // from an explicit 0, and it is always written on marshal because it cannot be null.
    @XmlAttribute(name = "vendorId", required = true)
    protected int vendorId;
    // vendorName has no whitespace adapter, so its text is kept exactly as read.
    @XmlAttribute(name = "vendorName", required = true)
    protected String vendorName;
    // deviceId is a long, so a missing attribute leaves it at 0 and it is always written, just
    // like vendorId.
    @XmlAttribute(name = "deviceId", required = true)
    protected long deviceId;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; vendorText.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getVendorText() {
        return vendorText;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; vendorText.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setVendorText(TextRefT value) {
        this.vendorText = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; vendorUrl.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getVendorUrl() {
        return vendorUrl;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; vendorUrl.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setVendorUrl(TextRefT value) {
        this.vendorUrl = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; vendorLogo.
     * 
     * @return
     *     possible object is
     *     {@link VendorLogo }
     *     
     */
    public VendorLogo getVendorLogo() {
        return vendorLogo;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; vendorLogo.
     * 
     * @param value
     *     allowed object is
     *     {@link VendorLogo }
     *     
     */
    public void setVendorLogo(VendorLogo value) {
        this.vendorLogo = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; deviceFamily.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getDeviceFamily() {
        return deviceFamily;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; deviceFamily.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDeviceFamily(TextRefT value) {
        this.deviceFamily = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; deviceVariantCollection.
     * 
     * @return
     *     possible object is
     *     {@link DeviceVariantCollectionT }
     *     
     */
    public DeviceVariantCollectionT getDeviceVariantCollection() {
        return deviceVariantCollection;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; deviceVariantCollection.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceVariantCollectionT }
     *     
     */
    public void setDeviceVariantCollection(DeviceVariantCollectionT value) {
        this.deviceVariantCollection = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; vendorId.
     * 
     */
    public int getVendorId() {
        return vendorId;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; vendorId.
     * 
     */
    public void setVendorId(int value) {
        this.vendorId = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; vendorName.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVendorName() {
        return vendorName;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; vendorName.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVendorName(String value) {
        this.vendorName = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; deviceId.
     * 
     */
    public long getDeviceId() {
        return deviceId;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; deviceId.
     * 
     */
    public void setDeviceId(long value) {
        this.deviceId = value;
    }


    /**
     * <p>Classe Java pour anonymous complex type.
     *
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class VendorLogo {

        /**
         * name is whitespace-collapsed on reading, so " logo.png " becomes "logo.png". It is null
         * if the attribute is absent.
         */
        @XmlAttribute(name = "name", required = true)
        @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
        protected String name;

        /**
         * Obtient la valeur de la propri&eacute;t&eacute; name.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getName() {
            return name;
        }

        /**
         * D&eacute;finit la valeur de la propri&eacute;t&eacute; name.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setName(String value) {
            this.name = value;
        }

    }

}
