package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkTestConfigT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IOLinkTestConfigT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <attribute name="index" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedShort" />
 *       <attribute name="testValue" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTestConfigT")
public class IOLinkTestConfigT {

    /**
     * An unsignedShort (0 to 65535) is held in an int because a Java short stops at 32767. An
     * absent attribute reads as 0.
     */
    @XmlAttribute(name = "index", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int index;
    /**
     * The test value is stored as text exactly as written, with no parsing. It is null when
     * absent.
     */
    @XmlAttribute(name = "testValue", required = true)
    protected String testValue;

    /**
     * Ruft den Wert der index-Eigenschaft ab.
     * 
     */
    public int getIndex() {
        return index;
    }

    /**
     * Legt den Wert der index-Eigenschaft fest.
     * 
     */
    public void setIndex(int value) {
        this.index = value;
    }

    /**
     * Ruft den Wert der testValue-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getTestValue() {
        return testValue;
    }

    /**
     * Legt den Wert der testValue-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setTestValue(String value) {
        this.testValue = value;
    }

}
