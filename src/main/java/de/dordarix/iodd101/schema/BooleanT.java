/*
 * JAXB mapping of the boolean datatype, holding its list of SingleValue entries.
 */
package de.dordarix.iodd101.schema;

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

    public List<BooleanValueT> getSingleValue() {
        // Created lazily so callers never see null; with no setter, additions go straight into
        // this live list.
        if (singleValue == null) {
            singleValue = new ArrayList<BooleanValueT>();
        }
        return this.singleValue;
    }

}
