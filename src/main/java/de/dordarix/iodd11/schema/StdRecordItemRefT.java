package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StdRecordItemRefT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdRecordItemRefT")
public class StdRecordItemRefT
    extends StdDataItemRefT
{

    /**
     * Required in the schema but held as a primitive short, so an absent subindex reads as 0. The
     * setter accepts any short value.
     */
    @XmlAttribute(name = "subindex", required = true)
    protected short subindex;

    /**
     * Gets the value of the subindex property.
     * 
     */
    public short getSubindex() {
        return subindex;
    }

    /**
     * Sets the value of the subindex property.
     * 
     */
    public void setSubindex(short value) {
        this.subindex = value;
    }

}
