/*
 * Empty JAXB base for XML type CollectionT. Its only content is the @XmlSeeAlso list, which adds
 * twelve collection types to the JAXB context whenever CollectionT is bound, from external texts
 * through to process data.
 */
package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CollectionT")
@XmlSeeAlso({
    ExternalTextCollectionT.class,
    DatatypeCollectionT.class,
    VariableCollectionT.class,
    EventCollectionT.class,
    ErrorTypeCollectionT.class,
    IODDStandardVariableCollectionT.class,
    IODDStandardErrorTypeCollectionT.class,
    IODDStandardEventCollectionT.class,
    UnitCollectionT.class,
    MenuCollectionT.class,
    DeviceVariantCollectionT.class,
    ProcessDataCollectionT.class
})
public class CollectionT {


}
