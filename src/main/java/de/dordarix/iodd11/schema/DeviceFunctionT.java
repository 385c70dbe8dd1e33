package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceFunctionT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DeviceFunctionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Features" type="{http://www.io-link.com/IODD/2010/10}FeaturesT"/&gt;
 *         &lt;element name="DatatypeCollection" type="{http://www.io-link.com/IODD/2010/10}DatatypeCollectionT" minOccurs="0"/&gt;
 *         &lt;element name="VariableCollection" type="{http://www.io-link.com/IODD/2010/10}VariableCollectionT"/&gt;
 *         &lt;element name="ProcessDataCollection" type="{http://www.io-link.com/IODD/2010/10}ProcessDataCollectionT"/&gt;
 *         &lt;element name="ErrorTypeCollection" type="{http://www.io-link.com/IODD/2010/10}ErrorTypeCollectionT" minOccurs="0"/&gt;
 *         &lt;element name="EventCollection" type="{http://www.io-link.com/IODD/2010/10}EventCollectionT" minOccurs="0"/&gt;
 *         &lt;element name="UserInterface" type="{http://www.io-link.com/IODD/2010/10}UserInterfaceT"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceFunctionT", propOrder = {
    "features",
    "datatypeCollection",
    "variableCollection",
    "processDataCollection",
    "errorTypeCollection",
    "eventCollection",
    "userInterface"
})
public class DeviceFunctionT {

    // propOrder fixes the marshalled order: Features, DatatypeCollection, VariableCollection,
    // ProcessDataCollection, ErrorTypeCollection, EventCollection, UserInterface. Any other order
    // yields output the schema sequence rejects. Required elements missing from the input stay
    // null instead of failing the read.
    @XmlElement(name = "Features", required = true)
    protected FeaturesT features;
    // Optional. Null here means no DatatypeCollection element, and a null value writes none.
    @XmlElement(name = "DatatypeCollection")
    protected DatatypeCollectionT datatypeCollection;
    @XmlElement(name = "VariableCollection", required = true)
    protected VariableCollectionT variableCollection;
    @XmlElement(name = "ProcessDataCollection", required = true)
    protected ProcessDataCollectionT processDataCollection;
    // ErrorTypeCollection and EventCollection are both optional and may be null, so callers check
    // them before reaching their lists.
    @XmlElement(name = "ErrorTypeCollection")
    protected ErrorTypeCollectionT errorTypeCollection;
    @XmlElement(name = "EventCollection")
    protected EventCollectionT eventCollection;
    // Required by the schema but, like the other required collections, null if absent from the
    // input.
    @XmlElement(name = "UserInterface", required = true)
    protected UserInterfaceT userInterface;

    /**
     * Gets the value of the features property.
     *
     * @return possible object is {@link FeaturesT }
     *
     */
    public FeaturesT getFeatures() {
        return this.features;
    }

    /**
     * Sets the value of the features property.
     *
     * @param value allowed object is {@link FeaturesT }
     *
     */
    public void setFeatures(final FeaturesT value) {
        this.features = value;
    }

    /**
     * Gets the value of the datatypeCollection property.
     *
     * @return possible object is {@link DatatypeCollectionT }
     *
     */
    public DatatypeCollectionT getDatatypeCollection() {
        return this.datatypeCollection;
    }

    /**
     * Sets the value of the datatypeCollection property.
     *
     * @param value allowed object is {@link DatatypeCollectionT }
     *
     */
    public void setDatatypeCollection(final DatatypeCollectionT value) {
        this.datatypeCollection = value;
    }

    /**
     * Gets the value of the variableCollection property.
     *
     * @return possible object is {@link VariableCollectionT }
     *
     */
    public VariableCollectionT getVariableCollection() {
        return this.variableCollection;
    }

    /**
     * Sets the value of the variableCollection property.
     *
     * @param value allowed object is {@link VariableCollectionT }
     *
     */
    public void setVariableCollection(final VariableCollectionT value) {
        this.variableCollection = value;
    }

    /**
     * Gets the value of the processDataCollection property.
     *
     * @return possible object is {@link ProcessDataCollectionT }
     *
     */
    public ProcessDataCollectionT getProcessDataCollection() {
        return this.processDataCollection;
    }

    /**
     * Sets the value of the processDataCollection property.
     *
     * @param value allowed object is {@link ProcessDataCollectionT }
     *
     */
    public void setProcessDataCollection(final ProcessDataCollectionT value) {
        this.processDataCollection = value;
    }

    /**
     * Gets the value of the errorTypeCollection property.
     *
     * @return possible object is {@link ErrorTypeCollectionT }
     *
     */
    public ErrorTypeCollectionT getErrorTypeCollection() {
        return this.errorTypeCollection;
    }

    /**
     * Sets the value of the errorTypeCollection property.
     *
     * @param value allowed object is {@link ErrorTypeCollectionT }
     *
     */
    public void setErrorTypeCollection(final ErrorTypeCollectionT value) {
        this.errorTypeCollection = value;
    }

    /**
     * Gets the value of the eventCollection property.
     *
     * @return possible object is {@link EventCollectionT }
     *
     */
    public EventCollectionT getEventCollection() {
        return this.eventCollection;
    }

    /**
     * Sets the value of the eventCollection property.
     *
     * @param value allowed object is {@link EventCollectionT }
     *
     */
    public void setEventCollection(final EventCollectionT value) {
        this.eventCollection = value;
    }

    /**
     * Gets the value of the userInterface property.
     *
     * @return possible object is {@link UserInterfaceT }
     *
     */
    public UserInterfaceT getUserInterface() {
        return this.userInterface;
    }

    /**
     * Sets the value of the userInterface property.
     *
     * @param value allowed object is {@link UserInterfaceT }
     *
     */
    public void setUserInterface(final UserInterfaceT value) {
        this.userInterface = value;
    }

}
