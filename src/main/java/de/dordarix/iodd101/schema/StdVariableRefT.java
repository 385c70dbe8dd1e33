package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java type for StdVariableRefT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="StdVariableRefT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}StdDataItemRefT">
 *       &lt;sequence>
 *         &lt;element name="StdRecordItemRef" maxOccurs="unbounded" minOccurs="0">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;extension base="{http://www.io-link.com/IODD/2010/10}StdRecordItemRefT">
 *               &lt;/extension>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *       &lt;attribute name="id" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *       &lt;attribute name="defaultValue" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *       &lt;attribute name="fixedLengthRestriction" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "StdVariableRefT",
    propOrder = {"stdRecordItemRef"}
)
public class StdVariableRefT
    extends StdDataItemRefT
{

  // Holds zero or more record item overrides in document order. It stays null until first read
  // through the getter, which then hands out the shared list.
  @XmlElement(name = "StdRecordItemRef")
  protected List<StdRecordItemRef> stdRecordItemRef;
  // id is required and is whitespace-collapsed on read. defaultValue below keeps its raw text
  // because anySimpleType has no fixed form.
  @XmlAttribute(
      name = "id",
      required = true
  )
  @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
  protected String id;
  @XmlAttribute(name = "defaultValue")
  @XmlSchemaType(name = "anySimpleType")
  protected String defaultValue;
  // Boxed Short, so null can mean the attribute is absent; then it is omitted on marshal, whereas
  // a primitive would always write 0. The 0 to 255 range is not checked.
  @XmlAttribute(name = "fixedLengthRestriction")
  @XmlSchemaType(name = "unsignedByte")
  protected Short fixedLengthRestriction;

  /**
   * Gets the value of the stdRecordItemRef property.
   * <p/>
   * <p/>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the stdRecordItemRef property.
   * <p/>
   * <p/>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getStdRecordItemRef().add(newItem);
   * </pre>
   * <p/>
   * <p/>
   * Objects of the following type(s) are allowed in the list {@link StdRecordItemRef }
   */
  public List<StdRecordItemRef> getStdRecordItemRef()
  {
    // Lazy creation means this getter never returns null. An element without StdRecordItemRef
    // children yields an empty list, and an empty list writes no children.
    if (this.stdRecordItemRef == null)
    {
      this.stdRecordItemRef = new ArrayList<StdRecordItemRef>();
    }
    return this.stdRecordItemRef;
  }

  /**
   * Gets the value of the id property.
   *
   * @return possible object is {@link String }
   */
  public String getId()
  {
    return id;
  }

  /**
   * Sets the value of the id property.
   *
   * @param value allowed object is {@link String }
   */
  public void setId(String value)
  {
    // No null check. A null id is simply left out on marshal even though the attribute is
    // required.
    this.id = value;
  }

  /**
   * Gets the value of the defaultValue property.
   *
   * @return possible object is {@link String }
   */
  public String getDefaultValue()
  {
    return defaultValue;
  }

  /**
   * Sets the value of the defaultValue property.
   *
   * @param value allowed object is {@link String }
   */
  public void setDefaultValue(String value)
  {
    this.defaultValue = value;
  }

  /**
   * Gets the value of the fixedLengthRestriction property.
   *
   * @return possible object is {@link Short }
   */
  public Short getFixedLengthRestriction()
  {
    return fixedLengthRestriction;
  }

  /**
   * Sets the value of the fixedLengthRestriction property.
   *
   * @param value allowed object is {@link Short }
   */
  public void setFixedLengthRestriction(Short value)
  {
    this.fixedLengthRestriction = value;
  }

  /**
   * <p>Java type for anonymous complex type.</p>
   * <p/>
   * <p>The following schema fragment specifies the expected content contained within this class.</p>
   * <p/>
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}StdRecordItemRefT">
   *     &lt;/extension>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class StdRecordItemRef
      extends StdRecordItemRefT
  {


  }

}
