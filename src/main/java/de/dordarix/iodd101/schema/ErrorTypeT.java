package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ErrorTypeT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorTypeT", propOrder = {"name", "description"})
@XmlSeeAlso({
    // Both subclasses add no fields. They only give distinct types for where an error type is
    // used.
    ErrorType128T.class,
    ErrorType129T.class
})
public class ErrorTypeT {

    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description")
    protected TextRefT description;
    // code is an optional unsignedByte held as a Short so that an absent attribute reads as null.
    // The range is 0 to 255, which does not fit Java's signed byte (-128 to 127). The setter does
    // no range check.
    @XmlAttribute(name = "code")
    @XmlSchemaType(name = "unsignedByte")
    protected Short code;
    // additionalCode is required and held as a primitive short. A missing attribute reads as 0 and
    // it is always written. It also has no range check against 0 to 255.
    @XmlAttribute(name = "additionalCode", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short additionalCode;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; name.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getName() {
        return name;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; name.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setName(TextRefT value) {
        this.name = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; description.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getDescription() {
        return description;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; description.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDescription(TextRefT value) {
        this.description = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; code.
     * 
     * @return
     *     possible object is
     *     {@link Short }
     *     
     */
    public Short getCode() {
        return code;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; code.
     * 
     * @param value
     *     allowed object is
     *     {@link Short }
     *     
     */
    public void setCode(Short value) {
        this.code = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; additionalCode.
     * 
     */
    public short getAdditionalCode() {
        return additionalCode;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; additionalCode.
     * 
     */
    public void setAdditionalCode(short value) {
        this.additionalCode = value;
    }

}
