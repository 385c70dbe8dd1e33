package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIRecordItemRefT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIRecordItemRefT")
public class UIRecordItemRefT
    extends UIDataItemRefT
{

    /**
     * Primitive short, so an absent subindex reads as 0. UIVariableRefT adds no fields, so only
     * this subclass carries a subindex.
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
