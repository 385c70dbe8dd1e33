package de.dordarix.iolfw10.schema;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentInfoT")
public class DocumentInfoT {

    /**
     * Kept as the raw attribute text; nothing here parses or compares it.
     */
    @XmlAttribute(name = "version", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    protected String version;
    /**
     * Converted between text and Calendar by Adapter1. The mapper keeps only the date part of this
     * value, in the default time zone.
     */
    @XmlAttribute(name = "releaseDate", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    @XmlJavaTypeAdapter(Adapter1.class)
    protected Calendar releaseDate;
    @XmlAttribute(name = "copyright", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    protected String copyright;

    public String getVersion() {
        return version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    public Calendar getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(Calendar value) {
        this.releaseDate = value;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(String value) {
        this.copyright = value;
    }
}
