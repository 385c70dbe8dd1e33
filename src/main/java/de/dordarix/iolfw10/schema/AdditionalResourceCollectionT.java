/*
 * JAXB binding for the list of extra resource files a firmware description names.
 */
package de.dordarix.iolfw10.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AdditionalResourceCollectionT", propOrder = {
    "resource"
})
public class AdditionalResourceCollectionT {

    @XmlElement(name = "Resource", required = true)
    protected List<ResourceT> resource;

    // Creates the list on first call, so it is never null. The caller gets the live list, and
    // changes to it change this object.
    public List<ResourceT> getResource() {
        if (resource == null) {
            resource = new ArrayList<ResourceT>();
        }
        return this.resource;
    }
}
