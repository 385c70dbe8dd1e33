/*
 * Binds a text document with an optional DocumentInfo, then Language, then Stamp, written in that
 * order. JAXB accesses the fields directly, so the getters and setters serve application code
 * only.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalTextDocumentT", propOrder = {
    "documentInfo",
    "language",
    "stamp"
})
public class ExternalTextDocumentT {

    @XmlElement(name = "DocumentInfo")
    protected DocumentInfoT documentInfo;
    // Marked required for the schema, but nothing in this class checks it, so getLanguage can
    // return null when the input lacks the element.
    @XmlElement(name = "Language", required = true)
    protected LanguageT language;
    @XmlElement(name = "Stamp", required = true)
    protected StampT stamp;

    public DocumentInfoT getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(DocumentInfoT value) {
        this.documentInfo = value;
    }

    public LanguageT getLanguage() {
        return language;
    }

    public void setLanguage(LanguageT value) {
        this.language = value;
    }

    public StampT getStamp() {
        return stamp;
    }

    public void setStamp(StampT value) {
        this.stamp = value;
    }

}
