package de.dordarix.iodd11.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java-Klasse für ProfileHeaderT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProfileHeaderT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProfileIdentification" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="ProfileRevision" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="ProfileName" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="ProfileSource" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *         &lt;element name="ProfileClassID" type="{}ISO15745NCNameString"/>
 *         &lt;element name="ISO15745Reference">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;sequence>
 *                   &lt;element name="ISO15745Part" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *                   &lt;element name="ISO15745Edition" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
 *                   &lt;element name="ProfileTechnology" type="{http://www.w3.org/2001/XMLSchema}token"/>
 *                 &lt;/sequence>
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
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

    // All six elements are required and are written in propOrder. Reordering the fields does not
    // change the output; editing propOrder does.
    @XmlElement(name = "ProfileIdentification", required = true)
    protected String profileIdentification;
    @XmlElement(name = "ProfileRevision", required = true)
    protected String profileRevision;
    @XmlElement(name = "ProfileName", required = true)
    protected String profileName;
    @XmlElement(name = "ProfileSource", required = true)
    protected String profileSource;
    // CollapsedStringAdapter trims the ends and turns each inner run of whitespace into one space
    // when reading, so "  ab   cd " becomes "ab cd". Values set from Java are written unchanged.
    // The four token elements above have no adapter and keep their text as read.
    @XmlElement(name = "ProfileClassID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String profileClassID;
    // This nested element holds part, edition and technology. Its type is the static inner class
    // below because the schema declares it anonymously.
    @XmlElement(name = "ISO15745Reference", required = true)
    protected ProfileHeaderT.ISO15745Reference iso15745Reference;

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
        // Required, but nothing stops a null being stored here, and a null element is left out of
        // the output.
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
        // The value is stored as given. The adapter only collapses on unmarshal, so a value set
        // here with extra spaces is written with them.
        this.profileClassID = value;
    }

    /**
     * Ruft den Wert der iso15745Reference-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProfileHeaderT.ISO15745Reference }
     *     
     */
    public ProfileHeaderT.ISO15745Reference getISO15745Reference() {
        // Returns the nested object itself, so changes made through it alter this header directly.
        // It is null until set or read.
        return iso15745Reference;
    }

    /**
     * Legt den Wert der iso15745Reference-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProfileHeaderT.ISO15745Reference }
     *     
     */
    public void setISO15745Reference(ProfileHeaderT.ISO15745Reference value) {
        this.iso15745Reference = value;
    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
     *       &lt;sequence>
     *         &lt;element name="ISO15745Part" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
     *         &lt;element name="ISO15745Edition" type="{http://www.w3.org/2001/XMLSchema}positiveInteger"/>
     *         &lt;element name="ProfileTechnology" type="{http://www.w3.org/2001/XMLSchema}token"/>
     *       &lt;/sequence>
     *     &lt;/restriction>
     *   &lt;/complexContent>
     * &lt;/complexType>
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

        // The class is static so JAXB can create it without an enclosing ProfileHeaderT instance,
        // and the empty type name marks the schema's anonymous type. Fields are written in
        // propOrder: part, edition, technology.
        @XmlElement(name = "ISO15745Part", required = true)
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger iso15745Part;
        // Both this field and iso15745Part are xs:positiveInteger, which is unbounded, hence
        // BigInteger. Both are required, but the setters accept null or values below 1; a null is
        // omitted and any other value is written as is.
        @XmlElement(name = "ISO15745Edition", required = true)
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger iso15745Edition;
        // Required xs:token kept as plain text without whitespace collapsing; null until set.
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
