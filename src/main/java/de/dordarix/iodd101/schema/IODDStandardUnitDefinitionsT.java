/*
 * Binds a standard unit definitions document with the same frame as the variable definitions
 * document: DocumentInfo, a UnitCollection, an ExternalTextCollection and a Stamp, in that
 * propOrder. Only references are held here, while the unit and text collections bind their own
 * children. Required marks are not checked in this class, so the getters may return null.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardUnitDefinitionsT", propOrder = {
    "documentInfo",
    "unitCollection",
    "externalTextCollection",
    "stamp"
})
public class IODDStandardUnitDefinitionsT {

    @XmlElement(name = "DocumentInfo", required = true)
    protected DocumentInfoT documentInfo;
    @XmlElement(name = "UnitCollection", required = true)
    protected UnitCollectionT unitCollection;
    // The external text collection type is also used by IODevice and IODDStandardDefinitionsT, so
    // changes to ExternalTextCollectionT affect all three documents.
    @XmlElement(name = "ExternalTextCollection", required = true)
    protected ExternalTextCollectionT externalTextCollection;
    @XmlElement(name = "Stamp", required = true)
    protected StampT stamp;

    public DocumentInfoT getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(DocumentInfoT value) {
        this.documentInfo = value;
    }

    public UnitCollectionT getUnitCollection() {
        return unitCollection;
    }

    public void setUnitCollection(UnitCollectionT value) {
        this.unitCollection = value;
    }

    public ExternalTextCollectionT getExternalTextCollection() {
        return externalTextCollection;
    }

    public void setExternalTextCollection(ExternalTextCollectionT value) {
        this.externalTextCollection = value;
    }

    public StampT getStamp() {
        return stamp;
    }

    public void setStamp(StampT value) {
        this.stamp = value;
    }

}
