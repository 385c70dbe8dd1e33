package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceVariantT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DeviceVariantT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Name" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *         &lt;element name="Description" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="productId" use="required" type="{http://www.w3.org/2001/XMLSchema}normalizedString" /&gt;
 *       &lt;attribute name="deviceSymbol" type="{http://www.w3.org/2001/XMLSchema}normalizedString" /&gt;
 *       &lt;attribute name="deviceIcon" type="{http://www.w3.org/2001/XMLSchema}normalizedString" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceVariantT", propOrder = {
    "name",
    "description"
})
public class DeviceVariantT {

    // Name and Description are both required here, and propOrder writes Name first.
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description", required = true)
    protected TextRefT description;
    // productId is the only required attribute. JAXB leaves it null when it is missing rather than
    // failing the read.
    @XmlAttribute(name = "productId", required = true)
    protected String productId;
    // deviceSymbol and deviceIcon are optional, and null means the attribute is omitted on output.
    @XmlAttribute(name = "deviceSymbol")
    protected String deviceSymbol;
    @XmlAttribute(name = "deviceIcon")
    protected String deviceIcon;

    /**
     * Gets the value of the name property.
     *
     * @return possible object is {@link TextRefT }
     *
     */
    public TextRefT getName() {
        return this.name;
    }

    /**
     * Sets the value of the name property.
     *
     * @param value allowed object is {@link TextRefT }
     *
     */
    public void setName(final TextRefT value) {
        this.name = value;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link TextRefT }
     *
     */
    public TextRefT getDescription() {
        return this.description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is {@link TextRefT }
     *
     */
    public void setDescription(final TextRefT value) {
        this.description = value;
    }

    /**
     * Gets the value of the productId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getProductId() {
        return this.productId;
    }

    /**
     * Sets the value of the productId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setProductId(final String value) {
        this.productId = value;
    }

    /**
     * Gets the value of the deviceSymbol property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDeviceSymbol() {
        return this.deviceSymbol;
    }

    /**
     * Sets the value of the deviceSymbol property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDeviceSymbol(final String value) {
        this.deviceSymbol = value;
    }

    /**
     * Gets the value of the deviceIcon property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDeviceIcon() {
        return this.deviceIcon;
    }

    /**
     * Sets the value of the deviceIcon property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDeviceIcon(final String value) {
        this.deviceIcon = value;
    }

}
