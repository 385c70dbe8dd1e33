package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IntegerValueRangeT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="IntegerValueRangeT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2009/11}ValueRangeT">
 *       &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *       &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}long" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerValueRangeT")
public class IntegerValueRangeT
    extends ValueRangeT
{

    /**
     * Both bounds are primitive long, so unset bounds read as 0. Nothing here checks their order:
     * lowerValue 10 with upperValue 5 is accepted and kept unchanged.
     */
    @XmlAttribute(name = "lowerValue", required = true)
    protected long lowerValue;
    @XmlAttribute(name = "upperValue", required = true)
    protected long upperValue;

    /**
     * Ruft den Wert der lowerValue-Eigenschaft ab.
     * 
     */
    public long getLowerValue() {
        return lowerValue;
    }

    /**
     * Legt den Wert der lowerValue-Eigenschaft fest.
     * 
     */
    public void setLowerValue(long value) {
        this.lowerValue = value;
    }

    /**
     * Ruft den Wert der upperValue-Eigenschaft ab.
     * 
     */
    public long getUpperValue() {
        return upperValue;
    }

    /**
     * Legt den Wert der upperValue-Eigenschaft fest.
     * 
     */
    public void setUpperValue(long value) {
        this.upperValue = value;
    }

}
