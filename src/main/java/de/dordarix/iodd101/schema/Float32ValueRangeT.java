/*
 * Binds a value range, extending ValueRangeT, whose lowerValue and upperValue attributes are held
 * as float primitives.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Float32ValueRangeT")
public class Float32ValueRangeT
    extends ValueRangeT
{

    /**
     * A primitive float, so a missing attribute leaves 0.0; the setters store any float and never
     * compare the two bounds.
     */
    @XmlAttribute(name = "lowerValue", required = true)
    protected float lowerValue;
    @XmlAttribute(name = "upperValue", required = true)
    protected float upperValue;

    public float getLowerValue() {
        return lowerValue;
    }

    public void setLowerValue(float value) {
        this.lowerValue = value;
    }

    public float getUpperValue() {
        return upperValue;
    }

    public void setUpperValue(float value) {
        this.upperValue = value;
    }

}
