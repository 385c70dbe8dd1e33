/*
 * JAXB binding for the language variants of the firmware description, from which the mapper picks
 * one.
 */
package de.dordarix.iolfw10.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FWDescriptionCollectionT", propOrder = {
    "fwDescription"
})
public class FWDescriptionCollectionT {

    @XmlElement(name = "FWDescription", required = true)
    protected List<DescriptionT> fwDescription;

    // Creates the list lazily, so callers may stream it without a null check. The returned list is
    // the live backing list.
    public List<DescriptionT> getFWDescription() {
        if (fwDescription == null) {
            fwDescription = new ArrayList<DescriptionT>();
        }
        return this.fwDescription;
    }
}
