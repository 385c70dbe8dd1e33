/*
 * Binds a collection of Variable elements of type IODDStandardVariableT, extending CollectionT.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardVariableCollectionT", propOrder = {
    "variable"
})
public class IODDStandardVariableCollectionT
    extends CollectionT
{

    @XmlElement(name = "Variable", required = true)
    protected List<IODDStandardVariableT> variable;

    // Creates the list lazily and returns it live; IODDStandardDefinitionsT reaches its variables
    // through this getter, since neither class has a list setter.
    public List<IODDStandardVariableT> getVariable() {
        if (variable == null) {
            variable = new ArrayList<IODDStandardVariableT>();
        }
        return this.variable;
    }

}
