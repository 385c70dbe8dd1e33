/*
 * Abstract base for simple datatypes that adds no fields to DatatypeT, so only its subclasses get
 * instantiated.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SimpleDatatypeT")
@XmlSeeAlso({
    // Lets JAXB discover these six subclasses from this base.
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
