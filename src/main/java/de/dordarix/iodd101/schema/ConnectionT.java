package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ConnectionT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConnectionT", propOrder = {"productRef", "description", "wire1", "wire2", "wire3", "wire4", "wire5", "wire6", "wire7", "wire8", "wire9"})
@XmlSeeAlso({
    // Listing the subclasses here lets a JAXB context built from this class also know them.
    // Because this class is abstract, a Connection element can only be read as one of these types,
    // which is chosen by its xsi:type.
    CableConnectionT.class,
    M124ConnectionT.class,
    M125ConnectionT.class,
    OtherConnectionT.class,
    M8ConnectionT.class,
    M5ConnectionT.class
})
public abstract class ConnectionT {

    // required = true is used only for schema generation. Unmarshalling without a schema set on
    // the unmarshaller does not reject a document that lacks ProductRef, so this list can still be
    // empty.
    @XmlElement(name = "ProductRef", required = true)
    protected List<ProductRefT> productRef;
    @XmlElement(name = "Description")
    protected TextRefT description;
    // The nine wires are separate optional fields, not a list. The propOrder above fixes the
    // marshalled order as ProductRef, Description, then Wire1 to Wire9, and a wire left null
    // produces no element.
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
    // This attribute has no whitespace adapter, so its text is kept exactly as read. The collapsed
    // id attributes elsewhere are handled differently.
    @XmlAttribute(name = "connectionSymbol")
    protected String connectionSymbol;

    /**
     * Gets the value of the productRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the productRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProductRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProductRefT }
     * 
     * 
     * @return
     *     The value of the productRef property.
     */
    public List<ProductRefT> getProductRef() {
        // The list is created on first access, so this getter never returns null. Calling it on an
        // object read without ProductRef leaves an empty list, and an empty list marshals as no
        // elements.
        if (productRef == null) {
            productRef = new ArrayList<ProductRefT>();
        }
        return this.productRef;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; description.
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
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; description.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setDescription(TextRefT value) {
        // Passing null removes the Description element from marshalled output. The same holds for
        // every setter of an element field here.
        this.description = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire1.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire1() {
        return wire1;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire1.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire1(WireT value) {
        this.wire1 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire2.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire2() {
        return wire2;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire2.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire2(WireT value) {
        this.wire2 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire3.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire3() {
        return wire3;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire3.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire3(WireT value) {
        this.wire3 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire4.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire4() {
        return wire4;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire4.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire4(WireT value) {
        this.wire4 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire5.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire5() {
        return wire5;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire5.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire5(WireT value) {
        this.wire5 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire6.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire6() {
        return wire6;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire6.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire6(WireT value) {
        this.wire6 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire7.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire7() {
        return wire7;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire7.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire7(WireT value) {
        this.wire7 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire8.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire8() {
        return wire8;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire8.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire8(WireT value) {
        this.wire8 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; wire9.
     * 
     * @return
     *     possible object is
     *     {@link WireT }
     *     
     */
    public WireT getWire9() {
        return wire9;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; wire9.
     * 
     * @param value
     *     allowed object is
     *     {@link WireT }
     *     
     */
    public void setWire9(WireT value) {
        this.wire9 = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; connectionSymbol.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getConnectionSymbol() {
        return connectionSymbol;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; connectionSymbol.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setConnectionSymbol(String value) {
        this.connectionSymbol = value;
    }

}
