package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProcessDataRefT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataRefT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ProcessDataInfo" type="{}ProcessDataInfoT" minOccurs="0"/>
 *         &lt;element name="ProcessDataRecordItemInfo" type="{}ProcessDataRecordItemInfoT" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="processDataId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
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

    // Optional and null when absent. It is written before any ProcessDataRecordItemInfo entries
    // because propOrder follows the schema sequence.
    @XmlElement(name = "ProcessDataInfo")
    protected ProcessDataInfoT processDataInfo;
    // Zero or more entries. The field stays null until the getter runs, and both an absent element
    // and no entries then read as an empty list.
    @XmlElement(name = "ProcessDataRecordItemInfo")
    protected List<ProcessDataRecordItemInfoT> processDataRecordItemInfo;
    // Required xs:token that stays null until set. No whitespace-collapsing adapter is set on this
    // field, so the text is kept as read.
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
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the processDataRecordItemInfo property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getProcessDataRecordItemInfo().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link ProcessDataRecordItemInfoT }
     * 
     * 
     */
    public List<ProcessDataRecordItemInfoT> getProcessDataRecordItemInfo() {
        // Created on first access so the getter never returns null. There is no setter, so callers
        // change this live list directly.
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
