package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour EventDescT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventDescT", propOrder = {"name", "description"})
public class EventDescT {

    // Description is optional here, unlike in EventT, and is null when absent.
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description")
    protected TextRefT description;
    // An unsignedShort ranges from 0 to 65535, which exceeds Java's short maximum of 32767, so it
    // is held in an int; for example, 40000 fits. Because it is a required primitive, a missing
    // attribute reads as 0, and there is no range check.
    @XmlAttribute(name = "code", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int code;
    // type is required but held as a String, so it is null if absent and then not written.
    @XmlAttribute(name = "type", required = true)
    protected String type;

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
     */
    public int getCode() {
        return code;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; code.
     * 
     */
    public void setCode(int value) {
        this.code = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; type.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getType() {
        return type;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; type.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setType(String value) {
        this.type = value;
    }

}
