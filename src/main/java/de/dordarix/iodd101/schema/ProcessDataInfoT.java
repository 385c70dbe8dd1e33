package de.dordarix.iodd101.schema;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Information for displaying the process data.
 * 
 * <p>Java-Klasse für ProcessDataInfoT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataInfoT"&gt;
 *   &lt;attribute name="gradient" type="{http://www.w3.org/2001/XMLSchema}decimal" /&gt;
 *   &lt;attribute name="offset" type="{http://www.w3.org/2001/XMLSchema}decimal" /&gt;
 *   &lt;attribute name="unitCode" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" /&gt;
 *   &lt;attribute name="displayFormat" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataInfoT")
@XmlSeeAlso({
    // Listing these subclasses adds them to the JAXB context, so they can be read and written
    // wherever ProcessDataInfoT is declared.
    ProcessDataRecordItemInfoT.class,
    UIDataItemRefT.class
})
public class ProcessDataInfoT {

    // Decimal attributes are held as BigDecimal so values such as 0.1 pass between XML and Java
    // without binary rounding. Null means the attribute was absent, and it is then left out on
    // marshal.
    @XmlAttribute(name = "gradient")
    protected BigDecimal gradient;
    @XmlAttribute(name = "offset")
    protected BigDecimal offset;
    // The schema allows only 1 or more, but the setter accepts any BigInteger, including zero,
    // negatives and null.
    @XmlAttribute(name = "unitCode")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger unitCode;
    // Optional plain string; null when the attribute is missing.
    @XmlAttribute(name = "displayFormat")
    protected String displayFormat;

    /**
     * Ruft den Wert der gradient-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getGradient() {
        return gradient;
    }

    /**
     * Legt den Wert der gradient-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setGradient(BigDecimal value) {
        this.gradient = value;
    }

    /**
     * Ruft den Wert der offset-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigDecimal }
     *     
     */
    public BigDecimal getOffset() {
        return offset;
    }

    /**
     * Legt den Wert der offset-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigDecimal }
     *     
     */
    public void setOffset(BigDecimal value) {
        this.offset = value;
    }

    /**
     * Ruft den Wert der unitCode-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getUnitCode() {
        return unitCode;
    }

    /**
     * Legt den Wert der unitCode-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUnitCode(BigInteger value) {
        this.unitCode = value;
    }

    /**
     * Ruft den Wert der displayFormat-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayFormat() {
        return displayFormat;
    }

    /**
     * Legt den Wert der displayFormat-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayFormat(String value) {
        this.displayFormat = value;
    }

}
