package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IODDStandardVariableCollectionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IODDStandardVariableCollectionT">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *       <sequence>
 *         <element name="Variable" type="{http://www.io-link.com/IODD/2010/10}IODDStandardVariableT" maxOccurs="unbounded"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardVariableCollectionT", propOrder = {
    "variable"
})
public class IODDStandardVariableCollectionT
    extends CollectionT
{

    // The schema requires at least one Variable, since minOccurs defaults to 1 and maxOccurs is
    // unbounded.
    @XmlElement(name = "Variable", required = true)
    protected List<IODDStandardVariableT> variable;

    /**
     * Gets the value of the variable property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the variable property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVariable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link IODDStandardVariableT }
     * 
     * 
     */
    public List<IODDStandardVariableT> getVariable() {
        // The list is created on first access and returned live. Changes through it go straight
        // into this object and into any later output.
        if (variable == null) {
            variable = new ArrayList<IODDStandardVariableT>();
        }
        return this.variable;
    }

}
