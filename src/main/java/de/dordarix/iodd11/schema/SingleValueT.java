package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für SingleValueT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="SingleValueT">
 *   &lt;complexContent>
 *     &lt;extension base="{}AbstractValueT">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SingleValueT")
@XmlSeeAlso({
    // The class is abstract. These subclasses are registered so the context knows them, including
    // the anonymous SingleValue nested in StdDataItemRefT.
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
