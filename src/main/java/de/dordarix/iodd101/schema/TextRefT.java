package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java type for TextRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="TextRefT">
 *   &lt;attribute name="textId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextRefT")
public class TextRefT
{

  /**
   * Read through the collapsing adapter, so " x  y " becomes "x y". Values passed to the setter
   * skip that step and are written exactly as given.
   */
  @XmlAttribute(
      name = "textId",
      required = true
  )
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  protected String textId;

  /**
   * Gets the value of the textId property.
   *
   * @return possible object is {@link String }
   */
  public String getTextId()
  {
    return textId;
  }

  /**
   * Sets the value of the textId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setTextId(String value)
  {
    this.textId = value;
  }

}
