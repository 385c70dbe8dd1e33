/*
 * Maps ProcessDataUnionT onto DatatypeT without adding fields.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataUnionT")
@XmlSeeAlso({
    // Listed so JAXB binds both subclasses even when only this base class is registered.
    ProcessDataInUnionT.class,
    ProcessDataOutUnionT.class
})
public class ProcessDataUnionT
    extends DatatypeT
{
}
