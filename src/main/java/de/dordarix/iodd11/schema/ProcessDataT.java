package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProcessDataT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataT">
 *   &lt;complexContent>
 *     &lt;extension base="{}ObjectT">
 *       &lt;sequence>
 *         &lt;element name="Condition" type="{}ConditionT" minOccurs="0"/>
 *         &lt;element name="ProcessDataIn" type="{}ProcessDataItemT" minOccurs="0"/>
 *         &lt;element name="ProcessDataOut" type="{}ProcessDataItemT" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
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

    // All three elements are optional and null when absent. propOrder writes them as Condition,
    // ProcessDataIn, ProcessDataOut, matching the schema sequence.
    @XmlElement(name = "Condition")
    protected ConditionT condition;
    // ProcessDataIn and ProcessDataOut share the type ProcessDataItemT, so only the field decides
    // which element name is written. Either, both or neither may be present.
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
        // Replaces any previous value. Passing null leaves the ProcessDataIn element out of the
        // marshalled output.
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
