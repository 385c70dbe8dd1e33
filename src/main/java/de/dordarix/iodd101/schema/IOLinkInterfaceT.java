/*
 * Binds an IO-Link interface description held only as attributes: a baudrate string, an optional
 * physics number, a minimum cycle time and an SIO flag. Unsigned schema types are mapped to wider
 * Java types so that their full range fits.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkInterfaceT")
public class IOLinkInterfaceT {

    @XmlAttribute(name = "baudrate", required = true)
    protected String baudrate;
    /**
     * A boxed Long, so a missing attribute can be detected; getPhysics returns 2 in that case.
     */
    @XmlAttribute(name = "physics")
    @XmlSchemaType(name = "unsignedInt")
    protected Long physics;
    /**
     * unsignedInt reaches 4294967295, which is past the int maximum of 2147483647, so long is
     * used; a missing attribute leaves 0.
     */
    @XmlAttribute(name = "minCycleTime", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long minCycleTime;
    @XmlAttribute(name = "sioSupported", required = true)
    protected boolean sioSupported;

    public String getBaudrate() {
        return baudrate;
    }

    public void setBaudrate(String value) {
        this.baudrate = value;
    }

    public long getPhysics() {
        if (physics == null) {
            return  2L;
        } else {
            return physics;
        }
    }

    public void setPhysics(Long value) {
        this.physics = value;
    }

    public long getMinCycleTime() {
        return minCycleTime;
    }

    public void setMinCycleTime(long value) {
        this.minCycleTime = value;
    }

    public boolean isSioSupported() {
        return sioSupported;
    }

    public void setSioSupported(boolean value) {
        this.sioSupported = value;
    }

}
