package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for VariableT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="VariableT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}AbstractVariableT">
 *       &lt;attribute name="index" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedShort" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableT")
@XmlSeeAlso(IODDStandardVariableT.class)
public class VariableT
    extends AbstractVariableT
{

  /**
   * unsignedShort spans 0 to 65535, beyond Java short's maximum of 32767, so int is used. The
   * setter accepts any int, such as 70000 or -1, and writes it as given.
   */
  @XmlAttribute(
      name = "index",
      required = true
  )
  @XmlSchemaType(name = "unsignedShort")
  protected int index;

  /**
   * Gets the value of the index property.
   */
  public int getIndex()
  {
    return index;
  }

  /**
   * Sets the value of the index property.
   */
  public void setIndex(int value)
  {
    this.index = value;
  }

}
