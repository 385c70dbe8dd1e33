package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * Datatype with base 'float32' range is defined
 * 
 * <p>Java-Klasse für Float32T complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="Float32T">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}NumberT">
 *       <sequence>
 *         <choice maxOccurs="unbounded">
 *           <element name="SingleValue" type="{http://www.io-link.com/IODD/2010/10}Float32ValueT"/>
 *           <element name="ValueRange" type="{http://www.io-link.com/IODD/2010/10}Float32ValueRangeT"/>
 *         </choice>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Float32T", propOrder = {
    "singleValueOrValueRange"
})
public class Float32T
    extends NumberT
{

    // Both element names share one list, kept in document order. On output the element name comes
    // from each entry's runtime class, so entries must be Float32ValueT or Float32ValueRangeT.
    // Other AbstractValueT subclasses have no element mapping here.
    @XmlElements({
        @XmlElement(name = "SingleValue", type = Float32ValueT.class),
        @XmlElement(name = "ValueRange", type = Float32ValueRangeT.class)
    })
    protected List<AbstractValueT> singleValueOrValueRange;

    /**
     * Gets the value of the singleValueOrValueRange property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the singleValueOrValueRange property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSingleValueOrValueRange().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Float32ValueT }
     * {@link Float32ValueRangeT }
     * 
     * 
     */
    public List<AbstractValueT> getSingleValueOrValueRange() {
        // The list is created on first access. The schema's choice needs at least one entry, so an
        // empty list gives a document that does not match it.
        if (singleValueOrValueRange == null) {
            singleValueOrValueRange = new ArrayList<AbstractValueT>();
        }
        return this.singleValueOrValueRange;
    }

}
