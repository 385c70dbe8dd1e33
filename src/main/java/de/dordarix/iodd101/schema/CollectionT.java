/*
 * JAXB base type for the schema's collection elements, with no fields of its own. Its XmlSeeAlso
 * list makes the binding context aware of the ten collection subclasses.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CollectionT")
@XmlSeeAlso({
    ExternalTextCollectionT.class,
    MenuCollectionT.class,
    EventCollectionT.class,
    IODDStandardVariableCollectionT.class,
    IODDStandardEventCollectionT.class,
    UnitCollectionT.class,
    DeviceVariantCollectionT.class,
    DatatypeCollectionT.class,
    VariableCollectionT.class,
    ProcessDataCollectionT.class
})
public class CollectionT {


}
