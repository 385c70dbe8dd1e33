package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for StdRecordItemRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="StdRecordItemRefT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}StdDataItemRefT">
 *       &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdRecordItemRefT")
@XmlSeeAlso(
    {StdVariableRefT.StdRecordItemRef.class}
)
public class StdRecordItemRefT
    extends StdDataItemRefT
{

  // xs:unsignedByte spans 0 to 255, which does not fit Java's signed byte, so short is used. The
  // setter accepts any short, such as -1 or 300, and writes it as given. A missing attribute reads
  // as 0 unless the document is validated.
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
