package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkCommNetworkProfileT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IOLinkCommNetworkProfileT">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}CommNetworkProfileT">
 *       <sequence>
 *         <element name="TransportLayers" type="{http://www.io-link.com/IODD/2010/10}IOLinkTransportLayersT"/>
 *         <element name="Test" type="{http://www.io-link.com/IODD/2010/10}IOLinkTestT"/>
 *       </sequence>
 *       <attribute name="iolinkRevision" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="compatibleWith" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkCommNetworkProfileT", propOrder = {
    "transportLayers",
    "test"
})
public class IOLinkCommNetworkProfileT
    extends CommNetworkProfileT
{

    // TransportLayers and Test are both required and written in this order. They follow the
    // elements inherited from CommNetworkProfileT.
    @XmlElement(name = "TransportLayers", required = true)
    protected IOLinkTransportLayersT transportLayers;
    @XmlElement(name = "Test", required = true)
    protected IOLinkTestT test;
    // The attribute is required, yet the getter supplies a default when it is null.
    @XmlAttribute(name = "iolinkRevision", required = true)
    protected String iolinkRevision;
    // This attribute is optional and stays null when absent. The getter adds no default.
    @XmlAttribute(name = "compatibleWith")
    protected String compatibleWith;

    /**
     * Ruft den Wert der transportLayers-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IOLinkTransportLayersT }
     *     
     */
    public IOLinkTransportLayersT getTransportLayers() {
        return transportLayers;
    }

    /**
     * Legt den Wert der transportLayers-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IOLinkTransportLayersT }
     *     
     */
    public void setTransportLayers(IOLinkTransportLayersT value) {
        this.transportLayers = value;
    }

    /**
     * Ruft den Wert der test-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IOLinkTestT }
     *     
     */
    public IOLinkTestT getTest() {
        return test;
    }

    /**
     * Legt den Wert der test-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IOLinkTestT }
     *     
     */
    public void setTest(IOLinkTestT value) {
        this.test = value;
    }

    /**
     * Ruft den Wert der iolinkRevision-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIolinkRevision() {
        // An absent iolinkRevision reads as "V1.1", but the field itself stays null. Because
        // access is by field, the output then has no iolinkRevision attribute, even though the
        // getter reports one.
        if (iolinkRevision == null) {
            return "V1.1";
        } else {
            return iolinkRevision;
        }
    }

    /**
     * Legt den Wert der iolinkRevision-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIolinkRevision(String value) {
        this.iolinkRevision = value;
    }

    /**
     * Ruft den Wert der compatibleWith-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCompatibleWith() {
        return compatibleWith;
    }

    /**
     * Legt den Wert der compatibleWith-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCompatibleWith(String value) {
        this.compatibleWith = value;
    }

}
