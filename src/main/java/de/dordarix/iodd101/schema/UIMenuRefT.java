package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for UIMenuRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UIMenuRefT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}UIMenuRefSimpleT">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}Condition" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "UIMenuRefT",
    propOrder = {"condition"}
)
public class UIMenuRefT
    extends UIMenuRefSimpleT
{

  // Optional single Condition child; it is null when absent, and then no element is written. Being
  // the only child element, its position is fixed by propOrder; attributes such as menuId are not
  // ordered.
  @XmlElement(name = "Condition")
  protected ConditionT condition;

  /**
   * Gets the value of the condition property.
   *
   * @return possible object is {@link ConditionT }
   */
  public ConditionT getCondition()
  {
    return condition;
  }

  /**
   * Sets the value of the condition property.
   *
   * @param value allowed object is {@link ConditionT }
   */
  public void setCondition(ConditionT value)
  {
    this.condition = value;
  }

}
