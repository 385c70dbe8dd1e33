package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for StdValueRangeRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="StdValueRangeRefT">
 *   &lt;attribute name="lowerValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *   &lt;attribute name="upperValue" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdValueRangeRefT")
public class StdValueRangeRefT
{

  /**
   * Both bounds stay raw strings because anySimpleType has no fixed lexical form. Nothing here
   * parses them or checks that lower does not exceed upper, so callers must read them against the
   * referenced data type.
   */
  @XmlAttribute(
      name = "lowerValue",
      required = true
  )
  @XmlSchemaType(name = "anySimpleType")
  protected String lowerValue;
  /**
   * No adapter is applied, so whitespace around the value is kept as the parser delivers it.
   */
  @XmlAttribute(
      name = "upperValue",
      required = true
  )
  @XmlSchemaType(name = "anySimpleType")
  protected String upperValue;

  /**
   * Gets the value of the lowerValue property.
   *
   * @return possible object is {@link String }
   */
  public String getLowerValue()
  {
    return lowerValue;
  }

  /**
   * Sets the value of the lowerValue property.
   *
   * @param value allowed object is {@link String }
   */
  public void setLowerValue(String value)
  {
    this.lowerValue = value;
  }

  /**
   * Gets the value of the upperValue property.
   *
   * @return possible object is {@link String }
   */
  public String getUpperValue()
  {
    return upperValue;
  }

  /**
   * Sets the value of the upperValue property.
   *
   * @param value allowed object is {@link String }
   */
  public void setUpperValue(String value)
  {
    this.upperValue = value;
  }

}
