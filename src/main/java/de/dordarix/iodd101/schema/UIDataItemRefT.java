package de.dordarix.iodd101.schema;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.NormalizedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java type for UIDataItemRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UIDataItemRefT">
 *   &lt;attribute name="variableId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *   &lt;attribute name="gradient" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *   &lt;attribute name="offset" type="{http://www.w3.org/2001/XMLSchema}decimal" />
 *   &lt;attribute name="unitCode" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *   &lt;attribute name="accessRightRestriction" type="{http://www.io-link.com/IODD/2010/10}AccessRightsT" />
 *   &lt;attribute name="displayFormat" type="{http://www.w3.org/2001/XMLSchema}string" />
 *   &lt;attribute name="buttonValue" type="{http://www.w3.org/2001/XMLSchema}normalizedString" />
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIDataItemRefT")
@XmlSeeAlso(
    {UIVariableRefT.class, UIRecordItemRefT.class}
)
public abstract class UIDataItemRefT
{

  // Abstract, so an element must resolve to UIVariableRefT or UIRecordItemRefT, which XmlSeeAlso
  // registers with the context. variableId is required and whitespace-collapsed on read.
  @XmlAttribute(
      name = "variableId",
      required = true
  )
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  protected String variableId;
  // BigDecimal keeps the decimal exactly as written, so 0.1 stays 0.1 rather than the nearest
  // binary double. Null means the attribute was absent.
  @XmlAttribute(name = "gradient")
  protected BigDecimal gradient;
  @XmlAttribute(name = "offset")
  protected BigDecimal offset;
  // positiveInteger requires 1 or more, but the setter accepts any BigInteger, including zero or
  // negatives, and writes it out.
  @XmlAttribute(name = "unitCode")
  @XmlSchemaType(name = "positiveInteger")
  protected BigInteger unitCode;
  // Null when the attribute is absent, and then nothing is written.
  @XmlAttribute(name = "accessRightRestriction")
  protected AccessRightsT accessRightRestriction;
  // No adapter is applied, so the text is kept exactly as the parser delivers it.
  @XmlAttribute(name = "displayFormat")
  protected String displayFormat;
  // The normalizing adapter turns tabs, carriage returns and line feeds into spaces on read.
  // Unlike the token attributes above, it keeps leading, trailing and repeated spaces.
  @XmlAttribute(name = "buttonValue")
  @XmlJavaTypeAdapter(NormalizedStringAdapter.class)
  @XmlSchemaType(name = "normalizedString")
  protected String buttonValue;

  /**
   * Gets the value of the variableId property.
   *
   * @return possible object is {@link String }
   */
  public String getVariableId()
  {
    return variableId;
  }

  /**
   * Sets the value of the variableId property.
   *
   * @param value allowed object is {@link String }
   */
  public void setVariableId(String value)
  {
    this.variableId = value;
  }

  /**
   * Gets the value of the gradient property.
   *
   * @return possible object is {@link BigDecimal }
   */
  public BigDecimal getGradient()
  {
    return gradient;
  }

  /**
   * Sets the value of the gradient property.
   *
   * @param value allowed object is {@link BigDecimal }
   */
  public void setGradient(BigDecimal value)
  {
    this.gradient = value;
  }

  /**
   * Gets the value of the offset property.
   *
   * @return possible object is {@link BigDecimal }
   */
  public BigDecimal getOffset()
  {
    return offset;
  }

  /**
   * Sets the value of the offset property.
   *
   * @param value allowed object is {@link BigDecimal }
   */
  public void setOffset(BigDecimal value)
  {
    this.offset = value;
  }

  /**
   * Gets the value of the unitCode property.
   *
   * @return possible object is {@link BigInteger }
   */
  public BigInteger getUnitCode()
  {
    return unitCode;
  }

  /**
   * Sets the value of the unitCode property.
   *
   * @param value allowed object is {@link BigInteger }
   */
  public void setUnitCode(BigInteger value)
  {
    this.unitCode = value;
  }

  /**
   * Gets the value of the accessRightRestriction property.
   *
   * @return possible object is {@link AccessRightsT }
   */
  public AccessRightsT getAccessRightRestriction()
  {
    return accessRightRestriction;
  }

  /**
   * Sets the value of the accessRightRestriction property.
   *
   * @param value allowed object is {@link AccessRightsT }
   */
  public void setAccessRightRestriction(AccessRightsT value)
  {
    this.accessRightRestriction = value;
  }

  /**
   * Gets the value of the displayFormat property.
   *
   * @return possible object is {@link String }
   */
  public String getDisplayFormat()
  {
    return displayFormat;
  }

  /**
   * Sets the value of the displayFormat property.
   *
   * @param value allowed object is {@link String }
   */
  public void setDisplayFormat(String value)
  {
    this.displayFormat = value;
  }

  /**
   * Gets the value of the buttonValue property.
   *
   * @return possible object is {@link String }
   */
  public String getButtonValue()
  {
    return buttonValue;
  }

  /**
   * Sets the value of the buttonValue property.
   *
   * @param value allowed object is {@link String }
   */
  public void setButtonValue(String value)
  {
    this.buttonValue = value;
  }

}
