package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für RecordItemInfoT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="RecordItemInfoT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *       &lt;attribute name="defaultValue" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="modifiesOtherVariables" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       &lt;attribute name="excludedFromDataStorage" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordItemInfoT")
public class RecordItemInfoT {

    /**
     * xs:unsignedByte (0 to 255) does not fit Java byte, so short is used. As a primitive, an
     * absent subindex reads as 0, and the setter does not check the range.
     */
    @XmlAttribute(name = "subindex", required = true)
    protected short subindex;
    /**
     * xs:anySimpleType is kept as raw text with no parsing, and it is null when absent.
     */
    @XmlAttribute(name = "defaultValue")
    @XmlSchemaType(name = "anySimpleType")
    protected String defaultValue;
    /**
     * A Boolean wrapper keeps absence visible: null means the attribute was missing. Setting null
     * leaves the attribute out of the output.
     */
    @XmlAttribute(name = "modifiesOtherVariables")
    protected Boolean modifiesOtherVariables;
    @XmlAttribute(name = "excludedFromDataStorage")
    protected Boolean excludedFromDataStorage;

    /**
     * Ruft den Wert der subindex-Eigenschaft ab.
     * 
     */
    public short getSubindex() {
        return subindex;
    }

    /**
     * Legt den Wert der subindex-Eigenschaft fest.
     * 
     */
    public void setSubindex(short value) {
        this.subindex = value;
    }

    /**
     * Ruft den Wert der defaultValue-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Legt den Wert der defaultValue-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    /**
     * Ruft den Wert der modifiesOtherVariables-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isModifiesOtherVariables() {
        // An absent attribute reads as false, so this getter cannot tell absent from an explicit
        // false. Only the field keeps that difference.
        if (modifiesOtherVariables == null) {
            return false;
        } else {
            return modifiesOtherVariables;
        }
    }

    /**
     * Legt den Wert der modifiesOtherVariables-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setModifiesOtherVariables(Boolean value) {
        this.modifiesOtherVariables = value;
    }

    /**
     * Ruft den Wert der excludedFromDataStorage-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isExcludedFromDataStorage() {
        // Same rule as above: a null field yields false.
        if (excludedFromDataStorage == null) {
            return false;
        } else {
            return excludedFromDataStorage;
        }
    }

    /**
     * Legt den Wert der excludedFromDataStorage-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setExcludedFromDataStorage(Boolean value) {
        this.excludedFromDataStorage = value;
    }

}
