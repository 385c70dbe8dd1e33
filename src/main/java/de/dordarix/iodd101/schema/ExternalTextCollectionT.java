/*
 * Binds a collection element holding one PrimaryLanguage child and then any number of Language
 * children, adding to what CollectionT maps; JAXB reads and writes the fields directly.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExternalTextCollectionT", propOrder = {
    "primaryLanguage",
    "language"
})
public class ExternalTextCollectionT
    extends CollectionT
{

    @XmlElement(name = "PrimaryLanguage", required = true)
    protected PrimaryLanguageT primaryLanguage;
    @XmlElement(name = "Language")
    protected List<LanguageT> language;

    public PrimaryLanguageT getPrimaryLanguage() {
        return primaryLanguage;
    }

    public void setPrimaryLanguage(PrimaryLanguageT value) {
        this.primaryLanguage = value;
    }

    // Creates the list on first call and returns the field itself, so callers add languages by
    // changing it; there is no setter.
    public List<LanguageT> getLanguage() {
        if (language == null) {
            language = new ArrayList<LanguageT>();
        }
        return this.language;
    }

}
