package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkTransportLayersT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IOLinkTransportLayersT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="PhysicalLayer" type="{http://www.io-link.com/IODD/2010/10}IOLinkPhysicalLayerT"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTransportLayersT", propOrder = {
    "physicalLayer"
})
public class IOLinkTransportLayersT {

    // Exactly one PhysicalLayer is expected. Without a schema on the unmarshaller a missing
    // element leaves this null.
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
