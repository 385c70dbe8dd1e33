package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EventDescT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EventDescT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Name" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *         &lt;element name="Description" type="{http://www.io-link.com/IODD/2010/10}TextRefT" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="code" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedShort" /&gt;
 *       &lt;attribute name="type" use="required" type="{http://www.w3.org/2001/XMLSchema}Name" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventDescT", propOrder = {
    "name",
    "description"
})
public class EventDescT {

    // Name is required, while Description is optional and null when absent.
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description")
    protected TextRefT description;
    // An int holds the unsignedShort range 0 to 65535. As a primitive, a missing code reads as 0.
    // Callers keep values in range, since the setter takes any int.
    @XmlAttribute(name = "code", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int code;
    // The type attribute is an XML Name held as plain text, and it is not checked against any list
    // here.
    @XmlAttribute(name = "type", required = true)
    protected String type;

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
     * Gets the value of the code property.
     *
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Sets the value of the code property.
     *
     */
    public void setCode(final int value) {
        this.code = value;
    }

    /**
     * Gets the value of the type property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getType() {
        return this.type;
    }

    /**
     * Sets the value of the type property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setType(final String value) {
        this.type = value;
    }

}
