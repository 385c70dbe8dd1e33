/*
 * Abstract JAXB base type for value ranges with no fields of its own; concrete range types extend
 * it and are found through its XmlSeeAlso list.
 */
package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ValueRangeT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueRangeT")
@XmlSeeAlso({
    // Listing subclasses here lets a JAXB context that reaches ValueRangeT also bind these range
    // types.
    IntegerValueRangeT.class,
    UIntegerValueRangeT.class,
    Float32ValueRangeT.class,
    StdDataItemRefT.ValueRange.class
})
public abstract class ValueRangeT
    extends AbstractValueT
{


}
