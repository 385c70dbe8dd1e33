package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für RecordT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="RecordT">
 *   &lt;complexContent>
 *     &lt;extension base="{}ComplexDatatypeT">
 *       &lt;sequence>
 *         &lt;element name="RecordItem" type="{}RecordItemT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="bitLength" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RecordT", propOrder = {
    "recordItem"
})
public class RecordT
    extends ComplexDatatypeT
{

    // The schema requires one or more RecordItem entries. Without a schema, an empty list is not
    // rejected on unmarshal.
    @XmlElement(name = "RecordItem", required = true)
    protected List<RecordItemT> recordItem;
    // Primitive int, so an absent bitLength reads as 0, and it is always written on marshal.
    @XmlAttribute(name = "bitLength", required = true)
    protected int bitLength;

    /**
     * Gets the value of the recordItem property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recordItem property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getRecordItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RecordItemT }
     * 
     * 
     */
    public List<RecordItemT> getRecordItem() {
        // Created on first access. The list is live and has no setter, so callers add items
        // directly.
        if (recordItem == null) {
            recordItem = new ArrayList<RecordItemT>();
        }
        return this.recordItem;
    }

    /**
     * Ruft den Wert der bitLength-Eigenschaft ab.
     * 
     */
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Legt den Wert der bitLength-Eigenschaft fest.
     * 
     */
    public void setBitLength(int value) {
        this.bitLength = value;
    }

}
