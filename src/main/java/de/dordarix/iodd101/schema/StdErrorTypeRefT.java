package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to a standard error type
 * 
 * <p>Java-Klasse für StdErrorTypeRefT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="StdErrorTypeRefT"&gt;
 *   &lt;attribute name="code" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" default="128" /&gt;
 *   &lt;attribute name="additionalCode" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdErrorTypeRefT")
public class StdErrorTypeRefT {

    /**
     * Boxed so that an absent attribute (null) can be told apart from an explicit value. With
     * field access, marshalling reads this field, so null leaves the attribute out.
     */
    @XmlAttribute(name = "code")
    @XmlSchemaType(name = "unsignedByte")
    protected Short code;
    /**
     * Required unsignedByte, 0 to 255, in a primitive short; it reads 0 when absent.
     */
    @XmlAttribute(name = "additionalCode", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short additionalCode;

    /**
     * Ruft den Wert der code-Eigenschaft ab.
     * 
     */
    public short getCode() {
        // An absent code reads as the schema default 128, and setCode(null) restores it. An
        // explicit 128 reads the same, but only the explicit value is written on marshal.
        if (code == null) {
            return ((short) 128);
        } else {
            return code;
        }
    }

    /**
     * Legt den Wert der code-Eigenschaft fest.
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
     * Ruft den Wert der additionalCode-Eigenschaft ab.
     * 
     */
    public short getAdditionalCode() {
        return additionalCode;
    }

    /**
     * Legt den Wert der additionalCode-Eigenschaft fest.
     * 
     */
    public void setAdditionalCode(short value) {
        this.additionalCode = value;
    }

}
