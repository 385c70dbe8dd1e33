package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für anonymous complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType>
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="DocumentInfo" type="{http://www.io-link.com/IODD/2010/10}DocumentInfoT"/>
 *         <element name="ProfileHeader" type="{http://www.io-link.com/IODD/2010/10}ProfileHeaderT"/>
 *         <element name="ProfileBody" type="{http://www.io-link.com/IODD/2010/10}ProfileBodyT"/>
 *         <element name="CommNetworkProfile" type="{http://www.io-link.com/IODD/2010/10}CommNetworkProfileT"/>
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
@XmlType(name = "", propOrder = {
    "documentInfo",
    "profileHeader",
    "profileBody",
    "commNetworkProfile",
    "externalTextCollection",
    "stamp"
})
@XmlRootElement(name = "IODevice")
public class IODevice {

    // This is the root element of the shown classes, so unmarshalling an IODevice document yields
    // this class directly. All six children are required, but a missing one still leaves its field
    // null unless a schema is set.
    @XmlElement(name = "DocumentInfo", required = true)
    protected DocumentInfoT documentInfo;
    // The profile header comes before the profile body in the required sequence. propOrder
    // enforces this on output.
    @XmlElement(name = "ProfileHeader", required = true)
    protected ProfileHeaderT profileHeader;
    // The profile body is required and read as its own object.
    @XmlElement(name = "ProfileBody", required = true)
    protected ProfileBodyT profileBody;
    // The field has the base type. An IO-Link profile arrives as a subclass such as
    // IOLinkCommNetworkProfileT, so callers needing its transport or test data must check the type
    // and cast.
    @XmlElement(name = "CommNetworkProfile", required = true)
    protected CommNetworkProfileT commNetworkProfile;
    // Texts referenced elsewhere in the document are expected in this collection.
    @XmlElement(name = "ExternalTextCollection", required = true)
    protected ExternalTextCollectionT externalTextCollection;
    // Stamp is last in the sequence. Reordering propOrder changes the element order on output.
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
     * Ruft den Wert der profileHeader-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProfileHeaderT }
     *     
     */
    public ProfileHeaderT getProfileHeader() {
        return profileHeader;
    }

    /**
     * Legt den Wert der profileHeader-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProfileHeaderT }
     *     
     */
    public void setProfileHeader(ProfileHeaderT value) {
        this.profileHeader = value;
    }

    /**
     * Ruft den Wert der profileBody-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProfileBodyT }
     *     
     */
    public ProfileBodyT getProfileBody() {
        return profileBody;
    }

    /**
     * Legt den Wert der profileBody-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProfileBodyT }
     *     
     */
    public void setProfileBody(ProfileBodyT value) {
        this.profileBody = value;
    }

    /**
     * Ruft den Wert der commNetworkProfile-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link CommNetworkProfileT }
     *     
     */
    public CommNetworkProfileT getCommNetworkProfile() {
        // This returns the base type. Use instanceof before reaching IO-Link specific members.
        return commNetworkProfile;
    }

    /**
     * Legt den Wert der commNetworkProfile-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link CommNetworkProfileT }
     *     
     */
    public void setCommNetworkProfile(CommNetworkProfileT value) {
        this.commNetworkProfile = value;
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
