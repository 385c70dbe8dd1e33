package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for StringT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="StringT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}SimpleDatatypeT">
 *       &lt;attribute name="fixedLength" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *       &lt;attribute name="encoding" use="required" type="{http://www.io-link.com/IODD/2010/10}CharacterEncodingT" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringT")
public class StringT
    extends SimpleDatatypeT
{

  /**
   * unsignedByte 0 to 255 is held in short because Java byte is signed. Being primitive, it is
   * always written and reads as 0 when absent without validation. The setter does no range check.
   */
  @XmlAttribute(
      name = "fixedLength",
      required = true
  )
  @XmlSchemaType(name = "unsignedByte")
  protected short fixedLength;
  /**
   * Typed as the CharacterEncodingT enumeration, so only its constants can be stored. Null is
   * omitted on marshal even though the attribute is required.
   */
  @XmlAttribute(
      name = "encoding",
      required = true
  )
  protected CharacterEncodingT encoding;

  /**
   * Gets the value of the fixedLength property.
   */
  public short getFixedLength()
  {
    return fixedLength;
  }

  /**
   * Sets the value of the fixedLength property.
   */
  public void setFixedLength(short value)
  {
    this.fixedLength = value;
  }

  /**
   * Gets the value of the encoding property.
   *
   * @return possible object is {@link CharacterEncodingT }
   */
  public CharacterEncodingT getEncoding()
  {
    return encoding;
  }

  /**
   * Sets the value of the encoding property.
   *
   * @param value allowed object is {@link CharacterEncodingT }
   */
  public void setEncoding(CharacterEncodingT value)
  {
    this.encoding = value;
  }

}
