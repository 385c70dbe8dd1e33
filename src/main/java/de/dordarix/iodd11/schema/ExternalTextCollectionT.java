package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ExternalTextCollectionT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ExternalTextCollectionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="PrimaryLanguage" type="{http://www.io-link.com/IODD/2010/10}PrimaryLanguageT"/&gt;
 *         &lt;element name="Language" type="{http://www.io-link.com/IODD/2010/10}LanguageT" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalTextCollectionT", propOrder = {
    "primaryLanguage",
    "language"
})
public class ExternalTextCollectionT
    extends CollectionT {

    // One PrimaryLanguage comes first, followed by any number of Language entries. A missing
    // PrimaryLanguage leaves this null instead of failing the read.
    @XmlElement(name = "PrimaryLanguage", required = true)
    protected PrimaryLanguageT primaryLanguage;
    @XmlElement(name = "Language")
    protected List<LanguageT> language;

    /**
     * Gets the value of the primaryLanguage property.
     *
     * @return possible object is {@link PrimaryLanguageT }
     *
     */
    public PrimaryLanguageT getPrimaryLanguage() {
        return this.primaryLanguage;
    }

    /**
     * Sets the value of the primaryLanguage property.
     *
     * @param value allowed object is {@link PrimaryLanguageT }
     *
     */
    public void setPrimaryLanguage(final PrimaryLanguageT value) {
        this.primaryLanguage = value;
    }

    /**
     * Gets the value of the language property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the language property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getLanguage().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link LanguageT }
     *
     */
    public List<LanguageT> getLanguage() {
        // Never returns null. An empty list means no Language entries beyond the primary one.
        if (this.language == null) {
            this.language = new ArrayList<>();
        }
        return this.language;
    }

}
