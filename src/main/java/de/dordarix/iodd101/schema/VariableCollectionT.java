package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for VariableCollectionT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="VariableCollectionT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *       &lt;sequence>
 *         &lt;element name="StdVariableRef" type="{http://www.io-link.com/IODD/2010/10}StdVariableRefT" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="StdDirectParameterRef" type="{http://www.io-link.com/IODD/2010/10}AbstractVariableT" minOccurs="0"/>
 *         &lt;element name="Variable" type="{http://www.io-link.com/IODD/2010/10}VariableT" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "VariableCollectionT",
    propOrder = {"stdVariableRef", "stdDirectParameterRef", "variable"}
)
public class VariableCollectionT
    extends CollectionT
{

  // Written in propOrder sequence: all StdVariableRef elements, then at most one
  // StdDirectParameterRef, then all Variable elements, as the schema requires. Entries in each
  // list keep their document order.
  @XmlElement(name = "StdVariableRef")
  protected List<StdVariableRefT> stdVariableRef;
  // A single optional element. Null means it is absent, and then nothing is written.
  @XmlElement(name = "StdDirectParameterRef")
  protected AbstractVariableT stdDirectParameterRef;
  @XmlElement(name = "Variable")
  protected List<VariableT> variable;

  /**
   * Gets the value of the stdVariableRef property.
   * <p/>
   * <p/>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the stdVariableRef property.
   * <p/>
   * <p/>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getStdVariableRef().add(newItem);
   * </pre>
   * <p/>
   * <p/>
   * Objects of the following type(s) are allowed in the list {@link StdVariableRefT }
   */
  public List<StdVariableRefT> getStdVariableRef()
  {
    // Lazy creation means neither list getter returns null. A collection without such children
    // yields an empty list.
    if (this.stdVariableRef == null)
    {
      this.stdVariableRef = new ArrayList<StdVariableRefT>();
    }
    return this.stdVariableRef;
  }

  /**
   * Gets the value of the stdDirectParameterRef property.
   *
   * @return possible object is {@link AbstractVariableT }
   */
  public AbstractVariableT getStdDirectParameterRef()
  {
    return stdDirectParameterRef;
  }

  /**
   * Sets the value of the stdDirectParameterRef property.
   *
   * @param value allowed object is {@link AbstractVariableT }
   */
  public void setStdDirectParameterRef(AbstractVariableT value)
  {
    this.stdDirectParameterRef = value;
  }

  /**
   * Gets the value of the variable property.
   * <p/>
   * <p/>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the variable property.
   * <p/>
   * <p/>
   * For example, to add a new item, do as follows:
   * <pre>
   *    getVariable().add(newItem);
   * </pre>
   * <p/>
   * <p/>
   * Objects of the following type(s) are allowed in the list {@link VariableT }
   */
  public List<VariableT> getVariable()
  {
    // Same lazy pattern. An empty list marshals to no Variable elements, which the schema permits
    // since minOccurs is 0.
    if (this.variable == null)
    {
      this.variable = new ArrayList<VariableT>();
    }
    return this.variable;
  }

}
