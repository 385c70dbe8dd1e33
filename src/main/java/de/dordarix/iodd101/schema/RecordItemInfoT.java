package de.dordarix.iodd101.schema;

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
 * &lt;complexType name="RecordItemInfoT"&gt;
 *   &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" /&gt;
 *   &lt;attribute name="defaultValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordItemInfoT")
public class RecordItemInfoT {

    /**
     * unsignedByte, 0 to 255, is held in a short because Java byte stops at 127. A missing
     * attribute reads as 0.
     */
    @XmlAttribute(name = "subindex", required = true)
    protected short subindex;
    /**
     * anySimpleType is kept as raw text with no parsing here, so "1.0" and "1" stay different
     * values.
     */
    @XmlAttribute(name = "defaultValue", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String defaultValue;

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

}
