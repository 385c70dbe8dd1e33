package de.dordarix.iodd101.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * Profile header for ProfileCategory
 * 
 * <p>Java-Klasse für ProfileHeaderT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProfileHeaderT"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="ProfileIdentification" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *     &lt;element name="ProfileRevision" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *     &lt;element name="ProfileName" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *     &lt;element name="ProfileSource" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
 *     &lt;element name="ProfileClassID" type="{http://www.w3.org/2001/XMLSchema}normalizedString"/&gt;
 *     &lt;element name="ISO15745Reference" type="{http://www.io-link.com/IODD/2010/10}ProfileHeaderT.ISO15745Reference"/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProfileHeaderT", propOrder = {
    "profileIdentification",
    "profileRevision",
    "profileName",
    "profileSource",
    "profileClassID",
    "iso15745Reference"
})
public class ProfileHeaderT {

    // All six elements are required and are written in propOrder sequence. Reordering that list
    // changes the element order in the output.
    @XmlElement(name = "ProfileIdentification", required = true)
    protected String profileIdentification;
    @XmlElement(name = "ProfileRevision", required = true)
    protected String profileRevision;
    @XmlElement(name = "ProfileName", required = true)
    protected String profileName;
    @XmlElement(name = "ProfileSource", required = true)
    protected String profileSource;
    // Collapsed on read: leading and trailing whitespace is removed and inner runs of whitespace
    // become one space, so "  A   B " arrives as "A B". The other string elements here keep their
    // whitespace as read.
    @XmlElement(name = "ProfileClassID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String profileClassID;
    // Held as the nested static class below, not as a top-level type.
    @XmlElement(name = "ISO15745Reference", required = true)
    protected ISO15745Reference iso15745Reference;

    /**
     * Ruft den Wert der profileIdentification-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileIdentification() {
        return profileIdentification;
    }

    /**
     * Legt den Wert der profileIdentification-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileIdentification(String value) {
        this.profileIdentification = value;
    }

    /**
     * Ruft den Wert der profileRevision-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileRevision() {
        return profileRevision;
    }

    /**
     * Legt den Wert der profileRevision-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileRevision(String value) {
        this.profileRevision = value;
    }

    /**
     * Ruft den Wert der profileName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * Legt den Wert der profileName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileName(String value) {
        this.profileName = value;
    }

    /**
     * Ruft den Wert der profileSource-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileSource() {
        return profileSource;
    }

    /**
     * Legt den Wert der profileSource-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileSource(String value) {
        this.profileSource = value;
    }

    /**
     * Ruft den Wert der profileClassID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProfileClassID() {
        return profileClassID;
    }

    /**
     * Legt den Wert der profileClassID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProfileClassID(String value) {
        this.profileClassID = value;
    }

    /**
     * Ruft den Wert der iso15745Reference-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ISO15745Reference }
     *     
     */
    public ISO15745Reference getISO15745Reference() {
        // The accessor names keep ISO in capitals. Java bean rules leave a name starting with two
        // capitals unchanged, so the property is seen as ISO15745Reference.
        return iso15745Reference;
    }

    /**
     * Legt den Wert der iso15745Reference-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ISO15745Reference }
     *     
     */
    public void setISO15745Reference(ISO15745Reference value) {
        this.iso15745Reference = value;
    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;sequence&gt;
     *         &lt;element name="ISO15745Part" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/&gt;
     *         &lt;element name="ISO15745Edition" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/&gt;
     *         &lt;element name="ProfileTechnology" type="{http://www.w3.org/2001/XMLSchema}string"/&gt;
     *       &lt;/sequence&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "", propOrder = {
        "iso15745Part",
        "iso15745Edition",
        "profileTechnology"
    })
    public static class ISO15745Reference {

        // An anonymous type (empty XmlType name), used only as the content of the
        // ISO15745Reference element. The schema requires part and edition to be 1 or more;
        // BigInteger holds any size, and the setters do no range check.
        @XmlElement(name = "ISO15745Part", required = true)
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger iso15745Part;
        @XmlElement(name = "ISO15745Edition", required = true)
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger iso15745Edition;
        // Required free text; a null value drops the element on marshal.
        @XmlElement(name = "ProfileTechnology", required = true)
        protected String profileTechnology;

        /**
         * Ruft den Wert der iso15745Part-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getISO15745Part() {
            // Null until it is set or read from XML; no default is supplied.
            return iso15745Part;
        }

        /**
         * Legt den Wert der iso15745Part-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setISO15745Part(BigInteger value) {
            this.iso15745Part = value;
        }

        /**
         * Ruft den Wert der iso15745Edition-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getISO15745Edition() {
            return iso15745Edition;
        }

        /**
         * Legt den Wert der iso15745Edition-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setISO15745Edition(BigInteger value) {
            this.iso15745Edition = value;
        }

        /**
         * Ruft den Wert der profileTechnology-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getProfileTechnology() {
            return profileTechnology;
        }

        /**
         * Legt den Wert der profileTechnology-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setProfileTechnology(String value) {
            this.profileTechnology = value;
        }

    }

}
