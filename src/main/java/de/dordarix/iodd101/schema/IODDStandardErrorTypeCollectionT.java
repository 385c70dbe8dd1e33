/*
 * Binds a collection of ErrorType elements, each an ErrorType128T, on top of what CollectionT
 * maps.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardErrorTypeCollectionT", propOrder = {
    "errorType"
})
public class IODDStandardErrorTypeCollectionT
    extends CollectionT
{

    @XmlElement(name = "ErrorType", required = true)
    protected List<ErrorType128T> errorType;

    // Creates the list on first access and returns it live; marking the element required does not
    // stop the list from being empty.
    public List<ErrorType128T> getErrorType() {
        if (errorType == null) {
            errorType = new ArrayList<ErrorType128T>();
        }
        return this.errorType;
    }

}
