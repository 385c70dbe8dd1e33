package de.dordarix.iodd11.schema;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProcessDataInfoT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataInfoT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="gradient" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="offset" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *       &lt;attribute name="unitCode" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *       &lt;attribute name="displayFormat" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataInfoT")
@XmlSeeAlso({
    // Registers these subclasses with the JAXB context so that they can be read and written
    // through a ProcessDataInfoT reference.
    UIDataItemRefT.class,
    ProcessDataRecordItemInfoT.class
})
public class ProcessDataInfoT {

    // All four attributes are optional, and each field is null when its attribute is absent.
    // BigDecimal keeps the xs:decimal text exact, so "0.1" is not turned into a binary fraction.
    @XmlAttribute(name = "gradient")
    protected BigDecimal gradient;
    @XmlAttribute(name = "offset")
    protected BigDecimal offset;
    // xs:positiveInteger has no upper bound, hence BigInteger. The schema requires at least 1, but
    // the setter also accepts zero or negatives and writes them out unchanged.
    @XmlAttribute(name = "unitCode")
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger unitCode;
    // Kept as a plain string, with no parsing or format check here.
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
