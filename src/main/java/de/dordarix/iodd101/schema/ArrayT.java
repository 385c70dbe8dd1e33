/*
 * JAXB mapping of an array datatype: a required count attribute plus an element type, given inline
 * as SimpleDatatype or by a DatatypeRef. It inherits the subindex flag from ComplexDatatypeT.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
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
    // unsignedInt values reach 4294967295, which does not fit an int, so the field is a long.
    @XmlAttribute(name = "count", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long count;

    // Null when the SimpleDatatype element was absent; nothing here checks which of the two
    // element fields is set.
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

    // A primitive long, so an unset count reads as 0.
    public long getCount() {
        return count;
    }

    public void setCount(long value) {
        this.count = value;
    }

}
