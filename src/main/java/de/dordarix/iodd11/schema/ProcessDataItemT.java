package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProcessDataItemT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataItemT">
 *   &lt;complexContent>
 *     &lt;extension base="{}DataItemT">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{}TextRefT"/>
 *       &lt;/sequence>
 *       &lt;attribute name="bitLength" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataItemT", propOrder = {
    "name"
})
public class ProcessDataItemT
    extends DataItemT
{

    // Required element, but null until it is set. A null name is left out when marshalling, which
    // gives output the schema rejects.
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    // Primitive int, so an absent attribute leaves 0 and cannot be told apart from an explicit 0.
    // The value is always written on marshal, even if it was never set.
    @XmlAttribute(name = "bitLength", required = true)
    protected int bitLength;

    /**
     * Ruft den Wert der name-Eigenschaft ab.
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
     * Legt den Wert der name-Eigenschaft fest.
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
     * Ruft den Wert der bitLength-Eigenschaft ab.
     * 
     */
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Legt den Wert der bitLength-Eigenschaft fest.
     * 
     */
    public void setBitLength(int value) {
        this.bitLength = value;
    }

}
