package de.dordarix.iodd101.schema;

import java.math.BigInteger;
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
 * <p>Java type for UnitCollectionT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UnitCollectionT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *       &lt;sequence>
 *         &lt;element name="Unit" maxOccurs="unbounded">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="code" use="required" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
 *                 &lt;attribute name="abbr" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *                 &lt;attribute name="textId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "UnitCollectionT",
    propOrder = {"unit"}
)
public class UnitCollectionT
    extends CollectionT
{

  // Required with unbounded maxOccurs and default minOccurs of 1, so a valid collection has at
  // least one Unit. An empty list writes no Unit elements and would fail schema validation.
  @XmlElement(
      name = "Unit",
      required = true
  )
  protected List<Unit> unit;

  /**
   * Gets the value of the unit property.
   * <p/>
   * <p/>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the unit property.
   * <p/>
   * <p/>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getUnit().add(newItem);
   * </pre>
   * <p/>
   * <p/>
   * Objects of the following type(s) are allowed in the list {@link Unit }
   */
  public List<Unit> getUnit()
  {
    // Created on first access, so the getter never returns null, even for a collection read
    // without Unit children.
    if (this.unit == null)
    {
      this.unit = new ArrayList<Unit>();
    }
    return this.unit;
  }

  /**
   * <p>Java type for anonymous complex type.</p>
   * <p/>
   * <p>The following schema fragment specifies the expected content contained within this class.</p>
   * <p/>
   * <pre>
   * &lt;complexType>
   *   &lt;complexContent>
   *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
   *       &lt;attribute name="code" use="required" type="{http://www.w3.org/2001/XMLSchema}positiveInteger" />
   *       &lt;attribute name="abbr" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
   *       &lt;attribute name="textId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" />
   *     &lt;/restriction>
   *   &lt;/complexContent>
   * &lt;/complexType>
   * </pre>
   */
  @XmlAccessorType(XmlAccessType.FIELD)
  @XmlType(name = "")
  public static class Unit
  {

    /**
     * Unit has no XML type name of its own and exists only as the content of the Unit element.
     * positiveInteger means 1 or more and can exceed long, hence BigInteger. The setter does not
     * reject 0 or negatives.
     */
    @XmlAttribute(
        name = "code",
        required = true
    )
    @XmlSchemaType(name = "positiveInteger")
    protected BigInteger code;
    /**
     * abbr and textId are collapsed on read, so "  m  s " becomes "m s". Values from the setters
     * are written unchanged.
     */
    @XmlAttribute(
        name = "abbr",
        required = true
    )
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlSchemaType(name = "token")
    protected String abbr;
    /**
     * All three attributes are required, but null values from the setters are simply omitted on
     * marshal.
     */
    @XmlAttribute(
        name = "textId",
        required = true
    )
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String textId;

    /**
     * Gets the value of the code property.
     *
     * @return possible object is {@link BigInteger }
     */
    public BigInteger getCode()
    {
      return code;
    }

    /**
     * Sets the value of the code property.
     *
     * @param value allowed object is {@link BigInteger }
     */
    public void setCode(BigInteger value)
    {
      this.code = value;
    }

    /**
     * Gets the value of the abbr property.
     *
     * @return possible object is {@link String }
     */
    public String getAbbr()
    {
      return abbr;
    }

    /**
     * Sets the value of the abbr property.
     *
     * @param value allowed object is {@link String }
     */
    public void setAbbr(String value)
    {
      this.abbr = value;
    }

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

}
