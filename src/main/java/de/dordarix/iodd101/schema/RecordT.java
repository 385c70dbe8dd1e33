package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Record with members which are of different data types
 * 
 * <p>Java-Klasse für RecordT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="RecordT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ComplexDatatypeT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="RecordItem" type="{http://www.io-link.com/IODD/2010/10}RecordItemT" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="bitLength" use="required" type="{http://www.w3.org/2001/XMLSchema}integer" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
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

    // The schema expects at least one RecordItem. Items are marshalled in list order, which need
    // not follow subindex or bitOffset.
    @XmlElement(name = "RecordItem", required = true)
    protected List<RecordItemT> recordItem;
    // xsd:integer held as an int, limited to the 32-bit range, and 0 when absent. Nothing here
    // checks it against the items' offsets.
    @XmlAttribute(name = "bitLength", required = true)
    protected int bitLength;

    /**
     * Gets the value of the recordItem property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the recordItem property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRecordItem().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link RecordItemT }
     * 
     * 
     */
    public List<RecordItemT> getRecordItem() {
        // Never returns null; later calls return the same list.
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
