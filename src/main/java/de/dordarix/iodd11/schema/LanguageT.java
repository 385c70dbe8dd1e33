package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * This type is required for organizing the list of language dependent texts
 * 
 * <p>
 * Java class for LanguageT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="LanguageT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element ref="{http://www.io-link.com/IODD/2010/10}Text"/>
 *           &lt;element ref="{http://www.io-link.com/IODD/2010/10}TextRedefine"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute ref="{http://www.w3.org/XML/1998/namespace}lang use="required""/>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LanguageT", propOrder = {
    "textOrTextRedefine"
})
@XmlSeeAlso({
    // Registers the subclass with any JAXB context built from this class, so PrimaryLanguageT
    // instances can be bound through a LanguageT reference.
    PrimaryLanguageT.class
})
public class LanguageT {

    // JAXBElement wrappers keep the element name of each entry. Text and TextRedefine share
    // TextDefinitionT, so a bare TextDefinitionT list could not tell them apart when written back.
    @XmlElementRefs({
        // Name and namespace must match the LanguageT-scoped declarations in ObjectFactory, which
        // create these wrappers.
        @XmlElementRef(name = "Text", namespace = "http://www.io-link.com/IODD/2010/10", type = JAXBElement.class, required = false),
        @XmlElementRef(name = "TextRedefine", namespace = "http://www.io-link.com/IODD/2010/10", type = JAXBElement.class, required = false)
    })
    protected List<JAXBElement<TextDefinitionT>> textOrTextRedefine;
    // Bound to the XML namespace, so this reads and writes xml:lang rather than a plain lang
    // attribute.
    @XmlAttribute(name = "lang", namespace = "http://www.w3.org/XML/1998/namespace", required = true)
    protected String lang;

    /**
     * Gets the value of the textOrTextRedefine property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the textOrTextRedefine property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getTextOrTextRedefine().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link JAXBElement }{@code <}{@link TextDefinitionT }{@code >} {@link JAXBElement }{@code <}
     * {@link TextDefinitionT }{@code >}
     * 
     * 
     */
    public List<JAXBElement<TextDefinitionT>> getTextOrTextRedefine() {
        // The list is created on first access, so callers never see null. An element without texts
        // still yields an empty list.
        if (textOrTextRedefine == null) {
            textOrTextRedefine = new ArrayList<JAXBElement<TextDefinitionT>>();
        }
        // Live list: entries keep document order, and changes made to it go straight into
        // marshalled output.
        return this.textOrTextRedefine;
    }

    /**
     * Gets the value of the lang property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getLang() {
        return lang;
    }

    /**
     * Sets the value of the lang property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setLang(String value) {
        this.lang = value;
    }

}
