package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProcessDataRefCollectionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataRefCollectionT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProcessDataRef" type="{}ProcessDataRefT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataRefCollectionT", propOrder = {
    "processDataRef"
})
public class ProcessDataRefCollectionT {

    // The schema requires one or more ProcessDataRef entries. This is not checked on unmarshal
    // without a schema, so an empty list is possible.
    @XmlElement(name = "ProcessDataRef", required = true)
    protected List<ProcessDataRefT> processDataRef;

    /**
     * Gets the value of the processDataRef property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processDataRef property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProcessDataRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProcessDataRefT }
     * 
     * 
     */
    public List<ProcessDataRefT> getProcessDataRef() {
        // Created lazily so the getter never returns null. There is no setter, so callers add to
        // or clear this live list directly.
        if (processDataRef == null) {
            processDataRef = new ArrayList<ProcessDataRefT>();
        }
        return this.processDataRef;
    }

}
