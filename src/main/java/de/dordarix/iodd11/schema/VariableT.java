package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VariableT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableT")
@XmlSeeAlso({
    // Names the subclasses, so a context built from VariableT also binds them.
    VariableCollectionT.Variable.class,
    IODDStandardVariableT.class
})
public class VariableT
    extends AbstractVariableT
{

    // unsignedShort spans 0 to 65535, beyond Java short's 32767, so an int is used. setIndex does
    // not check that range. An absent attribute reads as 0.
    @XmlAttribute(name = "index", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int index;

    /**
     * Gets the value of the index property.
     * 
     */
    public int getIndex() {
        return index;
    }

    /**
     * Sets the value of the index property.
     * 
     */
    public void setIndex(int value) {
        this.index = value;
    }

}
