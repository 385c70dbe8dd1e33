/*
 * JAXB binding for XML type ArrayT, a ComplexDatatypeT with optional SimpleDatatype and
 * DatatypeRef children, emitted in that order, and a required count attribute. Accessors store and
 * return the fields unchanged.
 */
package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ArrayT", propOrder = {
    "simpleDatatype",
    "datatypeRef"
})
public class ArrayT
    extends ComplexDatatypeT
{

    @XmlElement(name = "SimpleDatatype")
    protected SimpleDatatypeT simpleDatatype;
    @XmlElement(name = "DatatypeRef")
    protected DatatypeRefT datatypeRef;
    // A primitive short, so a missing attribute reads as 0 and cannot be told apart from an
    // explicit 0; the field holds at most 32767.
    @XmlAttribute(name = "count", required = true)
    protected short count;

    public SimpleDatatypeT getSimpleDatatype() {
        return simpleDatatype;
    }

    public void setSimpleDatatype(SimpleDatatypeT value) {
        this.simpleDatatype = value;
    }

    public DatatypeRefT getDatatypeRef() {
        return datatypeRef;
    }

    public void setDatatypeRef(DatatypeRefT value) {
        this.datatypeRef = value;
    }

    public short getCount() {
        return count;
    }

    public void setCount(short value) {
        this.count = value;
    }

}
