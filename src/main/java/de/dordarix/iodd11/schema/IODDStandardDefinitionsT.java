package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IODDStandardDefinitionsT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IODDStandardDefinitionsT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="DocumentInfo" type="{http://www.io-link.com/IODD/2010/10}DocumentInfoT"/>
 *         <element name="DatatypeCollection" type="{http://www.io-link.com/IODD/2010/10}DatatypeCollectionT" minOccurs="0"/>
 *         <element name="VariableCollection" type="{http://www.io-link.com/IODD/2010/10}IODDStandardVariableCollectionT"/>
 *         <element name="ErrorTypeCollection" type="{http://www.io-link.com/IODD/2010/10}IODDStandardErrorTypeCollectionT"/>
 *         <element name="EventCollection" type="{http://www.io-link.com/IODD/2010/10}IODDStandardEventCollectionT"/>
 *         <element name="ExternalTextCollection" type="{http://www.io-link.com/IODD/2010/10}ExternalTextCollectionT"/>
 *         <element name="Stamp" type="{http://www.io-link.com/IODD/2010/10}StampT"/>
 *       </sequence>
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardDefinitionsT", propOrder = {
    "documentInfo",
    "datatypeCollection",
    "variableCollection",
    "errorTypeCollection",
    "eventCollection",
    "externalTextCollection",
    "stamp"
})
public class IODDStandardDefinitionsT {

    // propOrder, not field order, fixes the output sequence from DocumentInfo to Stamp. It must
    // match the schema sequence, and any new field must be added there too.
    @XmlElement(name = "DocumentInfo", required = true)
    protected DocumentInfoT documentInfo;
    // This is the only optional child. It is null when the document has no DatatypeCollection.
    @XmlElement(name = "DatatypeCollection")
    protected DatatypeCollectionT datatypeCollection;
    // The required flag does not stop unmarshalling when the element is missing unless a schema is
    // set, so each required field can still be null after reading.
    @XmlElement(name = "VariableCollection", required = true)
    protected IODDStandardVariableCollectionT variableCollection;
    // ErrorType entries are held by the collection object, which carries at least one
    // ErrorType128T.
    @XmlElement(name = "ErrorTypeCollection", required = true)
    protected IODDStandardErrorTypeCollectionT errorTypeCollection;
    // The collection object holds the event descriptions and must contain at least one Event.
    @XmlElement(name = "EventCollection", required = true)
    protected IODDStandardEventCollectionT eventCollection;
    // Required by the schema but not checked on setters: assigning null makes the output omit the
    // element.
    @XmlElement(name = "ExternalTextCollection", required = true)
    protected ExternalTextCollectionT externalTextCollection;
    // Stamp comes last in the sequence. Moving it in propOrder changes the element order on
    // output.
    @XmlElement(name = "Stamp", required = true)
    protected StampT stamp;

    /**
     * Ruft den Wert der documentInfo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DocumentInfoT }
     *     
     */
    public DocumentInfoT getDocumentInfo() {
        return documentInfo;
    }

    /**
     * Legt den Wert der documentInfo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DocumentInfoT }
     *     
     */
    public void setDocumentInfo(DocumentInfoT value) {
        this.documentInfo = value;
    }

    /**
     * Ruft den Wert der datatypeCollection-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeCollectionT }
     *     
     */
    public DatatypeCollectionT getDatatypeCollection() {
        // This may return null even for a valid document, because the element is optional.
        return datatypeCollection;
    }

    /**
     * Legt den Wert der datatypeCollection-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeCollectionT }
     *     
     */
    public void setDatatypeCollection(DatatypeCollectionT value) {
        this.datatypeCollection = value;
    }

    /**
     * Ruft den Wert der variableCollection-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IODDStandardVariableCollectionT }
     *     
     */
    public IODDStandardVariableCollectionT getVariableCollection() {
        return variableCollection;
    }

    /**
     * Legt den Wert der variableCollection-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IODDStandardVariableCollectionT }
     *     
     */
    public void setVariableCollection(IODDStandardVariableCollectionT value) {
        this.variableCollection = value;
    }

    /**
     * Ruft den Wert der errorTypeCollection-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IODDStandardErrorTypeCollectionT }
     *     
     */
    public IODDStandardErrorTypeCollectionT getErrorTypeCollection() {
        return errorTypeCollection;
    }

    /**
     * Legt den Wert der errorTypeCollection-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IODDStandardErrorTypeCollectionT }
     *     
     */
    public void setErrorTypeCollection(IODDStandardErrorTypeCollectionT value) {
        this.errorTypeCollection = value;
    }

    /**
     * Ruft den Wert der eventCollection-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link IODDStandardEventCollectionT }
     *     
     */
    public IODDStandardEventCollectionT getEventCollection() {
        return eventCollection;
    }

    /**
     * Legt den Wert der eventCollection-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link IODDStandardEventCollectionT }
     *     
     */
    public void setEventCollection(IODDStandardEventCollectionT value) {
        this.eventCollection = value;
    }

    /**
     * Ruft den Wert der externalTextCollection-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ExternalTextCollectionT }
     *     
     */
    public ExternalTextCollectionT getExternalTextCollection() {
        return externalTextCollection;
    }

    /**
     * Legt den Wert der externalTextCollection-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ExternalTextCollectionT }
     *     
     */
    public void setExternalTextCollection(ExternalTextCollectionT value) {
        this.externalTextCollection = value;
    }

    /**
     * Ruft den Wert der stamp-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link StampT }
     *     
     */
    public StampT getStamp() {
        return stamp;
    }

    /**
     * Legt den Wert der stamp-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link StampT }
     *     
     */
    public void setStamp(StampT value) {
        this.stamp = value;
    }

}
