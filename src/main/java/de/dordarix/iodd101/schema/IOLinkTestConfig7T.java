/*
 * Binds a test configuration holding an index attribute and a list of EventTrigger entries, each
 * an IOLinkTestEventT with appear and disappear values.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTestConfig7T", propOrder = {
    "eventTrigger"
})
public class IOLinkTestConfig7T {

    @XmlElement(name = "EventTrigger", required = true)
    protected List<IOLinkTestEventT> eventTrigger;
    // unsignedShort spans 0 to 65535, above the short maximum of 32767, so int is used; a missing
    // index reads as 0.
    @XmlAttribute(name = "index", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int index;

    public List<IOLinkTestEventT> getEventTrigger() {
        if (eventTrigger == null) {
            eventTrigger = new ArrayList<IOLinkTestEventT>();
        }
        return this.eventTrigger;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

}
