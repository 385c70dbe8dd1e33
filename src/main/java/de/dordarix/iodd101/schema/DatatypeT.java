package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour DatatypeT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatatypeT", propOrder = {"name"})
@XmlSeeAlso({
    // The class is abstract, so only these registered subclasses can be instantiated when a
    // Datatype element is read.
    ComplexDatatypeT.class,
    SimpleDatatypeT.class,
    ProcessDataUnionT.class
})
public abstract class DatatypeT {

    // Name is optional and stays null when the element is absent.
    @XmlElement(name = "Name")
    protected TextRefT name;
    // id is optional and stays null when the attribute is absent; a null id is omitted on marshal.
    // Its value is whitespace-collapsed the same way as DatatypeRefT.datatypeId, for example " x "
    // becomes "x".
    @XmlAttribute(name = "id")
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String id;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; name.
     * 
     * @return
     *     possible object is
     *     {@link TextRefT }
     *     
     */
    public TextRefT getName() {
        return name;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; name.
     * 
     * @param value
     *     allowed object is
     *     {@link TextRefT }
     *     
     */
    public void setName(TextRefT value) {
        this.name = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; id.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getId() {
        return id;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; id.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        this.id = value;
    }

}
