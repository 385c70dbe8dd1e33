/*
 * Binds a standard definitions document made of DocumentInfo, a VariableCollection of standard
 * variables, an ExternalTextCollection and a Stamp, written in that propOrder. The class only
 * holds references, and each child type binds its own content, for example the variable
 * collection's list of IODDStandardVariableT entries. All four elements are marked required, yet
 * no code here checks them, so any getter can return null after reading incomplete input.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardDefinitionsT", propOrder = {
    "documentInfo",
    "variableCollection",
    "externalTextCollection",
    "stamp"
})
public class IODDStandardDefinitionsT {

    @XmlElement(name = "DocumentInfo", required = true)
    protected DocumentInfoT documentInfo;
    // Setting a collection here replaces the whole reference; to add variables, call getVariable
    // on the held collection instead.
    @XmlElement(name = "VariableCollection", required = true)
    protected IODDStandardVariableCollectionT variableCollection;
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

    public IODDStandardVariableCollectionT getVariableCollection() {
        return variableCollection;
    }

    public void setVariableCollection(IODDStandardVariableCollectionT value) {
        this.variableCollection = value;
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
