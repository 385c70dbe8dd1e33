package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkTransportLayersT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="IOLinkTransportLayersT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PhysicalLayer" type="{http://www.io-link.com/IODD/2009/11}IOLinkPhysicalLayerT"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTransportLayersT", propOrder = {
    "physicalLayer"
})
public class IOLinkTransportLayersT {

    // The schema requires PhysicalLayer, but JAXB only enforces that when schema validation is
    // switched on, so this field can still be null after unmarshalling. A null here is written as
    // no PhysicalLayer element at all.
    @XmlElement(name = "PhysicalLayer", required = true)
    protected IOLinkPhysicalLayerT physicalLayer;

    /**
     * Ruft den Wert der physicalLayer-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IOLinkPhysicalLayerT }
     *     
     */
    public IOLinkPhysicalLayerT getPhysicalLayer() {
        return physicalLayer;
    }

    /**
     * Legt den Wert der physicalLayer-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IOLinkPhysicalLayerT }
     *     
     */
    public void setPhysicalLayer(IOLinkPhysicalLayerT value) {
        this.physicalLayer = value;
    }

}
