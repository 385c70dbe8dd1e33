package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkPhysicalLayerT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IOLinkPhysicalLayerT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="Connection" type="{http://www.io-link.com/IODD/2010/10}ConnectionT" maxOccurs="unbounded"/>
 *       </sequence>
 *       <attribute name="bitrate" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       <attribute name="minCycleTime" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       <attribute name="sioSupported" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       <attribute name="mSequenceCapability" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkPhysicalLayerT", propOrder = {
    "connection"
})
public class IOLinkPhysicalLayerT {

    // At least one Connection is expected (the default minOccurs is 1, with unbounded maxOccurs).
    @XmlElement(name = "Connection", required = true)
    protected List<ConnectionT> connection;
    // The bitrate is kept as raw text and not parsed into a number here.
    @XmlAttribute(name = "bitrate", required = true)
    protected String bitrate;
    // This is a primitive long, so an absent minCycleTime reads as 0.
    @XmlAttribute(name = "minCycleTime", required = true)
    protected long minCycleTime;
    @XmlAttribute(name = "sioSupported", required = true)
    protected boolean sioSupported;
    // xs:unsignedByte spans 0 to 255, which does not fit a Java byte, so it is held in a short.
    // The setter accepts any short, and values outside 0 to 255 produce an invalid attribute on
    // output.
    @XmlAttribute(name = "mSequenceCapability", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short mSequenceCapability;

    /**
     * Gets the value of the connection property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the connection property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConnection().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConnectionT }
     * 
     * 
     */
    public List<ConnectionT> getConnection() {
        // The list is created on first access. An empty list marshals to no Connection elements,
        // which breaks the at-least-one rule.
        if (connection == null) {
            connection = new ArrayList<ConnectionT>();
        }
        return this.connection;
    }

    /**
     * Ruft den Wert der bitrate-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getBitrate() {
        return bitrate;
    }

    /**
     * Legt den Wert der bitrate-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setBitrate(String value) {
        this.bitrate = value;
    }

    /**
     * Ruft den Wert der minCycleTime-Eigenschaft ab.
     * 
     */
    public long getMinCycleTime() {
        return minCycleTime;
    }

    /**
     * Legt den Wert der minCycleTime-Eigenschaft fest.
     * 
     */
    public void setMinCycleTime(long value) {
        this.minCycleTime = value;
    }

    /**
     * Ruft den Wert der sioSupported-Eigenschaft ab.
     * 
     */
    public boolean isSioSupported() {
        // An absent sioSupported reads as false.
        return sioSupported;
    }

    /**
     * Legt den Wert der sioSupported-Eigenschaft fest.
     * 
     */
    public void setSioSupported(boolean value) {
        this.sioSupported = value;
    }

    /**
     * Ruft den Wert der mSequenceCapability-Eigenschaft ab.
     * 
     */
    public short getMSequenceCapability() {
        return mSequenceCapability;
    }

    /**
     * Legt den Wert der mSequenceCapability-Eigenschaft fest.
     * 
     */
    public void setMSequenceCapability(short value) {
        this.mSequenceCapability = value;
    }

}
