package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Information about an input or output process data object or
 *       both
 * 
 * <p>Java-Klasse für ProcessDataT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ObjectT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Condition" type="{http://www.io-link.com/IODD/2010/10}ConditionT" minOccurs="0"/&gt;
 *         &lt;element name="ProcessDataIn" type="{http://www.io-link.com/IODD/2010/10}ProcessDataItemT" minOccurs="0"/&gt;
 *         &lt;element name="ProcessDataOut" type="{http://www.io-link.com/IODD/2010/10}ProcessDataItemT" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataT", propOrder = {
    "condition",
    "processDataIn",
    "processDataOut"
})
public class ProcessDataT
    extends ObjectT
{

    // All three elements are optional and null when absent. Those that are set are written in the
    // order Condition, ProcessDataIn, ProcessDataOut, as propOrder fixes.
    @XmlElement(name = "Condition")
    protected ConditionT condition;
    // Input and output share the type ProcessDataItemT, and only the element name records the
    // direction. Passing an item to the wrong setter therefore swaps input and output in the XML.
    @XmlElement(name = "ProcessDataIn")
    protected ProcessDataItemT processDataIn;
    @XmlElement(name = "ProcessDataOut")
    protected ProcessDataItemT processDataOut;

    /**
     * Ruft den Wert der condition-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ConditionT }
     *     
     */
    public ConditionT getCondition() {
        return condition;
    }

    /**
     * Legt den Wert der condition-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionT }
     *     
     */
    public void setCondition(ConditionT value) {
        this.condition = value;
    }

    /**
     * Ruft den Wert der processDataIn-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProcessDataItemT }
     *     
     */
    public ProcessDataItemT getProcessDataIn() {
        return processDataIn;
    }

    /**
     * Legt den Wert der processDataIn-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataItemT }
     *     
     */
    public void setProcessDataIn(ProcessDataItemT value) {
        this.processDataIn = value;
    }

    /**
     * Ruft den Wert der processDataOut-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link ProcessDataItemT }
     *     
     */
    public ProcessDataItemT getProcessDataOut() {
        return processDataOut;
    }

    /**
     * Legt den Wert der processDataOut-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataItemT }
     *     
     */
    public void setProcessDataOut(ProcessDataItemT value) {
        this.processDataOut = value;
    }

}
