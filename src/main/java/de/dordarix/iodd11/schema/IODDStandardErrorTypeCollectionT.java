package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IODDStandardErrorTypeCollectionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IODDStandardErrorTypeCollectionT">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *       <sequence>
 *         <element name="ErrorType" type="{http://www.io-link.com/IODD/2010/10}ErrorType128T" maxOccurs="unbounded"/>
 *       </sequence>
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardErrorTypeCollectionT", propOrder = {
    "errorType"
})
public class IODDStandardErrorTypeCollectionT
    extends CollectionT
{

    // The schema says maxOccurs unbounded with the default minOccurs of 1, so a valid collection
    // holds at least one ErrorType.
    @XmlElement(name = "ErrorType", required = true)
    protected List<ErrorType128T> errorType;

    /**
     * Gets the value of the errorType property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errorType property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrorType().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ErrorType128T }
     * 
     * 
     */
    public List<ErrorType128T> getErrorType() {
        // The list is created on first access and never returned as null. An empty list marshals
        // to no ErrorType elements, which breaks the at-least-one rule.
        if (errorType == null) {
            errorType = new ArrayList<ErrorType128T>();
        }
        return this.errorType;
    }

}
