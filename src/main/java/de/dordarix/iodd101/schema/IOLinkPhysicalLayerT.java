/*
 * Binds a physical layer description: a list of Connection elements plus required attributes for
 * bitrate, minimum cycle time, SIO support and M-sequence capability. The attributes are
 * primitives or a String, so absent values read as 0, false or null rather than as defaults. Only
 * the connection list is created on demand.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkPhysicalLayerT", propOrder = {
    "connection"
})
public class IOLinkPhysicalLayerT {

    @XmlElement(name = "Connection", required = true)
    protected List<ConnectionT> connection;
    @XmlAttribute(name = "bitrate", required = true)
    protected String bitrate;
    @XmlAttribute(name = "minCycleTime", required = true)
    protected long minCycleTime;
    @XmlAttribute(name = "sioSupported", required = true)
    protected boolean sioSupported;
    // unsignedByte spans 0 to 255, beyond the byte maximum of 127, so the value is stored as
    // short; setMSequenceCapability does not reject values outside that range.
    @XmlAttribute(name = "mSequenceCapability", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short mSequenceCapability;

    // Returns the live list, creating it empty on the first call.
    public List<ConnectionT> getConnection() {
        if (connection == null) {
            connection = new ArrayList<ConnectionT>();
        }
        return this.connection;
    }

    public String getBitrate() {
        return bitrate;
    }

    public void setBitrate(String value) {
        this.bitrate = value;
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

    public short getMSequenceCapability() {
        return mSequenceCapability;
    }

    public void setMSequenceCapability(short value) {
        this.mSequenceCapability = value;
    }

}
