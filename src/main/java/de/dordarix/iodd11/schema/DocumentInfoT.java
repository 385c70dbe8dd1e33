package de.dordarix.iodd11.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for DocumentInfoT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DocumentInfoT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="version" use="required" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 *       &lt;attribute name="releaseDate" use="required" type="{http://www.w3.org/2001/XMLSchema}dateTime" /&gt;
 *       &lt;attribute name="copyright" use="required" type="{http://www.w3.org/2001/XMLSchema}string" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentInfoT")
public class DocumentInfoT {

    /**
     * All three attributes are required by the schema, yet each stays null when missing from the
     * input.
     */
    @XmlAttribute(name = "version", required = true)
    protected String version;
    /**
     * Adapter1 converts between the attribute text and the Calendar that callers see, in both
     * directions.
     */
    @XmlAttribute(name = "releaseDate", required = true)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Calendar releaseDate;
    @XmlAttribute(name = "copyright", required = true)
    protected String copyright;

    /**
     * Gets the value of the version property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Sets the value of the version property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setVersion(final String value) {
        this.version = value;
    }

    /**
     * Gets the value of the releaseDate property.
     *
     * @return possible object is {@link Calendar }
     *
     */
    public Calendar getReleaseDate() {
        // Returns the stored Calendar, not a copy. Calendar is mutable, so changing the returned
        // object changes this value.
        return this.releaseDate;
    }

    /**
     * Sets the value of the releaseDate property.
     *
     * @param value allowed object is {@link Calendar }
     *
     */
    public void setReleaseDate(final Calendar value) {
        this.releaseDate = value;
    }

    /**
     * Gets the value of the copyright property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getCopyright() {
        return this.copyright;
    }

    /**
     * Sets the value of the copyright property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setCopyright(final String value) {
        this.copyright = value;
    }

}
