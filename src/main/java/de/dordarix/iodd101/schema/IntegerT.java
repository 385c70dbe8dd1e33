package de.dordarix.iodd101.schema;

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
 * <pre>
 * &lt;complexType name="IntegerT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2009/11}NumberT">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="SingleValue" type="{http://www.io-link.com/IODD/2009/11}IntegerValueT"/>
 *           &lt;element name="ValueRange" type="{http://www.io-link.com/IODD/2009/11}IntegerValueRangeT"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="bitLength" use="required" type="{http://www.w3.org/2001/XMLSchema}int" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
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

    // SingleValue and ValueRange entries share one list, so their interleaved document order
    // survives a round trip. The element name written for each entry is picked from its runtime
    // class, so only IntegerValueT or IntegerValueRangeT may be added, even though the list type
    // allows any AbstractValueT.
    @XmlElements({
        @XmlElement(name = "SingleValue", type = IntegerValueT.class),
        @XmlElement(name = "ValueRange", type = IntegerValueRangeT.class)
    })
    protected List<AbstractValueT> singleValueOrValueRange;
    // This is a primitive int, so an instance never given a bitLength reports 0 rather than null,
    // and absence cannot be told apart from zero.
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
        // The list is created on first access, so callers never see null. An empty list writes no
        // SingleValue or ValueRange elements.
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
