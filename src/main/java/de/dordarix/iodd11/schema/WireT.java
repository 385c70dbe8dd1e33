package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für WireT complex type.
 *
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="WireT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Name" type="{http://www.io-link.com/IODD/2010/10}TextRefT"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="color" type="{http://www.io-link.com/IODD/2010/10}WireColorT" /&gt;
 *       &lt;attribute name="function" type="{http://www.io-link.com/IODD/2010/10}BasicIDT" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WireT", propOrder = {"name"})
@XmlSeeAlso({
    // These subclasses are listed so that a JAXBContext built from WireT also binds them. A new
    // WireT subclass must be added here as well.
    Wire1T.class,
    Wire3T.class,
    Wire4T.class,
    WireAnyT.class
    })
public class WireT {

    // This is the only child element, and propOrder puts it first. It stays null if the element is
    // missing from the input.
    @XmlElement(name = "Name")
    protected TextRefT name;

    // The value is bound through the WireColorT literals. It is null when the attribute is absent.
    @XmlAttribute(name = "color")
    protected WireColorT color;

    // The value is kept as plain text even though the schema types it as BasicIDT. It is null when
    // the attribute is absent.
    @XmlAttribute(name = "function")
    protected String function;

    /**
     * Name of wire.
     * 
     * @return possible object is {@link TextRefT }
     * 
     */
    public TextRefT getName() {
        return name;
    }

    /**
     * Legt den Wert der name-Eigenschaft fest.
     * 
     * @param value allowed object is {@link TextRefT }
     * 
     */
    public void setName(final TextRefT value) {
        this.name = value;
    }

    /**
     * Color of wire.
     * 
     * @return possible object is {@link WireColorT }
     * 
     */
    public WireColorT getColor() {
        return color;
    }

    /**
     * Legt den Wert der color-Eigenschaft fest.
     * 
     * @param value allowed object is {@link WireColorT }
     * 
     */
    public void setColor(final WireColorT value) {
        this.color = value;
    }

    /**
     * Optional function label of wire.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getFunction() {
        return function;
    }

    /**
     * Legt den Wert der function-Eigenschaft fest.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setFunction(final String value) {
        this.function = value;
    }

}
