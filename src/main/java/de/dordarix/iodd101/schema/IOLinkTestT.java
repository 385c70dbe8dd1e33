package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkTestT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="IOLinkTestT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Config1" type="{http://www.io-link.com/IODD/2009/11}IOLinkTestConfigT" minOccurs="0"/>
 *         &lt;element name="Config2" type="{http://www.io-link.com/IODD/2009/11}IOLinkTestConfigT" minOccurs="0"/>
 *         &lt;element name="Config3" type="{http://www.io-link.com/IODD/2009/11}IOLinkTestConfigT" minOccurs="0"/>
 *         &lt;element name="Config7" type="{http://www.io-link.com/IODD/2009/11}IOLinkTestConfig7T" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTestT", propOrder = {
    "config1",
    "config2",
    "config3",
    "config7"
})
public class IOLinkTestT {

    // All four Config elements are optional, so any of these fields stays null when its element is
    // absent, and callers must null-check every getter result.
    @XmlElement(name = "Config1")
    protected IOLinkTestConfigT config1;
    @XmlElement(name = "Config2")
    protected IOLinkTestConfigT config2;
    @XmlElement(name = "Config3")
    protected IOLinkTestConfigT config3;
    // Config7 has its own type, unlike Config1 to Config3. The propOrder on the class, not the
    // field order, fixes the written order Config1, Config2, Config3, Config7.
    @XmlElement(name = "Config7")
    protected IOLinkTestConfig7T config7;

    /**
     * Ruft den Wert der config1-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IOLinkTestConfigT }
     *     
     */
    public IOLinkTestConfigT getConfig1() {
        // Returns null when the document had no Config1 element. The same holds for the other
        // three getters.
        return config1;
    }

    /**
     * Legt den Wert der config1-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IOLinkTestConfigT }
     *     
     */
    public void setConfig1(IOLinkTestConfigT value) {
        // Setting null drops the Config1 element the next time this object is marshalled.
        this.config1 = value;
    }

    /**
     * Ruft den Wert der config2-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IOLinkTestConfigT }
     *     
     */
    public IOLinkTestConfigT getConfig2() {
        return config2;
    }

    /**
     * Legt den Wert der config2-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IOLinkTestConfigT }
     *     
     */
    public void setConfig2(IOLinkTestConfigT value) {
        this.config2 = value;
    }

    /**
     * Ruft den Wert der config3-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IOLinkTestConfigT }
     *     
     */
    public IOLinkTestConfigT getConfig3() {
        return config3;
    }

    /**
     * Legt den Wert der config3-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IOLinkTestConfigT }
     *     
     */
    public void setConfig3(IOLinkTestConfigT value) {
        this.config3 = value;
    }

    /**
     * Ruft den Wert der config7-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IOLinkTestConfig7T }
     *     
     */
    public IOLinkTestConfig7T getConfig7() {
        return config7;
    }

    /**
     * Legt den Wert der config7-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IOLinkTestConfig7T }
     *     
     */
    public void setConfig7(IOLinkTestConfig7T value) {
        this.config7 = value;
    }

}
