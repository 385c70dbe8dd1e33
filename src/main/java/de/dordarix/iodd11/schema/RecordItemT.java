package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für RecordItemT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="RecordItemT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice minOccurs="0">
 *           &lt;element name="SimpleDatatype" type="{}SimpleDatatypeT"/>
 *           &lt;element name="DatatypeRef" type="{}DatatypeRefT"/>
 *         &lt;/choice>
 *         &lt;element name="Name" type="{}TextRefT"/>
 *         &lt;element name="Description" type="{}TextRefT" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *       &lt;attribute name="bitOffset" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *       &lt;attribute name="accessRightRestriction" type="{}AccessRightsT" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordItemT", propOrder = {
    "simpleDatatype",
    "datatypeRef",
    "name",
    "description"
})
public class RecordItemT {

    // SimpleDatatype and DatatypeRef form an optional schema choice, so at most one may appear, or
    // neither. Both fields can still be set at once; JAXB would then write both elements,
    // SimpleDatatype first, and the result no longer matches the schema.
    @XmlElement(name = "SimpleDatatype")
    protected SimpleDatatypeT simpleDatatype;
    @XmlElement(name = "DatatypeRef")
    protected DatatypeRefT datatypeRef;
    // Required element. propOrder places Name after the datatype choice and before Description.
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description")
    protected TextRefT description;
    // unsignedByte is mapped to short because 0 to 255 exceeds byte. As a primitive, a missing
    // attribute reads as 0.
    @XmlAttribute(name = "subindex", required = true)
    protected short subindex;
    // Primitive int, so a missing bitOffset reads as 0, which cannot be told apart from an
    // explicit 0. It is always written on marshal.
    @XmlAttribute(name = "bitOffset", required = true)
    protected int bitOffset;
    // Optional and null when absent; a null value leaves the attribute out of the output.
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
        // Null when neither choice element was present, or when DatatypeRef was used instead.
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
        // Setting this does not clear datatypeRef. Clear the other field yourself to keep the
        // choice to one element.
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
        // Likewise leaves simpleDatatype untouched.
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
     * Ruft den Wert der description-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getDescription() {
        return description;
    }

    /**
     * Legt den Wert der description-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDescription(TextRefT value) {
        this.description = value;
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
