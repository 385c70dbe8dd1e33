package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ProcessDataCollectionT complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataCollectionT">
 *   &lt;complexContent>
 *     &lt;extension base="{}CollectionT">
 *       &lt;sequence>
 *         &lt;element name="ProcessData" type="{}ProcessDataT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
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

    // Marked required, so the schema expects at least one ProcessData entry. JAXB does not check
    // this when unmarshalling unless a schema is set, so the list can come back empty.
    @XmlElement(name = "ProcessData", required = true)
    protected List<ProcessDataT> processData;

    /**
     * Gets the value of the processData property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processData property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProcessData().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProcessDataT }
     * 
     * 
     */
    public List<ProcessDataT> getProcessData() {
        // The list is created on first access, so this getter never returns null. An absent
        // element and an empty list therefore look the same to callers.
        if (processData == null) {
            processData = new ArrayList<ProcessDataT>();
        }
        return this.processData;
    }

}
