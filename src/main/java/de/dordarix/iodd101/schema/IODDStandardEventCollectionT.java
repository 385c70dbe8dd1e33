/*
 * Binds a collection of Event elements, extending CollectionT, with a lazily created list.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardEventCollectionT", propOrder = {
    "event"
})
public class IODDStandardEventCollectionT
    extends CollectionT
{

    @XmlElement(name = "Event", required = true)
    protected List<EventT> event;

    // Returns the field itself and never null; with no setter, adding to this list is the only way
    // to fill the collection.
    public List<EventT> getEvent() {
        if (event == null) {
            event = new ArrayList<EventT>();
        }
        return this.event;
    }

}
