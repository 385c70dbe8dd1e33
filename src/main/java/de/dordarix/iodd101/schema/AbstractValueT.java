/*
 * Abstract JAXB-mapped base for value entries, holding an optional Name text reference. The
 * XmlSeeAlso list makes the binding context also know SingleValueT and ValueRangeT, so those
 * subclasses can be bound.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractValueT", propOrder = {
    "name"
})
@XmlSeeAlso({
    SingleValueT.class,
    ValueRangeT.class
})
public abstract class AbstractValueT {

    @XmlElement(name = "Name")
    protected TextRefT name;

    public TextRefT getName() {
        return name;
    }

    public void setName(TextRefT value) {
        this.name = value;
    }

}
