package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * (lowerValue &lt;= upperValue)
 * (Datatype of range value have to match datatype of sibling)
 * 
 * <p>Java-Klasse für Float32ValueRangeT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="Float32ValueRangeT">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}ValueRangeT">
 *       <attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       <attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Float32ValueRangeT")
public class Float32ValueRangeT
    extends ValueRangeT
{

    /**
     * Primitive floats default to 0.0 when the attribute is absent. Nothing here enforces
     * lowerValue <= upperValue, so callers must keep that order themselves.
     */
    @XmlAttribute(name = "lowerValue", required = true)
    protected float lowerValue;
    /**
     * xs:float also accepts INF, -INF and NaN, and these arrive here unchanged.
     */
    @XmlAttribute(name = "upperValue", required = true)
    protected float upperValue;

    /**
     * Ruft den Wert der lowerValue-Eigenschaft ab.
     * 
     */
    public float getLowerValue() {
        return lowerValue;
    }

    /**
     * Legt den Wert der lowerValue-Eigenschaft fest.
     * 
     */
    public void setLowerValue(float value) {
        this.lowerValue = value;
    }

    /**
     * Ruft den Wert der upperValue-Eigenschaft ab.
     * 
     */
    public float getUpperValue() {
        return upperValue;
    }

    /**
     * Legt den Wert der upperValue-Eigenschaft fest.
     * 
     */
    public void setUpperValue(float value) {
        this.upperValue = value;
    }

}
