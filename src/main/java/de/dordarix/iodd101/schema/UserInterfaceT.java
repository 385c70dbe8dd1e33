package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java type for UserInterfaceT complex type.</p>
 * <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.</p>
 * <p/>
 * <pre>
 * &lt;complexType name="UserInterfaceT">
 *   &lt;sequence>
 *     &lt;element name="MenuCollection" type="{http://www.io-link.com/IODD/2010/10}MenuCollectionT"/>
 *     &lt;element name="ObserverRoleMenuSet" type="{http://www.io-link.com/IODD/2010/10}MenuSetT"/>
 *     &lt;element name="MaintenanceRoleMenuSet" type="{http://www.io-link.com/IODD/2010/10}MenuSetT"/>
 *     &lt;element name="SpecialistRoleMenuSet" type="{http://www.io-link.com/IODD/2010/10}MenuSetT"/>
 *   &lt;/sequence>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(
    name = "UserInterfaceT",
    propOrder = {"menuCollection", "observerRoleMenuSet", "maintenanceRoleMenuSet", "specialistRoleMenuSet"}
)
public class UserInterfaceT
{

  // propOrder fixes the written sequence to MenuCollection, then the observer, maintenance and
  // specialist menu sets, matching the schema sequence. Reordering the fields does not change it;
  // editing propOrder does.
  @XmlElement(
      name = "MenuCollection",
      required = true
  )
  protected MenuCollectionT menuCollection;
  // All four elements are required. A null field is left out on marshal, producing a document the
  // schema rejects, and a missing element reads as null when not validated.
  @XmlElement(
      name = "ObserverRoleMenuSet",
      required = true
  )
  protected MenuSetT observerRoleMenuSet;
  // Three fields share MenuSetT, so only the element name tells the roles apart. Swapping
  // annotations swaps roles without any error.
  @XmlElement(
      name = "MaintenanceRoleMenuSet",
      required = true
  )
  protected MenuSetT maintenanceRoleMenuSet;
  // Element names are matched case-sensitively and must keep the schema's capitalisation.
  @XmlElement(
      name = "SpecialistRoleMenuSet",
      required = true
  )
  protected MenuSetT specialistRoleMenuSet;

  /**
   * Gets the value of the menuCollection property.
   *
   * @return possible object is {@link MenuCollectionT }
   */
  public MenuCollectionT getMenuCollection()
  {
    return menuCollection;
  }

  /**
   * Sets the value of the menuCollection property.
   *
   * @param value allowed object is {@link MenuCollectionT }
   */
  public void setMenuCollection(MenuCollectionT value)
  {
    this.menuCollection = value;
  }

  /**
   * Gets the value of the observerRoleMenuSet property.
   *
   * @return possible object is {@link MenuSetT }
   */
  public MenuSetT getObserverRoleMenuSet()
  {
    return observerRoleMenuSet;
  }

  /**
   * Sets the value of the observerRoleMenuSet property.
   *
   * @param value allowed object is {@link MenuSetT }
   */
  public void setObserverRoleMenuSet(MenuSetT value)
  {
    this.observerRoleMenuSet = value;
  }

  /**
   * Gets the value of the maintenanceRoleMenuSet property.
   *
   * @return possible object is {@link MenuSetT }
   */
  public MenuSetT getMaintenanceRoleMenuSet()
  {
    return maintenanceRoleMenuSet;
  }

  /**
   * Sets the value of the maintenanceRoleMenuSet property.
   *
   * @param value allowed object is {@link MenuSetT }
   */
  public void setMaintenanceRoleMenuSet(MenuSetT value)
  {
    this.maintenanceRoleMenuSet = value;
  }

  /**
   * Gets the value of the specialistRoleMenuSet property.
   *
   * @return possible object is {@link MenuSetT }
   */
  public MenuSetT getSpecialistRoleMenuSet()
  {
    return specialistRoleMenuSet;
  }

  /**
   * Sets the value of the specialistRoleMenuSet property.
   *
   * @param value allowed object is {@link MenuSetT }
   */
  public void setSpecialistRoleMenuSet(MenuSetT value)
  {
    this.specialistRoleMenuSet = value;
  }

}
