/*
 * JAXB binding for one language-tagged text, used both for firmware descriptions and for info
 * messages.
 */
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescriptionT")
public class DescriptionT {

    /**
     * The adapter trims the lang value and collapses inner whitespace but keeps its case. The
     * mapper compares it exactly with a lowercase language code such as en.
     */
    @XmlAttribute(name = "lang", namespace = "http://www.io-link.com/iolfw/2016")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String lang;
    @XmlAttribute(name = "description", namespace = "http://www.io-link.com/iolfw/2016")
    protected String description;

    public String getLang() {
        return lang;
    }

    public void setLang(String value) {
        this.lang = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }
}
