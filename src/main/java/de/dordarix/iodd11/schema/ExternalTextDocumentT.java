package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExternalTextDocumentT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ExternalTextDocumentT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="DocumentInfo" type="{http://www.io-link.com/IODD/2010/10}DocumentInfoT" minOccurs="0"/&gt;
 *         &lt;element name="Language" type="{http://www.io-link.com/IODD/2010/10}LanguageT"/&gt;
 *         &lt;element name="Stamp" type="{http://www.io-link.com/IODD/2010/10}StampT"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalTextDocumentT", propOrder = {
    "documentInfo",
    "language",
    "stamp"
})
public class ExternalTextDocumentT {

    // DocumentInfo is optional and is written first when set. Language and Stamp are required and
    // follow in that order.
    @XmlElement(name = "DocumentInfo")
    protected DocumentInfoT documentInfo;
    // Holds a single LanguageT, unlike the Language list in ExternalTextCollectionT.
    @XmlElement(name = "Language", required = true)
    protected LanguageT language;
    // A missing Stamp leaves this null rather than failing the read.
    @XmlElement(name = "Stamp", required = true)
    protected StampT stamp;

    /**
     * Gets the value of the documentInfo property.
     *
     * @return possible object is {@link DocumentInfoT }
     *
     */
    public DocumentInfoT getDocumentInfo() {
        return this.documentInfo;
    }

    /**
     * Sets the value of the documentInfo property.
     *
     * @param value allowed object is {@link DocumentInfoT }
     *
     */
    public void setDocumentInfo(final DocumentInfoT value) {
        this.documentInfo = value;
    }

    /**
     * Gets the value of the language property.
     *
     * @return possible object is {@link LanguageT }
     *
     */
    public LanguageT getLanguage() {
        return this.language;
    }

    /**
     * Sets the value of the language property.
     *
     * @param value allowed object is {@link LanguageT }
     *
     */
    public void setLanguage(final LanguageT value) {
        this.language = value;
    }

    /**
     * Gets the value of the stamp property.
     *
     * @return possible object is {@link StampT }
     *
     */
    public StampT getStamp() {
        return this.stamp;
    }

    /**
     * Sets the value of the stamp property.
     *
     * @param value allowed object is {@link StampT }
     *
     */
    public void setStamp(final StampT value) {
        this.stamp = value;
    }

}
