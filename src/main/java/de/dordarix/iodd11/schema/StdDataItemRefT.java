package de.dordarix.iodd11.schema;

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
 * <p>Java-Klasse für StdDataItemRefT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="StdDataItemRefT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="StdSingleValueRef" type="{}StdSingleValueRefT"/>
 *           &lt;element name="SingleValue">
 *             &lt;complexType>
 *               &lt;complexContent>
 *                 &lt;extension base="{}SingleValueT">
 *                   &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *                 &lt;/extension>
 *               &lt;/complexContent>
 *             &lt;/complexType>
 *           &lt;/element>
 *           &lt;element name="ValueRange">
 *             &lt;complexType>
 *               &lt;complexContent>
 *                 &lt;extension base="{}ValueRangeT">
 *                   &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *                   &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *                 &lt;/extension>
 *               &lt;/complexContent>
 *             &lt;/complexType>
 *           &lt;/element>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="defaultValue" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdDataItemRefT", propOrder = {
    "stdSingleValueRefOrSingleValueOrValueRange"
})
@XmlSeeAlso({
    // The class is abstract, so only these subclasses can be created when unmarshalling. The
    // nested SingleValue and ValueRange are reached through the @XmlElements below, not through
    // this list.
    StdVariableRefT.class,
    StdRecordItemRefT.class
})
public abstract class StdDataItemRefT {

    // The schema's unbounded choice is kept as one mixed list, so the document order of the three
    // element kinds survives a read and a write. On marshal, each entry's runtime class picks the
    // element name; for example, StdSingleValueRefT gives StdSingleValueRef. Entries should be one
    // of these three classes, since List<Object> does not enforce it.
    @XmlElements({
        @XmlElement(name = "StdSingleValueRef", type = StdSingleValueRefT.class),
        @XmlElement(name = "SingleValue", type = StdDataItemRefT.SingleValue.class),
        @XmlElement(name = "ValueRange", type = StdDataItemRefT.ValueRange.class)
    })
    protected List<Object> stdSingleValueRefOrSingleValueOrValueRange;
    // Optional and kept as raw text for xs:anySimpleType; null when absent.
    @XmlAttribute(name = "defaultValue")
    @XmlSchemaType(name = "anySimpleType")
    protected String defaultValue;

    /**
     * Gets the value of the stdSingleValueRefOrSingleValueOrValueRange property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stdSingleValueRefOrSingleValueOrValueRange property.
     * 
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getStdSingleValueRefOrSingleValueOrValueRange().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link StdSingleValueRefT }
     * {@link StdDataItemRefT.SingleValue }
     * {@link StdDataItemRefT.ValueRange }
     * 
     * 
     */
    public List<Object> getStdSingleValueRefOrSingleValueOrValueRange() {
        // Created on first access. The choice is optional and unbounded, so an empty list is
        // valid. Callers add entries in the order they should appear.
        if (stdSingleValueRefOrSingleValueOrValueRange == null) {
            stdSingleValueRefOrSingleValueOrValueRange = new ArrayList<Object>();
        }
        return this.stdSingleValueRefOrSingleValueOrValueRange;
    }

    /**
     * Ruft den Wert der defaultValue-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * Legt den Wert der defaultValue-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }


    /**
     * <p>Java-Klasse für anonymous complex type.
     * 
     * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
     * 
     * <pre>
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="{}SingleValueT">
     *       &lt;attribute name="value" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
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
         * Required attribute, kept as raw text without parsing. The type name is empty because the
         * schema declares this element's type inline. The class is static so JAXB can create it
         * without an outer instance, which abstract StdDataItemRefT could not supply.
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
            // Returns the text exactly as read; interpreting it is left to the caller.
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
     * &lt;complexType>
     *   &lt;complexContent>
     *     &lt;extension base="{}ValueRangeT">
     *       &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *       &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
     *     &lt;/extension>
     *   &lt;/complexContent>
     * &lt;/complexType>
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
         * Both bounds are required and stored as raw text with no parsing, so their order relative
         * to each other is not checked here. Both are null until set.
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
