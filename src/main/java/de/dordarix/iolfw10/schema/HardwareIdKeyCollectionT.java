/*
 * JAXB binding for the required list of hardware keys that the firmware targets.
 */
package de.dordarix.iolfw10.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HardwareIdKeyCollectionT", propOrder = {
    "hardwareIdKey"
})
public class HardwareIdKeyCollectionT {

    @XmlElement(name = "HardwareIdKey", required = true)
    protected List<HardwareIdKeyT> hardwareIdKey;

    // Never returns null: an absent list is created empty on first call, and the mapper then adds
    // no keys.
    public List<HardwareIdKeyT> getHardwareIdKey() {
        if (hardwareIdKey == null) {
            hardwareIdKey = new ArrayList<HardwareIdKeyT>();
        }
        return this.hardwareIdKey;
    }
}
