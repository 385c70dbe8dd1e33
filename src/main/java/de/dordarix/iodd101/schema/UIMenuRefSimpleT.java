package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java type for UIMenuRefSimpleT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UIMenuRefSimpleT">
 *   &lt;attribute name="menuId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIMenuRefSimpleT")
@XmlSeeAlso(UIMenuRefT.class)
public class UIMenuRefSimpleT
{

  /**
   * Also the base of UIMenuRefT, registered through XmlSeeAlso so elements of the subclass type
   * unmarshal correctly. menuId is collapsed on read, and a value from the setter is written
   * unchanged. Null is omitted on marshal despite the required flag.
   */
  @XmlAttribute(
      name = "menuId",
      required = true
  )
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  protected String menuId;

  /**
   * Gets the value of the menuId property.
   *
   * @return possible object is {@link String }
   */
  public String getMenuId()
  {
    return menuId;
  }

  /**
   * Sets the value of the menuId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setMenuId(String value)
  {
    this.menuId = value;
  }

}
