package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Single member of record
 * 
 * <p>Java-Klasse für RecordItemT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="RecordItemT"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="SimpleDatatype" type="{http://www.io-link.com/IODD/2010/10}SimpleDatatypeT" minOccurs="0"/&gt;
 *     &lt;element name="DatatypeRef" type="{http://www.io-link.com/IODD/2010/10}DatatypeRefT" minOccurs="0"/&gt;
 *     &lt;element name="Name" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *   &lt;/sequence&gt;
 *   &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" /&gt;
 *   &lt;attribute name="bitOffset" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedShort" /&gt;
 *   &lt;attribute name="accessRightRestriction" type="{http://www.io-link.com/IODD/2010/10}AccessRightsT" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordItemT", propOrder = {
    "simpleDatatype",
    "datatypeRef",
    "name"
})
public class RecordItemT {

    // Both datatype elements are optional, and nothing in this class stops both or neither from
    // being set. Whichever are present are written before Name, as propOrder fixes.
    @XmlElement(name = "SimpleDatatype")
    protected SimpleDatatypeT simpleDatatype;
    @XmlElement(name = "DatatypeRef")
    protected DatatypeRefT datatypeRef;
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    // Values 0 to 255 are held in a short; a missing attribute cannot be told apart from 0.
    @XmlAttribute(name = "subindex", required = true)
    protected short subindex;
    // unsignedShort, 0 to 65535, needs an int because Java short stops at 32767. For example,
    // 40000 fits here but would wrap to -25536 in a short.
    @XmlAttribute(name = "bitOffset", required = true)
    protected int bitOffset;
    // Optional; null leaves the attribute out on marshal.
    @XmlAttribute(name = "accessRightRestriction")
    protected AccessRightsT accessRightRestriction;

    /**
     * Ruft den Wert der simpleDatatype-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link SimpleDatatypeT }
     *     
     */
    public SimpleDatatypeT getSimpleDatatype() {
        return simpleDatatype;
    }

    /**
     * Legt den Wert der simpleDatatype-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link SimpleDatatypeT }
     *     
     */
    public void setSimpleDatatype(SimpleDatatypeT value) {
        this.simpleDatatype = value;
    }

    /**
     * Ruft den Wert der datatypeRef-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeRefT }
     *     
     */
    public DatatypeRefT getDatatypeRef() {
        return datatypeRef;
    }

    /**
     * Legt den Wert der datatypeRef-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeRefT }
     *     
     */
    public void setDatatypeRef(DatatypeRefT value) {
        this.datatypeRef = value;
    }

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
     * Ruft den Wert der subindex-Eigenschaft ab.
     * 
     */
    public short getSubindex() {
        return subindex;
    }

    /**
     * Legt den Wert der subindex-Eigenschaft fest.
     * 
     */
    public void setSubindex(short value) {
        this.subindex = value;
    }

    /**
     * Ruft den Wert der bitOffset-Eigenschaft ab.
     * 
     */
    public int getBitOffset() {
        return bitOffset;
    }

    /**
     * Legt den Wert der bitOffset-Eigenschaft fest.
     * 
     */
    public void setBitOffset(int value) {
        this.bitOffset = value;
    }

    /**
     * Ruft den Wert der accessRightRestriction-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link AccessRightsT }
     *     
     */
    public AccessRightsT getAccessRightRestriction() {
        return accessRightRestriction;
    }

    /**
     * Legt den Wert der accessRightRestriction-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link AccessRightsT }
     *     
     */
    public void setAccessRightRestriction(AccessRightsT value) {
        this.accessRightRestriction = value;
    }

}
