package de.dordarix.iodd11.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIntegerValueRangeT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIntegerValueRangeT")
public class UIntegerValueRangeT
    extends ValueRangeT
{

    /**
     * unsignedLong reaches 18446744073709551615, beyond Java long's maximum of
     * 9223372036854775807, so BigInteger is used. The setters check neither the sign nor that
     * lowerValue is at most upperValue.
     */
    @XmlAttribute(name = "lowerValue", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger lowerValue;
    @XmlAttribute(name = "upperValue", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger upperValue;

    /**
     * Gets the value of the lowerValue property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getLowerValue() {
        return lowerValue;
    }

    /**
     * Sets the value of the lowerValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setLowerValue(BigInteger value) {
        this.lowerValue = value;
    }

    /**
     * Gets the value of the upperValue property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getUpperValue() {
        return upperValue;
    }

    /**
     * Sets the value of the upperValue property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setUpperValue(BigInteger value) {
        this.upperValue = value;
    }

}
