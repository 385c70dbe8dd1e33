package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für SimpleDatatypeT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="SimpleDatatypeT">
 *   &lt;complexContent>
 *     &lt;extension base="{}DatatypeT">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleDatatypeT")
@XmlSeeAlso({
    // The class is abstract, so JAXB can only create these registered subclasses, picked by
    // xsi:type, when reading a SimpleDatatypeT. A subclass missing from this list is unknown to
    // the context.
    NumberT.class,
    BooleanT.class,
    OctetStringT.class,
    StringT.class,
    TimeT.class,
    TimeSpanT.class
})
public abstract class SimpleDatatypeT
    extends DatatypeT
{


}
