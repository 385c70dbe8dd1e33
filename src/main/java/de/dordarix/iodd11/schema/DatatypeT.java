package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DatatypeT complex type.
 * Base of the datatypes; the id is set on datatypes of a collection.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatatypeT")
@XmlSeeAlso({
    ComplexDatatypeT.class,
    SimpleDatatypeT.class,
    ProcessDataUnionT.class
})
public abstract class DatatypeT {

    @XmlAttribute(name = "id")
    protected String id;


    /**
     * Gets the value of the id property.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     */
    public void setId(String value) {
        this.id = value;
    }

}
