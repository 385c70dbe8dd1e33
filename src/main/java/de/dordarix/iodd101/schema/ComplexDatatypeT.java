/*
 * Abstract JAXB base for complex datatypes such as arrays and records, adding the optional
 * subindexAccessSupported attribute to DatatypeT.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ComplexDatatypeT")
@XmlSeeAlso({
    ArrayT.class,
    RecordT.class
})
public abstract class ComplexDatatypeT
    extends DatatypeT
{

    // The Boolean wrapper keeps an absent attribute (null) apart from an explicit false.
    @XmlAttribute(name = "subindexAccessSupported")
    protected Boolean subindexAccessSupported;

    public boolean isSubindexAccessSupported() {
        // An absent attribute reads as true, so subindex access counts as supported unless the
        // document says false.
        if (subindexAccessSupported == null) {
            return true;
        } else {
            return subindexAccessSupported;
        }
    }

    public void setSubindexAccessSupported(Boolean value) {
        this.subindexAccessSupported = value;
    }

}
