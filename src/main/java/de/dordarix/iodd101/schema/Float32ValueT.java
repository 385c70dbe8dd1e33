package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for Float32ValueT complex type.
 * A single value of a float datatype, with its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Float32ValueT")
public class Float32ValueT
    extends SingleValueT {

    @XmlAttribute(name = "value", required = true)
    protected float value;


    /**
     * Gets the value of the value property.
     */
    public float getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(float value) {
        this.value = value;
    }

}
