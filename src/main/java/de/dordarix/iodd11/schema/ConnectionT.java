package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ConnectionT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ConnectionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}ProductRef" maxOccurs="unbounded"/&gt;
 *         &lt;element name="Description" type="{http://www.io-link.com/IODD/2010/10}TextRefT" minOccurs="0"/&gt;
 *         &lt;element name="Wire1" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire2" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire3" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire4" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire5" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire6" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire7" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire8" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *         &lt;element name="Wire9" type="{http://www.io-link.com/IODD/2010/10}WireT" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="connectionSymbol" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectionT", propOrder = {
    "productRef",
    "description",
    "wire1",
    "wire2",
    "wire3",
    "wire4",
    "wire5",
    "wire6",
    "wire7",
    "wire8",
    "wire9"
})
@XmlSeeAlso({
    // These subclasses are registered with any JAXB context built from ConnectionT. ConnectionT is
    // abstract, so every Connection read from XML becomes one of them, and JAXB has to pick which
    // one, for instance from the element's xsi:type.
    M5ConnectionT.class,
    M8ConnectionT.class,
    M124ConnectionT.class,
    M125ConnectionT.class,
    OtherConnectionT.class,
    CableConnectionT.class
})
public abstract class ConnectionT {

    // With field access, JAXB writes these fields directly. The marshalled order comes from
    // propOrder, not from declaration order: ProductRef, Description, then Wire1 to Wire9.
    // required=true alone does not make unmarshalling fail, so a missing ProductRef leaves this
    // field null.
    @XmlElement(name = "ProductRef", required = true)
    protected List<ProductRefT> productRef;
    @XmlElement(name = "Description")
    protected TextRefT description;
    // Wire1 to Wire9 are separate optional fields rather than a list, so each keeps its fixed
    // position. A null wire is left out when marshalling.
    @XmlElement(name = "Wire1")
    protected WireT wire1;
    @XmlElement(name = "Wire2")
    protected WireT wire2;
    @XmlElement(name = "Wire3")
    protected WireT wire3;
    @XmlElement(name = "Wire4")
    protected WireT wire4;
    @XmlElement(name = "Wire5")
    protected WireT wire5;
    @XmlElement(name = "Wire6")
    protected WireT wire6;
    @XmlElement(name = "Wire7")
    protected WireT wire7;
    @XmlElement(name = "Wire8")
    protected WireT wire8;
    @XmlElement(name = "Wire9")
    protected WireT wire9;
    // An absent attribute leaves this null, and a null value writes no connectionSymbol attribute.
    @XmlAttribute(name = "connectionSymbol")
    protected String connectionSymbol;

    /**
     * Gets the value of the productRef property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the productRef property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getProductRef().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ProductRefT }
     *
     */
    public List<ProductRefT> getProductRef() {
        // Lazy creation means this getter never returns null, even when no ProductRef was read. It
        // returns the same stored list on every call, so callers edit it in place.
        if (this.productRef == null) {
            // An empty list marshals with no ProductRef at all, which breaks the schema's
            // one-or-more rule when the output is validated.
            this.productRef = new ArrayList<>();
        }
        return this.productRef;
    }

    /**
     * Gets the value of the description property.
     *
     * @return possible object is {@link TextRefT }
     *
     */
    public TextRefT getDescription() {
        return this.description;
    }

    /**
     * Sets the value of the description property.
     *
     * @param value allowed object is {@link TextRefT }
     *
     */
    public void setDescription(final TextRefT value) {
        this.description = value;
    }

    /**
     * Gets the value of the wire1 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire1() {
        return this.wire1;
    }

    /**
     * Sets the value of the wire1 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire1(final WireT value) {
        this.wire1 = value;
    }

    /**
     * Gets the value of the wire2 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire2() {
        return this.wire2;
    }

    /**
     * Sets the value of the wire2 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire2(final WireT value) {
        this.wire2 = value;
    }

    /**
     * Gets the value of the wire3 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire3() {
        return this.wire3;
    }

    /**
     * Sets the value of the wire3 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire3(final WireT value) {
        this.wire3 = value;
    }

    /**
     * Gets the value of the wire4 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire4() {
        return this.wire4;
    }

    /**
     * Sets the value of the wire4 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire4(final WireT value) {
        this.wire4 = value;
    }

    /**
     * Gets the value of the wire5 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire5() {
        return this.wire5;
    }

    /**
     * Sets the value of the wire5 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire5(final WireT value) {
        this.wire5 = value;
    }

    /**
     * Gets the value of the wire6 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire6() {
        return this.wire6;
    }

    /**
     * Sets the value of the wire6 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire6(final WireT value) {
        this.wire6 = value;
    }

    /**
     * Gets the value of the wire7 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire7() {
        return this.wire7;
    }

    /**
     * Sets the value of the wire7 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire7(final WireT value) {
        this.wire7 = value;
    }

    /**
     * Gets the value of the wire8 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire8() {
        return this.wire8;
    }

    /**
     * Sets the value of the wire8 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire8(final WireT value) {
        this.wire8 = value;
    }

    /**
     * Gets the value of the wire9 property.
     *
     * @return possible object is {@link WireT }
     *
     */
    public WireT getWire9() {
        return this.wire9;
    }

    /**
     * Sets the value of the wire9 property.
     *
     * @param value allowed object is {@link WireT }
     *
     */
    public void setWire9(final WireT value) {
        this.wire9 = value;
    }

    /**
     * Gets the value of the connectionSymbol property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getConnectionSymbol() {
        return this.connectionSymbol;
    }

    /**
     * Sets the value of the connectionSymbol property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setConnectionSymbol(final String value) {
        this.connectionSymbol = value;
    }

}
