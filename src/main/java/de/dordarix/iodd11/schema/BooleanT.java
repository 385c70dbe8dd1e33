/*
 * JAXB binding for XML type BooleanT, a SimpleDatatypeT that may list repeated SingleValue entries
 * of BooleanValueT.
 */
package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BooleanT", propOrder = {
    "singleValue"
})
public class BooleanT
    extends SimpleDatatypeT
{

    @XmlElement(name = "SingleValue")
    protected List<BooleanValueT> singleValue;

    // Creates the list on first call and returns it live, so entries are added to it directly;
    // absent elements give an empty list.
    public List<BooleanValueT> getSingleValue() {
        if (singleValue == null) {
            singleValue = new ArrayList<BooleanValueT>();
        }
        return this.singleValue;
    }

}
