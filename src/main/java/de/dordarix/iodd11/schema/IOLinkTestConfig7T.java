package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkTestConfig7T complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IOLinkTestConfig7T">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="EventTrigger" type="{http://www.io-link.com/IODD/2010/10}IOLinkTestEventT" maxOccurs="unbounded"/>
 *       </sequence>
 *       <attribute name="index" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedShort" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTestConfig7T", propOrder = {
    "eventTrigger"
})
public class IOLinkTestConfig7T {

    // At least one EventTrigger is expected, and entries keep document order.
    @XmlElement(name = "EventTrigger", required = true)
    protected List<IOLinkTestEventT> eventTrigger;
    // xs:unsignedShort spans 0 to 65535, past Java's short limit of 32767, so it is held in an
    // int. Values outside that range are not rejected by the setter. An absent index reads as 0.
    @XmlAttribute(name = "index", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int index;

    /**
     * Gets the value of the eventTrigger property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the eventTrigger property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEventTrigger().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IOLinkTestEventT }
     * 
     * 
     */
    public List<IOLinkTestEventT> getEventTrigger() {
        // The list is created on first access and returned live; there is no setter.
        if (eventTrigger == null) {
            eventTrigger = new ArrayList<IOLinkTestEventT>();
        }
        return this.eventTrigger;
    }

    /**
     * Ruft den Wert der index-Eigenschaft ab.
     * 
     */
    public int getIndex() {
        return index;
    }

    /**
     * Legt den Wert der index-Eigenschaft fest.
     * 
     */
    public void setIndex(int value) {
        this.index = value;
    }

}
