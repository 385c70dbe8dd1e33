/*
 * Abstract base for single values under AbstractValueT, adding no fields; JAXB cannot instantiate
 * it directly.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SingleValueT")
@XmlSeeAlso({
    // Includes the nested StdDataItemRefT.SingleValue, so JAXB reaches that class from here too.
    BooleanValueT.class,
    IntegerValueT.class,
    UIntegerValueT.class,
    Float32ValueT.class,
    StdDataItemRefT.SingleValue.class
})
public abstract class SingleValueT
    extends AbstractValueT
{
}
