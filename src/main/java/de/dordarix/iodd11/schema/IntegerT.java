package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IntegerT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IntegerT">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}NumberT">
 *       <sequence>
 *         <choice maxOccurs="unbounded">
 *           <element name="SingleValue" type="{http://www.io-link.com/IODD/2010/10}IntegerValueT"/>
 *           <element name="ValueRange" type="{http://www.io-link.com/IODD/2010/10}IntegerValueRangeT"/>
 *         </choice>
 *       </sequence>
 *       <attribute name="bitLength" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IntegerT", propOrder = {
    "singleValueOrValueRange"
})
public class IntegerT
    extends NumberT
{

    // SingleValue and ValueRange entries share one list in document order. On output each element
    // name comes from the entry's runtime class, so only IntegerValueT and IntegerValueRangeT map
    // here.
    @XmlElements({
        @XmlElement(name = "SingleValue", type = IntegerValueT.class),
        @XmlElement(name = "ValueRange", type = IntegerValueRangeT.class)
    })
    protected List<AbstractValueT> singleValueOrValueRange;
    // This is a primitive int, so an absent bitLength reads as 0. The setter does not check the
    // value against anything.
    @XmlAttribute(name = "bitLength", required = true)
    protected int bitLength;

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
     * {@link IntegerValueT }
     * {@link IntegerValueRangeT }
     * 
     * 
     */
    public List<AbstractValueT> getSingleValueOrValueRange() {
        // The list is created on first access. The schema's choice needs at least one entry, so an
        // empty list yields a non-matching document.
        if (singleValueOrValueRange == null) {
            singleValueOrValueRange = new ArrayList<AbstractValueT>();
        }
        return this.singleValueOrValueRange;
    }

    /**
     * Ruft den Wert der bitLength-Eigenschaft ab.
     * 
     */
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Legt den Wert der bitLength-Eigenschaft fest.
     * 
     */
    public void setBitLength(int value) {
        this.bitLength = value;
    }

}
