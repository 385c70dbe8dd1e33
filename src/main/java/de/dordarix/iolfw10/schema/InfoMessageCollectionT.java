/*
 * JAXB binding for the language variants of an info message, which the mapper turns into the
 * firmware's instructions.
 */
package de.dordarix.iolfw10.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InfoMessageCollectionT", propOrder = {
    "infoMessage"
})
public class InfoMessageCollectionT {

    @XmlElement(name = "InfoMessage", required = true)
    protected List<DescriptionT> infoMessage;

    // Created empty on first access, so it is never null; changes to the returned list act on this
    // object.
    public List<DescriptionT> getInfoMessage() {
        if (infoMessage == null) {
            infoMessage = new ArrayList<DescriptionT>();
        }
        return this.infoMessage;
    }
}
