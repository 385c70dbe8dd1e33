package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Signed integer value range definition.
 * 
 * <p>
 * Java class for IntegerValueRangeT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="IntegerValueRangeT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ValueRangeT">
 *       &lt;sequence>
 *       &lt;/sequence>
 *       &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerValueRangeT")
public class IntegerValueRangeT
    extends ValueRangeT
{

    /**
     * Both bounds are primitive longs, so marshalling always writes them, and a missing attribute
     * reads as 0 unless the unmarshaller validates against the schema. xs:long and Java long share
     * the same 64-bit range.
     */
    @XmlAttribute(name = "lowerValue", required = true)
    protected long lowerValue;
    @XmlAttribute(name = "upperValue", required = true)
    protected long upperValue;

    /**
     * Gets the value of the lowerValue property.
     * 
     */
    public long getLowerValue() {
        return lowerValue;
    }

    /**
     * Sets the value of the lowerValue property.
     * 
     */
    public void setLowerValue(long value) {
        // The setters never compare the two bounds, so a lowerValue above upperValue is stored as
        // given.
        this.lowerValue = value;
    }

    /**
     * Gets the value of the upperValue property.
     * 
     */
    public long getUpperValue() {
        return upperValue;
    }

    /**
     * Sets the value of the upperValue property.
     * 
     */
    public void setUpperValue(long value) {
        this.upperValue = value;
    }

}
