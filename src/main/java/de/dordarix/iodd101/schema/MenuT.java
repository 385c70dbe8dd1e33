package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java-Klasse für MenuT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MenuT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="Name" type="{http://www.io-link.com/IODD/2009/11}TextRefT" minOccurs="0"/>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="VariableRef" type="{http://www.io-link.com/IODD/2009/11}UIVariableRefT"/>
 *           &lt;element name="MenuRef" type="{http://www.io-link.com/IODD/2009/11}UIMenuRefT"/>
 *           &lt;element name="RecordItemRef" type="{http://www.io-link.com/IODD/2009/11}UIRecordItemRefT"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MenuT", propOrder = {
    "name",
    "variableRefOrMenuRefOrRecordItemRef"
})
public class MenuT {

    // Optional: null when the menu has no Name element.
    @XmlElement(name = "Name")
    protected TextRefT name;
    // The three reference kinds share one list, so their interleaved document order survives a
    // round trip. The element name written for each entry comes from its runtime class, so only
    // UIVariableRefT, UIMenuRefT or UIRecordItemRefT may be added to this List of Object.
    @XmlElements({
        @XmlElement(name = "VariableRef", type = UIVariableRefT.class),
        @XmlElement(name = "MenuRef", type = UIMenuRefT.class),
        @XmlElement(name = "RecordItemRef", type = UIRecordItemRefT.class)
    })
    protected List<Object> variableRefOrMenuRefOrRecordItemRef;
    // CollapsedStringAdapter trims the ends and folds inner whitespace runs into single spaces
    // when reading, so an id read as " a  b " is held as "a b".
    @XmlAttribute(name = "id", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String id;

    /**
     * Ruft den Wert der name-Eigenschaft ab.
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
     * Legt den Wert der name-Eigenschaft fest.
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
     * Gets the value of the variableRefOrMenuRefOrRecordItemRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the variableRefOrMenuRefOrRecordItemRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVariableRefOrMenuRefOrRecordItemRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link UIVariableRefT }
     * {@link UIMenuRefT }
     * {@link UIRecordItemRefT }
     * 
     * 
     */
    public List<Object> getVariableRefOrMenuRefOrRecordItemRef() {
        // The list is created on first access, so callers never get null. An empty list writes no
        // reference elements.
        if (variableRefOrMenuRefOrRecordItemRef == null) {
            variableRefOrMenuRefOrRecordItemRef = new ArrayList<Object>();
        }
        return this.variableRefOrMenuRefOrRecordItemRef;
    }

    /**
     * Ruft den Wert der id-Eigenschaft ab.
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
     * Legt den Wert der id-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setId(String value) {
        // The value is stored exactly as given; whitespace is only collapsed when an id is read
        // from XML, not on this path.
        this.id = value;
    }

}
