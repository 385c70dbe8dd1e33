package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for UIRecordItemRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UIRecordItemRefT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}UIDataItemRefT">
 *       &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIRecordItemRefT")
public class UIRecordItemRefT
    extends UIDataItemRefT
{

  /**
   * unsignedByte 0 to 255 is stored in short because Java byte is signed. The setter checks no
   * range, and a missing attribute reads as 0 unless the document is validated.
   */
  @XmlAttribute(
      name = "subindex",
      required = true
  )
  protected short subindex;

  /**
   * Gets the value of the subindex property.
   */
  public short getSubindex()
  {
    return subindex;
  }

  /**
   * Sets the value of the subindex property.
   */
  public void setSubindex(short value)
  {
    this.subindex = value;
  }

}
