/*
 * Binds a 32-bit float number type that extends NumberT with one ordered list mixing single values
 * and value ranges. Both element kinds share the list, so their order in the document is kept.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Float32T", propOrder = {
    "singleValueOrValueRange"
})
public class Float32T
    extends NumberT
{

    // The element name for each entry follows its runtime class: Float32ValueT is written as
    // SingleValue and Float32ValueRangeT as ValueRange.
    @XmlElements({
        @XmlElement(name = "SingleValue", type = Float32ValueT.class),
        @XmlElement(name = "ValueRange", type = Float32ValueRangeT.class)
    })
    protected List<AbstractValueT> singleValueOrValueRange;

    public List<AbstractValueT> getSingleValueOrValueRange() {
        if (singleValueOrValueRange == null) {
            singleValueOrValueRange = new ArrayList<AbstractValueT>();
        }
        return this.singleValueOrValueRange;
    }

}
