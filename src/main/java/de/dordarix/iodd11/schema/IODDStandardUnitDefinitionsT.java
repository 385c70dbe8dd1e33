package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IODDStandardUnitDefinitionsT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IODDStandardUnitDefinitionsT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="DocumentInfo" type="{http://www.io-link.com/IODD/2010/10}DocumentInfoT"/>
 *         <element name="UnitCollection" type="{http://www.io-link.com/IODD/2010/10}UnitCollectionT"/>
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
@XmlType(name = "IODDStandardUnitDefinitionsT", propOrder = {
    "documentInfo",
    "unitCollection",
    "externalTextCollection",
    "stamp"
})
public class IODDStandardUnitDefinitionsT {

    // Every child here is required. Without a schema on the unmarshaller a missing element still
    // leaves the field null instead of failing.
    @XmlElement(name = "DocumentInfo", required = true)
    protected DocumentInfoT documentInfo;
    // The unit collection holds the standard unit definitions that other documents can refer to.
    @XmlElement(name = "UnitCollection", required = true)
    protected UnitCollectionT unitCollection;
    // Texts referenced from this document are expected in this collection.
    @XmlElement(name = "ExternalTextCollection", required = true)
    protected ExternalTextCollectionT externalTextCollection;
    // propOrder fixes output as DocumentInfo, UnitCollection, ExternalTextCollection, Stamp. A new
    // field must be listed there as well.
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
     * Ruft den Wert der unitCollection-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UnitCollectionT }
     *     
     */
    public UnitCollectionT getUnitCollection() {
        // This may be null if a document lacking UnitCollection was read without schema
        // validation.
        return unitCollection;
    }

    /**
     * Legt den Wert der unitCollection-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UnitCollectionT }
     *     
     */
    public void setUnitCollection(UnitCollectionT value) {
        this.unitCollection = value;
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
