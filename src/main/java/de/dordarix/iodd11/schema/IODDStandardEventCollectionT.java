package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IODDStandardEventCollectionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IODDStandardEventCollectionT">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *       <sequence>
 *         <element name="Event" type="{http://www.io-link.com/IODD/2010/10}EventDescT" maxOccurs="unbounded"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardEventCollectionT", propOrder = {
    "event"
})
public class IODDStandardEventCollectionT
    extends CollectionT
{

    // At least one Event is expected (the default minOccurs is 1, with unbounded maxOccurs), and
    // entries keep their document order.
    @XmlElement(name = "Event", required = true)
    protected List<EventDescT> event;

    /**
     * Gets the value of the event property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the event property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEvent().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EventDescT }
     * 
     * 
     */
    public List<EventDescT> getEvent() {
        // The list is created on first access. Callers add entries to this live list, since there
        // is no setter.
        if (event == null) {
            event = new ArrayList<EventDescT>();
        }
        return this.event;
    }

}
