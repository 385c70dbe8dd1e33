package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UserInterfaceT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UserInterfaceT", propOrder = {
    "processDataRefCollection",
    "menuCollection",
    "observerRoleMenuSet",
    "maintenanceRoleMenuSet",
    "specialistRoleMenuSet"
})
public class UserInterfaceT {

    // The only optional member, and null means the element is absent. propOrder fixes the written
    // order: this element, then MenuCollection, then the Observer, Maintenance and Specialist role
    // menu sets.
    @XmlElement(name = "ProcessDataRefCollection")
    protected ProcessDataRefCollectionT processDataRefCollection;
    // Required in the schema, but this getter and the three role menu set getters return null
    // until a value is set or unmarshalled.
    @XmlElement(name = "MenuCollection", required = true)
    protected MenuCollectionT menuCollection;
    // The three role menu sets share MenuSetT and differ only by element name. Calling the wrong
    // setter silently assigns a menu set to another role.
    @XmlElement(name = "ObserverRoleMenuSet", required = true)
    protected MenuSetT observerRoleMenuSet;
    @XmlElement(name = "MaintenanceRoleMenuSet", required = true)
    protected MenuSetT maintenanceRoleMenuSet;
    @XmlElement(name = "SpecialistRoleMenuSet", required = true)
    protected MenuSetT specialistRoleMenuSet;

    /**
     * Gets the value of the processDataRefCollection property.
     * 
     * @return
     *     possible object is
     *     {@link ProcessDataRefCollectionT }
     *     
     */
    public ProcessDataRefCollectionT getProcessDataRefCollection() {
        return processDataRefCollection;
    }

    /**
     * Sets the value of the processDataRefCollection property.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataRefCollectionT }
     *     
     */
    public void setProcessDataRefCollection(ProcessDataRefCollectionT value) {
        this.processDataRefCollection = value;
    }

    /**
     * Gets the value of the menuCollection property.
     * 
     * @return
     *     possible object is
     *     {@link MenuCollectionT }
     *     
     */
    public MenuCollectionT getMenuCollection() {
        return menuCollection;
    }

    /**
     * Sets the value of the menuCollection property.
     * 
     * @param value
     *     allowed object is
     *     {@link MenuCollectionT }
     *     
     */
    public void setMenuCollection(MenuCollectionT value) {
        this.menuCollection = value;
    }

    /**
     * Gets the value of the observerRoleMenuSet property.
     * 
     * @return
     *     possible object is
     *     {@link MenuSetT }
     *     
     */
    public MenuSetT getObserverRoleMenuSet() {
        return observerRoleMenuSet;
    }

    /**
     * Sets the value of the observerRoleMenuSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link MenuSetT }
     *     
     */
    public void setObserverRoleMenuSet(MenuSetT value) {
        this.observerRoleMenuSet = value;
    }

    /**
     * Gets the value of the maintenanceRoleMenuSet property.
     * 
     * @return
     *     possible object is
     *     {@link MenuSetT }
     *     
     */
    public MenuSetT getMaintenanceRoleMenuSet() {
        return maintenanceRoleMenuSet;
    }

    /**
     * Sets the value of the maintenanceRoleMenuSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link MenuSetT }
     *     
     */
    public void setMaintenanceRoleMenuSet(MenuSetT value) {
        this.maintenanceRoleMenuSet = value;
    }

    /**
     * Gets the value of the specialistRoleMenuSet property.
     * 
     * @return
     *     possible object is
     *     {@link MenuSetT }
     *     
     */
    public MenuSetT getSpecialistRoleMenuSet() {
        return specialistRoleMenuSet;
    }

    /**
     * Sets the value of the specialistRoleMenuSet property.
     * 
     * @param value
     *     allowed object is
     *     {@link MenuSetT }
     *     
     */
    public void setSpecialistRoleMenuSet(MenuSetT value) {
        this.specialistRoleMenuSet = value;
    }

}
