/*
 * Top-level JAXB binding of a firmware description. It holds the document info, meta info and blob
 * elements plus a crc attribute.
 */
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * The empty type name marks the type as anonymous, and XmlRootElement lets this class be the
 * document's top element. propOrder fixes the order in which the three child elements are read and
 * written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "documentInfo",
    "metaInfo",
    "blob"
})
@XmlRootElement(name = "IOLinkFWData")
public class IOLinkFWData {

    @XmlElement(name = "DocumentInfo", required = true)
    protected DocumentInfoT documentInfo;
    @XmlElement(name = "MetaInfo", required = true)
    protected MetaInfoT metaInfo;
    @XmlElement(name = "Blob", required = true)
    protected BlobT blob;
    // The schema type is unsigned 32-bit, up to 4294967295, which does not fit in an int, so a
    // long holds it.
    @XmlAttribute(name = "crc", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long crc;

    public DocumentInfoT getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(DocumentInfoT value) {
        this.documentInfo = value;
    }

    public MetaInfoT getMetaInfo() {
        return metaInfo;
    }

    public void setMetaInfo(MetaInfoT value) {
        this.metaInfo = value;
    }

    public BlobT getBlob() {
        return blob;
    }

    public void setBlob(BlobT value) {
        this.blob = value;
    }

    public long getCrc() {
        return crc;
    }

    public void setCrc(long value) {
        this.crc = value;
    }
}
