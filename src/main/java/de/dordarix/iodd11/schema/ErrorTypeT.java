package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ErrorTypeT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ErrorTypeT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Name" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *         &lt;element name="Description" type="{http://www.io-link.com/IODD/2010/10}TextRefT" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="code" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" /&gt;
 *       &lt;attribute name="additionalCode" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorTypeT", propOrder = {
    "name",
    "description"
})
@XmlSeeAlso({
    // Registers both subclasses with any JAXB context built from ErrorTypeT. Neither adds fields
    // of its own.
    ErrorType129T.class,
    ErrorType128T.class
})
public class ErrorTypeT {

    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description")
    protected TextRefT description;
    // Boxed because code is optional, so null means no code attribute is written. A short holds
    // the unsignedByte range 0 to 255, and callers keep values inside it, since the setter takes
    // any short.
    @XmlAttribute(name = "code")
    @XmlSchemaType(name = "unsignedByte")
    protected Short code;
    // Required and primitive, so a missing attribute reads as 0, the same as an explicit 0.
    // Callers keep values within 0 to 255.
    @XmlAttribute(name = "additionalCode", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short additionalCode;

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
     * @return possible object is {@link Short }
     *
     */
    public Short getCode() {
        return this.code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value allowed object is {@link Short }
     *
     */
    public void setCode(final Short value) {
        this.code = value;
    }

    /**
     * Gets the value of the additionalCode property.
     *
     */
    public short getAdditionalCode() {
        return this.additionalCode;
    }

    /**
     * Sets the value of the additionalCode property.
     *
     */
    public void setAdditionalCode(final short value) {
        this.additionalCode = value;
    }

}
