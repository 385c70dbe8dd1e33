package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour DeviceVariantT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceVariantT", propOrder = {"productName", "productText"})
public class DeviceVariantT {

    // ProductName and ProductText are required, but each can be null after an unvalidated read. A
    // null value is omitted on marshal.
    @XmlElement(name = "ProductName", required = true)
    protected TextRefT productName;
    @XmlElement(name = "ProductText", required = true)
    protected TextRefT productText;
    // productId is a required attribute held as a String, so it is null rather than a default when
    // absent, and then it is not written.
    @XmlAttribute(name = "productId", required = true)
    protected String productId;
    // hardwareRevision and firmwareRevision have no adapter, so any surrounding whitespace is
    // kept.
    @XmlAttribute(name = "hardwareRevision")
    protected String hardwareRevision;
    @XmlAttribute(name = "firmwareRevision")
    protected String firmwareRevision;
    // deviceSymbol and deviceIcon are whitespace-collapsed on reading, for example "  a   b "
    // becomes "a b".
    @XmlAttribute(name = "deviceSymbol")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String deviceSymbol;
    @XmlAttribute(name = "deviceIcon")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String deviceIcon;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; productName.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getProductName() {
        return productName;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; productName.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setProductName(TextRefT value) {
        this.productName = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; productText.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getProductText() {
        return productText;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; productText.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setProductText(TextRefT value) {
        this.productText = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; productId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductId() {
        return productId;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; productId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductId(String value) {
        this.productId = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; hardwareRevision.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getHardwareRevision() {
        return hardwareRevision;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; hardwareRevision.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setHardwareRevision(String value) {
        this.hardwareRevision = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; firmwareRevision.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getFirmwareRevision() {
        return firmwareRevision;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; firmwareRevision.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setFirmwareRevision(String value) {
        this.firmwareRevision = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; deviceSymbol.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeviceSymbol() {
        return deviceSymbol;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; deviceSymbol.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceSymbol(String value) {
        this.deviceSymbol = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; deviceIcon.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDeviceIcon() {
        return deviceIcon;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; deviceIcon.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDeviceIcon(String value) {
        this.deviceIcon = value;
    }

}
