package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ObjectT complex type.
 * Base of the data items and process data, which all carry a required id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ObjectT")
@XmlSeeAlso({
    DataItemT.class,
    ProcessDataT.class
})
public class ObjectT {

    @XmlAttribute(name = "id", required = true)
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
