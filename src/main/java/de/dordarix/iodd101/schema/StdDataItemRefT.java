package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Abstract base type for referencing to standard data item.
 * 
 * <p>Java-Klasse für StdDataItemRefT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="StdDataItemRefT"&gt;
 *   &lt;sequence&gt;
 *     &lt;choice maxOccurs="unbounded" minOccurs="0"&gt;
 *       &lt;element name="StdSingleValueRef" type="{http://www.io-link.com/IODD/2010/10}StdSingleValueRefT"/&gt;
 *       &lt;element name="StdValueRangeRef" type="{http://www.io-link.com/IODD/2010/10}StdValueRangeRefT"/&gt;
 *       &lt;element name="SingleValue"&gt;
 *         &lt;complexType&gt;
 *           &lt;complexContent&gt;
 *             &lt;extension base="{http://www.io-link.com/IODD/2010/10}SingleValueT"&gt;
 *               &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *             &lt;/extension&gt;
 *           &lt;/complexContent&gt;
 *         &lt;/complexType&gt;
 *       &lt;/element&gt;
 *       &lt;element name="ValueRange"&gt;
 *         &lt;complexType&gt;
 *           &lt;complexContent&gt;
 *             &lt;extension base="{http://www.io-link.com/IODD/2010/10}ValueRangeT"&gt;
 *               &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *               &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *             &lt;/extension&gt;
 *           &lt;/complexContent&gt;
 *         &lt;/complexType&gt;
 *       &lt;/element&gt;
 *     &lt;/choice&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdDataItemRefT", propOrder = {
    "stdSingleValueRefOrStdValueRangeRefOrSingleValue"
})
@XmlSeeAlso({
    // Abstract, so JAXB creates only these two subclasses, or others registered with the context,
    // for this type.
    StdVariableRefT.class,
    StdRecordItemRefT.class
})
public abstract class StdDataItemRefT {

    // One mixed list models the repeating choice. The runtime class of each entry selects the
    // element name written, and on read each element becomes an instance of its mapped class. The
    // four kinds may interleave in any order, and list order is document order.
    @XmlElements({
        // Each class must map to exactly one element name, because the name written is chosen from
        // the entry's class.
        @XmlElement(name = "StdSingleValueRef", type = StdSingleValueRefT.class),
        @XmlElement(name = "StdValueRangeRef", type = StdValueRangeRefT.class),
        @XmlElement(name = "SingleValue", type = StdDataItemRefT.SingleValue.class),
        @XmlElement(name = "ValueRange", type = StdDataItemRefT.ValueRange.class)
    })
    protected List<Object> stdSingleValueRefOrStdValueRangeRefOrSingleValue;

    /**
     * Gets the value of the stdSingleValueRefOrStdValueRangeRefOrSingleValue property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stdSingleValueRefOrStdValueRangeRefOrSingleValue property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStdSingleValueRefOrStdValueRangeRefOrSingleValue().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StdDataItemRefT.ValueRange }
     * {@link StdSingleValueRefT }
     * {@link StdValueRangeRefT }
     * {@link StdDataItemRefT.SingleValue }
     * 
     * 
     */
    public List<Object> getStdSingleValueRefOrStdValueRangeRefOrSingleValue() {
        // Never returns null. An empty list is allowed here because the choice has minOccurs 0.
        if (stdSingleValueRefOrStdValueRangeRefOrSingleValue == null) {
            stdSingleValueRefOrStdValueRangeRefOrSingleValue = new ArrayList<Object>();
        }
        return this.stdSingleValueRefOrStdValueRangeRefOrSingleValue;
    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}SingleValueT"&gt;
     *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
     *     &lt;/extension&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class SingleValue
        extends SingleValueT
    {

        /**
         * An anonymous type, usable only as the SingleValue element content. The value is required
         * and kept as raw anySimpleType text, so "3" and "03" stay distinct strings.
         */
        @XmlAttribute(name = "value", required = true)
        @XmlSchemaType(name = "anySimpleType")
        protected String value;

        /**
         * Ruft den Wert der value-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getValue() {
            return value;
        }

        /**
         * Legt den Wert der value-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setValue(String value) {
            this.value = value;
        }

    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ValueRangeT"&gt;
     *       &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
     *       &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
     *     &lt;/extension&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     * 
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class ValueRange
        extends ValueRangeT
    {

        /**
         * Both bounds are required and kept as raw strings; nothing here parses, orders or
         * compares them. Compared as text, "10" sorts before "9", so callers must parse them
         * before comparing.
         */
        @XmlAttribute(name = "lowerValue", required = true)
        @XmlSchemaType(name = "anySimpleType")
        protected String lowerValue;
        @XmlAttribute(name = "upperValue", required = true)
        @XmlSchemaType(name = "anySimpleType")
        protected String upperValue;

        /**
         * Ruft den Wert der lowerValue-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getLowerValue() {
            return lowerValue;
        }

        /**
         * Legt den Wert der lowerValue-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setLowerValue(String value) {
            this.lowerValue = value;
        }

        /**
         * Ruft den Wert der upperValue-Eigenschaft ab.
         * 
         * @return
         *     possible object is
         *     {@link String }
         *     
         */
        public String getUpperValue() {
            return upperValue;
        }

        /**
         * Legt den Wert der upperValue-Eigenschaft fest.
         * 
         * @param value
         *     allowed object is
         *     {@link String }
         *     
         */
        public void setUpperValue(String value) {
            this.upperValue = value;
        }

    }

}
