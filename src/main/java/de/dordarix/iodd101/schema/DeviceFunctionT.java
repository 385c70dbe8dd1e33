package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour DeviceFunctionT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceFunctionT", propOrder = {"datatypeCollection", "variableCollection", "processDataCollection", "eventCollection", "userInterface"})
public class DeviceFunctionT {

    // The propOrder above fixes the child order when writing: DatatypeCollection,
    // VariableCollection, ProcessDataCollection, EventCollection, UserInterface.
    // DatatypeCollection and EventCollection are optional and remain null when absent, so callers
    // must check them before use.
    @XmlElement(name = "DatatypeCollection")
    protected DatatypeCollectionT datatypeCollection;
    // VariableCollection, ProcessDataCollection and UserInterface are marked required. They can
    // still be null after unmarshalling without schema validation, and a null value is simply not
    // written.
    @XmlElement(name = "VariableCollection", required = true)
    protected VariableCollectionT variableCollection;
    @XmlElement(name = "ProcessDataCollection", required = true)
    protected ProcessDataCollectionT processDataCollection;
    @XmlElement(name = "EventCollection")
    protected EventCollectionT eventCollection;
    @XmlElement(name = "UserInterface", required = true)
    protected UserInterfaceT userInterface;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; datatypeCollection.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeCollectionT }
     *     
     */
    public DatatypeCollectionT getDatatypeCollection() {
        return datatypeCollection;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; datatypeCollection.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeCollectionT }
     *     
     */
    public void setDatatypeCollection(DatatypeCollectionT value) {
        this.datatypeCollection = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; variableCollection.
     * 
     * @return
     *     possible object is
     *     {@link VariableCollectionT }
     *     
     */
    public VariableCollectionT getVariableCollection() {
        return variableCollection;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; variableCollection.
     * 
     * @param value
     *     allowed object is
     *     {@link VariableCollectionT }
     *     
     */
    public void setVariableCollection(VariableCollectionT value) {
        this.variableCollection = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; processDataCollection.
     * 
     * @return
     *     possible object is
     *     {@link ProcessDataCollectionT }
     *     
     */
    public ProcessDataCollectionT getProcessDataCollection() {
        return processDataCollection;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; processDataCollection.
     * 
     * @param value
     *     allowed object is
     *     {@link ProcessDataCollectionT }
     *     
     */
    public void setProcessDataCollection(ProcessDataCollectionT value) {
        this.processDataCollection = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; eventCollection.
     * 
     * @return
     *     possible object is
     *     {@link EventCollectionT }
     *     
     */
    public EventCollectionT getEventCollection() {
        return eventCollection;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; eventCollection.
     * 
     * @param value
     *     allowed object is
     *     {@link EventCollectionT }
     *     
     */
    public void setEventCollection(EventCollectionT value) {
        this.eventCollection = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; userInterface.
     * 
     * @return
     *     possible object is
     *     {@link UserInterfaceT }
     *     
     */
    public UserInterfaceT getUserInterface() {
        return userInterface;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; userInterface.
     * 
     * @param value
     *     allowed object is
     *     {@link UserInterfaceT }
     *     
     */
    public void setUserInterface(UserInterfaceT value) {
        this.userInterface = value;
    }

}
