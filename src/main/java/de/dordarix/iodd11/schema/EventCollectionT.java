package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for EventCollectionT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EventCollectionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="StdEventRef" type="{http://www.io-link.com/IODD/2010/10}StdEventRefT" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="Event" type="{http://www.io-link.com/IODD/2010/10}EventDescT" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EventCollectionT", propOrder = {
    "stdEventRef",
    "event"
})
public class EventCollectionT
    extends CollectionT {

    // Both lists are optional. Every StdEventRef is written before any Event, as propOrder fixes.
    @XmlElement(name = "StdEventRef")
    protected List<StdEventRefT> stdEventRef;
    @XmlElement(name = "Event")
    protected List<EventDescT> event;

    /**
     * Gets the value of the stdEventRef property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the stdEventRef property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getStdEventRef().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link StdEventRefT }
     *
     */
    public List<StdEventRefT> getStdEventRef() {
        // Returns a new empty list rather than null when no StdEventRef was read, and stores that
        // list for later calls.
        if (this.stdEventRef == null) {
            this.stdEventRef = new ArrayList<>();
        }
        return this.stdEventRef;
    }

    /**
     * Gets the value of the event property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the event property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getEvent().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link EventDescT }
     *
     */
    public List<EventDescT> getEvent() {
        // Same lazy creation, and additions to the returned list are marshalled.
        if (this.event == null) {
            this.event = new ArrayList<>();
        }
        return this.event;
    }

}
