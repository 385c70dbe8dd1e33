package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Collection of process data.
 * 
 * <p>Java-Klasse für ProcessDataCollectionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataCollectionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="ProcessData" type="{http://www.io-link.com/IODD/2010/10}ProcessDataT" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataCollectionT", propOrder = {
    "processData"
})
public class ProcessDataCollectionT
    extends CollectionT
{

    // The schema expects at least one ProcessData entry, but an empty list marshals to no elements
    // at all. With field access, JAXB fills this field directly and does not go through the
    // getter.
    @XmlElement(name = "ProcessData", required = true)
    protected List<ProcessDataT> processData;

    /**
     * Gets the value of the processData property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processData property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessData().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProcessDataT }
     * 
     * 
     */
    public List<ProcessDataT> getProcessData() {
        // Created lazily so callers never get null, whether the object was built by hand or read
        // from XML with no entries.
        if (processData == null) {
            processData = new ArrayList<ProcessDataT>();
        }
        // This is the live list, not a copy, and its current contents are what gets marshalled.
        return this.processData;
    }

}
