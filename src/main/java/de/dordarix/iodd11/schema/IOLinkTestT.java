package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkTestT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IOLinkTestT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="Config1" type="{http://www.io-link.com/IODD/2010/10}IOLinkTestConfigT" minOccurs="0"/>
 *         <element name="Config2" type="{http://www.io-link.com/IODD/2010/10}IOLinkTestConfigT" minOccurs="0"/>
 *         <element name="Config3" type="{http://www.io-link.com/IODD/2010/10}IOLinkTestConfigT" minOccurs="0"/>
 *         <element name="Config7" type="{http://www.io-link.com/IODD/2010/10}IOLinkTestConfig7T" minOccurs="0"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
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

    // All four configs are optional and null when absent. propOrder writes them as Config1,
    // Config2, Config3, Config7.
    @XmlElement(name = "Config1")
    protected IOLinkTestConfigT config1;
    // Config2 shares the IOLinkTestConfigT type with Config1 and Config3: an index plus a
    // testValue.
    @XmlElement(name = "Config2")
    protected IOLinkTestConfigT config2;
    @XmlElement(name = "Config3")
    protected IOLinkTestConfigT config3;
    // Config7 uses a different type, IOLinkTestConfig7T. It holds an index and a list of event
    // triggers instead of a test value.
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
        // This may be null. Callers must check before reading the event triggers.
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
