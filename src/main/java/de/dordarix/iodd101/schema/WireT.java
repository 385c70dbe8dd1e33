/*
 * JAXB binding for XML type WireT: an optional Name child element plus color and function
 * attributes, read and written by plain accessors without checks. The @XmlSeeAlso list registers
 * the four wire subtypes with the JAXB context.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WireT", propOrder = {
    "name"
})
@XmlSeeAlso({
    WireAnyT.class,
    Wire4T.class,
    Wire3T.class,
    Wire1T.class
})
public class WireT {

    @XmlElement(name = "Name")
    protected TextRefT name;
    // Bound through WireColorT, whose XML values are the constant names themselves.
    @XmlAttribute(name = "color")
    protected WireColorT color;
    @XmlAttribute(name = "function")
    protected String function;

    public TextRefT getName() {
        return name;
    }

    public void setName(TextRefT value) {
        this.name = value;
    }

    public WireColorT getColor() {
        return color;
    }

    public void setColor(WireColorT value) {
        this.color = value;
    }

    public String getFunction() {
        return function;
    }

    public void setFunction(String value) {
        this.function = value;
    }

}
