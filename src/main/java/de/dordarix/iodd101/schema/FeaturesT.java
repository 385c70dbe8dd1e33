/*
 * Binds a features element: an optional SupportedAccessLocks child plus three attributes, two
 * required booleans and a list of integers. JAXB maps the fields directly. The booleans are
 * primitives, so an absent attribute reads back as false. The integer list is created on demand by
 * its getter.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeaturesT", propOrder = {
    "supportedAccessLocks"
})
public class FeaturesT {

    @XmlElement(name = "SupportedAccessLocks")
    protected SupportedAccessLocksT supportedAccessLocks;
    @XmlAttribute(name = "blockParameter", required = true)
    protected boolean blockParameter;
    @XmlAttribute(name = "dataStorage", required = true)
    protected boolean dataStorage;
    // A List bound to one attribute is written as whitespace-separated values, for example 1 2 3
    // for three entries.
    @XmlAttribute(name = "profileCharacteristic")
    protected List<Integer> profileCharacteristic;

    public SupportedAccessLocksT getSupportedAccessLocks() {
        return supportedAccessLocks;
    }

    public void setSupportedAccessLocks(SupportedAccessLocksT value) {
        this.supportedAccessLocks = value;
    }

    public boolean isBlockParameter() {
        return blockParameter;
    }

    public void setBlockParameter(boolean value) {
        this.blockParameter = value;
    }

    public boolean isDataStorage() {
        return dataStorage;
    }

    public void setDataStorage(boolean value) {
        this.dataStorage = value;
    }

    // Creates the list when first asked for and returns it live; changes made to it are what JAXB
    // writes out.
    public List<Integer> getProfileCharacteristic() {
        if (profileCharacteristic == null) {
            profileCharacteristic = new ArrayList<Integer>();
        }
        return this.profileCharacteristic;
    }

}
