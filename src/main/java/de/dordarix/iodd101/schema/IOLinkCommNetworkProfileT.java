/*
 * Extends CommNetworkProfileT with IO-Link transport data: a required iolinkRevision attribute and
 * a TransportLayers child. TransportLayers is a nested class wrapping one PhysicalLayer of type
 * IOLinkInterfaceT. Reaching the interface settings takes getTransportLayers().getPhysicalLayer(),
 * and either step can return null.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkCommNetworkProfileT", propOrder = {
    "transportLayers"
})
public class IOLinkCommNetworkProfileT
    extends CommNetworkProfileT
{

    @XmlElement(name = "TransportLayers", required = true)
    protected TransportLayers transportLayers;
    @XmlAttribute(name = "iolinkRevision", required = true)
    protected String iolinkRevision;

    public TransportLayers getTransportLayers() {
        return transportLayers;
    }

    public void setTransportLayers(TransportLayers value) {
        this.transportLayers = value;
    }

    // Returns V1.0 when the attribute was never set, so callers never see null here, although
    // setIolinkRevision(null) is still accepted.
    public String getIolinkRevision() {
        if (iolinkRevision == null) {
            return "V1.0";
        } else {
            return iolinkRevision;
        }
    }

    public void setIolinkRevision(String value) {
        this.iolinkRevision = value;
    }


    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "physicalLayer"
    })
    public static class TransportLayers {

        @XmlElement(name = "PhysicalLayer", required = true)
        protected IOLinkInterfaceT physicalLayer;

        public IOLinkInterfaceT getPhysicalLayer() {
            return physicalLayer;
        }

        public void setPhysicalLayer(IOLinkInterfaceT value) {
            this.physicalLayer = value;
        }

    }

}
