/*
 * Binds the IODevice root element, the entry point when a device description is unmarshalled or
 * marshalled. It holds six required children in propOrder: DocumentInfo, ProfileHeader,
 * ProfileBody, CommNetworkProfile, ExternalTextCollection and Stamp. The type is anonymous, so
 * this class appears only as the root element and not as a named schema type. JAXB accesses the
 * fields directly, and no getter supplies a default, so each getter may return null when the input
 * lacks that element.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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

    @XmlElement(name = "DocumentInfo", required = true)
    protected DocumentInfoT documentInfo;
    @XmlElement(name = "ProfileHeader", required = true)
    protected ProfileHeaderT profileHeader;
    @XmlElement(name = "ProfileBody", required = true)
    protected ProfileBodyT profileBody;
    // Declared as the base type CommNetworkProfileT, so a subclass such as
    // IOLinkCommNetworkProfileT must be checked with instanceof before its transport layers can be
    // read.
    @XmlElement(name = "CommNetworkProfile", required = true)
    protected CommNetworkProfileT commNetworkProfile;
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

    public ProfileHeaderT getProfileHeader() {
        return profileHeader;
    }

    public void setProfileHeader(ProfileHeaderT value) {
        this.profileHeader = value;
    }

    public ProfileBodyT getProfileBody() {
        return profileBody;
    }

    public void setProfileBody(ProfileBodyT value) {
        this.profileBody = value;
    }

    public CommNetworkProfileT getCommNetworkProfile() {
        return commNetworkProfile;
    }

    public void setCommNetworkProfile(CommNetworkProfileT value) {
        this.commNetworkProfile = value;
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
