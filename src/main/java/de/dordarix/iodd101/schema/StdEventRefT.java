package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java type for StdEventRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="StdEventRefT">
 *   &lt;attribute name="eventCode" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdEventRefT")
public class StdEventRefT
{

  /**
   * Fields are bound directly, so the accessors below are never called while unmarshalling. The
   * adapter trims and collapses whitespace on read, so "  a   b " is stored as "a b". A value
   * passed to the setter is written out unchanged.
   */
  @XmlAttribute(
      name = "eventCode",
      required = true
  )
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  protected String eventCode;

  /**
   * Gets the value of the eventCode property.
   *
   * @return possible object is {@link String }
   */
  public String getEventCode()
  {
    return eventCode;
  }

  /**
   * Sets the value of the eventCode property.
   *
   * @param value allowed object is {@link String }
   */
  public void setEventCode(String value)
  {
    this.eventCode = value;
  }

}
