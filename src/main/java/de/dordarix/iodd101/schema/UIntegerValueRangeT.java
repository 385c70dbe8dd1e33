package de.dordarix.iodd101.schema;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for UIntegerValueRangeT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UIntegerValueRangeT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ValueRangeT">
 *       &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedLong" />
 *       &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedLong" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIntegerValueRangeT")
public class UIntegerValueRangeT
    extends ValueRangeT
{

  /**
   * unsignedLong reaches 18446744073709551615, twice Long.MAX_VALUE plus one, so BigInteger is
   * needed; a long overflows above 9223372036854775807. Neither the non-negative range nor lower
   * not exceeding upper is checked here.
   */
  @XmlAttribute(
      name = "lowerValue",
      required = true
  )
  @XmlSchemaType(name = "unsignedLong")
  protected BigInteger lowerValue;
  /**
   * Null on either bound is omitted on marshal even though both are required.
   */
  @XmlAttribute(
      name = "upperValue",
      required = true
  )
  @XmlSchemaType(name = "unsignedLong")
  protected BigInteger upperValue;

  /**
   * Gets the value of the lowerValue property.
   *
   * @return possible object is {@link BigInteger }
   */
  public BigInteger getLowerValue()
  {
    return lowerValue;
  }

  /**
   * Sets the value of the lowerValue property.
   *
   * @param value allowed object is {@link BigInteger }
   */
  public void setLowerValue(BigInteger value)
  {
    this.lowerValue = value;
  }

  /**
   * Gets the value of the upperValue property.
   *
   * @return possible object is {@link BigInteger }
   */
  public BigInteger getUpperValue()
  {
    return upperValue;
  }

  /**
   * Sets the value of the upperValue property.
   *
   * @param value allowed object is {@link BigInteger }
   */
  public void setUpperValue(BigInteger value)
  {
    this.upperValue = value;
  }

}
