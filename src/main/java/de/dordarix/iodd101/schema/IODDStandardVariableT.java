/*
 * Extends VariableT with an optional mandatory attribute.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardVariableT")
public class IODDStandardVariableT
    extends VariableT
{

    /**
     * Boxed, so an absent attribute stays null. isMandatory then returns false, and
     * setMandatory(null) leaves the attribute out on output.
     */
    @XmlAttribute(name = "mandatory")
    protected Boolean mandatory;

    public boolean isMandatory() {
        if (mandatory == null) {
            return false;
        } else {
            return mandatory;
        }
    }

    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }

}
