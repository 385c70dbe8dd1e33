package de.dordarix.iodd101.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIntegerValueT complex type.
 * A single value of an unsigned integer datatype, with its name.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIntegerValueT")
public class UIntegerValueT
    extends SingleValueT {

    @XmlAttribute(name = "value", required = true)
    @XmlSchemaType(name = "unsignedLong")
    protected BigInteger value;


    /**
     * Gets the value of the value property.
     */
    public BigInteger getValue() {
        return value;
    }

    /**
     * Sets the value of the value property.
     */
    public void setValue(BigInteger value) {
        this.value = value;
    }

}
