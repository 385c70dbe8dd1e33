/*
 * Abstract JAXB base for XML type AbstractValueT, holding an optional Name text reference. Its
 * @XmlSeeAlso list registers SingleValueT and ValueRangeT with the JAXB context alongside it.
 */
package de.dordarix.iodd11.schema;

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
