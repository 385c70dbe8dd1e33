package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for ValueRangeT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="ValueRangeT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}AbstractValueT">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ValueRangeT")
@XmlSeeAlso(
    {IntegerValueRangeT.class, UIntegerValueRangeT.class, Float32ValueRangeT.class, StdDataItemRefT.ValueRange.class}
)
public abstract class ValueRangeT
    extends AbstractValueT
{


}
