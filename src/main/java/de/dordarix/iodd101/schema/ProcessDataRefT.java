package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to a ProcessData element either by referencing a
 *       full ProcessData element or an array from a ProcessData element
 *       or a record item or an array access to a record item of a
 *       ProcessData element
 * 
 * <p>Java-Klasse für ProcessDataRefT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataRefT"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="ProcessDataInfo" type="{http://www.io-link.com/IODD/2010/10}ProcessDataInfoT" minOccurs="0"/&gt;
 *     &lt;element name="ProcessDataRecordItemInfo" type="{http://www.io-link.com/IODD/2010/10}ProcessDataRecordItemInfoT" maxOccurs="unbounded" minOccurs="0"/&gt;
 *   &lt;/sequence&gt;
 *   &lt;attribute name="processDataId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataRefT", propOrder = {
    "processDataInfo",
    "processDataRecordItemInfo"
})
public class ProcessDataRefT {

    // Optional and null when absent. By propOrder, ProcessDataInfo is always written before any
    // ProcessDataRecordItemInfo.
    @XmlElement(name = "ProcessDataInfo")
    protected ProcessDataInfoT processDataInfo;
    // Zero or more entries, each with its own required subindex. They are written in list order.
    @XmlElement(name = "ProcessDataRecordItemInfo")
    protected List<ProcessDataRecordItemInfoT> processDataRecordItemInfo;
    // A required token held as a plain String. No whitespace adapter is attached, so the value is
    // stored exactly as parsed.
    @XmlAttribute(name = "processDataId", required = true)
    protected String processDataId;

    /**
     * Ruft den Wert der processDataInfo-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProcessDataInfoT }
     *     
     */
    public ProcessDataInfoT getProcessDataInfo() {
        return processDataInfo;
    }

    /**
     * Legt den Wert der processDataInfo-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataInfoT }
     *     
     */
    public void setProcessDataInfo(ProcessDataInfoT value) {
        this.processDataInfo = value;
    }

    /**
     * Gets the value of the processDataRecordItemInfo property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processDataRecordItemInfo property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProcessDataRecordItemInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ProcessDataRecordItemInfoT }
     * 
     * 
     */
    public List<ProcessDataRecordItemInfoT> getProcessDataRecordItemInfo() {
        // Never returns null; an empty list writes no ProcessDataRecordItemInfo elements.
        if (processDataRecordItemInfo == null) {
            processDataRecordItemInfo = new ArrayList<ProcessDataRecordItemInfoT>();
        }
        return this.processDataRecordItemInfo;
    }

    /**
     * Ruft den Wert der processDataId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProcessDataId() {
        return processDataId;
    }

    /**
     * Legt den Wert der processDataId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProcessDataId(String value) {
        this.processDataId = value;
    }

}
