package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * User interface
 * 
 * <p>
 * Java class for MenuT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MenuT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}Name" minOccurs="0"/>
 *         &lt;choice maxOccurs="unbounded">
 *           &lt;element ref="{http://www.io-link.com/IODD/2010/10}VariableRef"/>
 *           &lt;element ref="{http://www.io-link.com/IODD/2010/10}RecordItemRef"/>
 *           &lt;element ref="{http://www.io-link.com/IODD/2010/10}MenuRef"/>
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
    "variableRefOrRecordItemRefOrMenuRef"
})
public class MenuT {

    // Optional; null when the menu has no Name element.
    @XmlElement(name = "Name")
    protected TextRefT name;
    // One list holds all three reference kinds in document order, matching the unbounded choice.
    // The element name written for each entry is picked from its runtime class.
    @XmlElements({
        // Entries must be UIVariableRefT, UIRecordItemRefT or UIMenuRefT. The list is typed as
        // Object, so other types compile but map to no element.
        @XmlElement(name = "VariableRef", type = UIVariableRefT.class),
        @XmlElement(name = "RecordItemRef", type = UIRecordItemRefT.class),
        @XmlElement(name = "MenuRef", type = UIMenuRefT.class)
    })
    protected List<Object> variableRefOrRecordItemRefOrMenuRef;
    // Required by the schema; nothing here checks that it is set or unique.
    @XmlAttribute(name = "id", required = true)
    protected String id;

    /**
     * Gets the value of the name property.
     * 
     * @return possible object is {@link TextRefT }
     * 
     */
    public TextRefT getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * @param value allowed object is {@link TextRefT }
     * 
     */
    public void setName(TextRefT value) {
        this.name = value;
    }

    /**
     * Gets the value of the variableRefOrRecordItemRefOrMenuRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the variableRefOrRecordItemRefOrMenuRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getVariableRefOrRecordItemRefOrMenuRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link UIVariableRefT } {@link UIRecordItemRefT } {@link UIMenuRefT }
     * 
     * 
     */
    public List<Object> getVariableRefOrRecordItemRefOrMenuRef() {
        // Created lazily so it is never null. The schema wants at least one entry, which this
        // class does not enforce.
        if (variableRefOrRecordItemRefOrMenuRef == null) {
            variableRefOrRecordItemRefOrMenuRef = new ArrayList<Object>();
        }
        // Live list: insertion order is output order.
        return this.variableRefOrRecordItemRefOrMenuRef;
    }

    /**
     * Gets the value of the id property.
     * 
     * @return possible object is {@link String }
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     * @param value allowed object is {@link String }
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

}
