package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour EventT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventT", propOrder = {"name", "description"})
public class EventT {

    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    // Description is required here, whereas it is optional in EventDescT.
    @XmlElement(name = "Description", required = true)
    protected TextRefT description;
    // code is held in an int to cover the unsignedShort range of 0 to 65535. As a primitive it
    // reads as 0 when missing and is always marshalled.
    @XmlAttribute(name = "code", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int code;
    // type and mode are optional. Each is null when absent and omitted on marshal, and neither is
    // checked against any set of values here.
    @XmlAttribute(name = "type")
    protected String type;
    @XmlAttribute(name = "mode")
    protected String mode;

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

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; mode.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getMode() {
        return mode;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; mode.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setMode(String value) {
        this.mode = value;
    }

}
