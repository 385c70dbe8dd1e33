package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for BooleanValueT complex type.
 * A single value of a boolean datatype, with its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanValueT")
public class BooleanValueT
    extends SingleValueT {

    @XmlAttribute(name = "value", required = true)
    protected boolean value;


    /**
     * Gets the value of the value property.
     */
    public boolean isValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(boolean value) {
        this.value = value;
    }

}
