package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for SupportedAccessLocksT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="SupportedAccessLocksT">
 *   &lt;attribute name="parameter" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *   &lt;attribute name="dataStorage" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *   &lt;attribute name="localParameterization" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *   &lt;attribute name="localUserInterface" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupportedAccessLocksT")
public class SupportedAccessLocksT
{

  /**
   * All four flags are primitive booleans, so each is always written on marshal and none can
   * express "absent". A missing attribute reads as false unless the document is validated. On
   * read, xs:boolean also accepts 1 and 0 besides true and false.
   */
  @XmlAttribute(
      name = "parameter",
      required = true
  )
  protected boolean parameter;
  /**
   * Attribute order carries no meaning in XML, so reordering these fields changes only output
   * layout, not validity.
   */
  @XmlAttribute(
      name = "dataStorage",
      required = true
  )
  protected boolean dataStorage;
  @XmlAttribute(
      name = "localParameterization",
      required = true
  )
  protected boolean localParameterization;
  @XmlAttribute(
      name = "localUserInterface",
      required = true
  )
  protected boolean localUserInterface;

  /**
   * Gets the value of the parameter property.
   */
  public boolean isParameter()
  {
    return parameter;
  }

  /**
   * Sets the value of the parameter property.
   */
  public void setParameter(boolean value)
  {
    this.parameter = value;
  }

  /**
   * Gets the value of the dataStorage property.
   */
  public boolean isDataStorage()
  {
    return dataStorage;
  }

  /**
   * Sets the value of the dataStorage property.
   */
  public void setDataStorage(boolean value)
  {
    this.dataStorage = value;
  }

  /**
   * Gets the value of the localParameterization property.
   */
  public boolean isLocalParameterization()
  {
    return localParameterization;
  }

  /**
   * Sets the value of the localParameterization property.
   */
  public void setLocalParameterization(boolean value)
  {
    this.localParameterization = value;
  }

  /**
   * Gets the value of the localUserInterface property.
   */
  public boolean isLocalUserInterface()
  {
    return localUserInterface;
  }

  /**
   * Sets the value of the localUserInterface property.
   */
  public void setLocalUserInterface(boolean value)
  {
    this.localUserInterface = value;
  }

}
