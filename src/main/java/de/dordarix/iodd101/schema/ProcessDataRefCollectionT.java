package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract base type for exchanging process data.
 * 
 * <p>Java-Klasse für ProcessDataRefCollectionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataRefCollectionT"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="ProcessDataRef" type="{http://www.io-link.com/IODD/2010/10}ProcessDataRefT" maxOccurs="unbounded"/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataRefCollectionT", propOrder = {
    "processDataRef"
})
public class ProcessDataRefCollectionT {

    // The schema expects at least one ProcessDataRef. There is no setter, so change the contents
    // by editing the list returned by the getter.
    @XmlElement(name = "ProcessDataRef", required = true)
    protected List<ProcessDataRefT> processDataRef;

    /**
     * Gets the value of the processDataRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processDataRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessDataRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProcessDataRefT }
     * 
     * 
     */
    public List<ProcessDataRefT> getProcessDataRef() {
        // Lazy creation ensures a non-null return, and every later call returns the same instance.
        if (processDataRef == null) {
            processDataRef = new ArrayList<ProcessDataRefT>();
        }
        return this.processDataRef;
    }

}
