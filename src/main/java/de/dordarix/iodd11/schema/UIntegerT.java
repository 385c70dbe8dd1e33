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
 * <p>Java class for UIntegerT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIntegerT", propOrder = {
    "singleValueOrValueRange"
})
public class UIntegerT
    extends NumberT
{

    // One list holds SingleValue and ValueRange items in document order. Each item's runtime
    // class, UIntegerValueT or UIntegerValueRangeT, chooses its element name. Any other
    // AbstractValueT subclass matches no entry here.
    @XmlElements({
        @XmlElement(name = "SingleValue", type = UIntegerValueT.class),
        @XmlElement(name = "ValueRange", type = UIntegerValueRangeT.class)
    })
    protected List<AbstractValueT> singleValueOrValueRange;
    // Required in the schema but primitive, so an absent attribute reads as 0. The setter does not
    // check the range.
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
     * {@link UIntegerValueRangeT }
     * {@link UIntegerValueT }
     * 
     * 
     */
    public List<AbstractValueT> getSingleValueOrValueRange() {
        // Created on first access, so the getter never returns null.
        if (singleValueOrValueRange == null) {
            singleValueOrValueRange = new ArrayList<AbstractValueT>();
        }
        return this.singleValueOrValueRange;
    }

    /**
     * Gets the value of the bitLength property.
     * 
     */
    public int getBitLength() {
        return bitLength;
    }

    /**
     * Sets the value of the bitLength property.
     * 
     */
    public void setBitLength(int value) {
        this.bitLength = value;
    }

}
