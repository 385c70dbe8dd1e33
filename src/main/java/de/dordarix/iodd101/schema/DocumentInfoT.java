package de.dordarix.iodd101.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour DocumentInfoT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentInfoT")
public class DocumentInfoT {

    @XmlAttribute(name = "version", required = true)
    protected String version;
    /**
     * Adapter1 converts between the attribute text and Calendar, and the schema type is declared
     * as date. Calendar is mutable and the getter returns the stored object itself, so changes
     * made by a caller alter this document info.
     */
    @XmlAttribute(name = "releaseDate", required = true)
    @XmlJavaTypeAdapter(Adapter1 .class)
    @XmlSchemaType(name = "date")
    protected Calendar releaseDate;
    @XmlAttribute(name = "copyright", required = true)
    protected String copyright;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; version.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getVersion() {
        return version;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; version.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; releaseDate.
     * 
     * @return
     *     possible object is
     *     {@link Calendar }
     *     
     */
    public Calendar getReleaseDate() {
        return releaseDate;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; releaseDate.
     * 
     * @param value
     *     allowed object is
     *     {@link Calendar }
     *     
     */
    public void setReleaseDate(Calendar value) {
        this.releaseDate = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; copyright.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getCopyright() {
        return copyright;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; copyright.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setCopyright(String value) {
        this.copyright = value;
    }

}
