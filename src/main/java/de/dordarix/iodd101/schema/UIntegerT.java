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
 * <p>Java type for UIntegerT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UIntegerT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}NumberT">
 *       &lt;sequence>
 *         &lt;choice maxOccurs="unbounded" minOccurs="0">
 *           &lt;element name="SingleValue" type="{http://www.io-link.com/IODD/2010/10}UIntegerValueT"/>
 *           &lt;element name="ValueRange" type="{http://www.io-link.com/IODD/2010/10}UIntegerValueRangeT"/>
 *         &lt;/choice>
 *       &lt;/sequence>
 *       &lt;attribute name="bitLength" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "UIntegerT",
    propOrder = {"singleValueOrValueRange"}
)
public class UIntegerT
    extends NumberT
{

  // The choice maps each list entry to an element name by its runtime class: UIntegerValueT is
  // written as SingleValue and UIntegerValueRangeT as ValueRange. Mixed entries keep document
  // order, so a list of value, range, value writes back in that sequence.
  @XmlElements({
      @XmlElement(
          name = "SingleValue",
          type = UIntegerValueT.class
      ),
      @XmlElement(
          name = "ValueRange",
          type = UIntegerValueRangeT.class
      )
  })
  protected List<AbstractValueT> singleValueOrValueRange;
  // The schema allows 0 to 255, but nothing here limits the int. Being primitive, it is always
  // written and reads as 0 when absent without validation.
  @XmlAttribute(
      name = "bitLength",
      required = true
  )
  protected int bitLength;

  /**
   * Gets the value of the singleValueOrValueRange property.
   * <p/>
   * <p/>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the singleValueOrValueRange property.
   * <p/>
   * <p/>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getSingleValueOrValueRange().add(newItem);
   * </pre>
   * <p/>
   * <p/>
   * Objects of the following type(s) are allowed in the list {@link UIntegerValueT } {@link UIntegerValueRangeT }
   */
  public List<AbstractValueT> getSingleValueOrValueRange()
  {
    // Never returns null. An element without SingleValue or ValueRange children gives an empty
    // list.
    if (this.singleValueOrValueRange == null)
    {
      this.singleValueOrValueRange = new ArrayList<AbstractValueT>();
    }
    return this.singleValueOrValueRange;
  }

  /**
   * Gets the value of the bitLength property.
   */
  public int getBitLength()
  {
    return bitLength;
  }

  /**
   * Sets the value of the bitLength property.
   */
  public void setBitLength(int value)
  {
    this.bitLength = value;
  }

}
