package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour ErrorTypeCollectionT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorTypeCollectionT", propOrder = {"stdErrorTypeRef", "errorType"})
public class ErrorTypeCollectionT
    extends CollectionT
{

    // StdErrorTypeRef entries are written before ErrorType entries, as fixed by propOrder. Both
    // lists are optional and may be empty.
    @XmlElement(name = "StdErrorTypeRef")
    protected List<StdErrorTypeRefT> stdErrorTypeRef;
    // The element type is ErrorType129T rather than ErrorTypeT, so an ErrorType128T cannot be
    // added to this list.
    @XmlElement(name = "ErrorType")
    protected List<ErrorType129T> errorType;

    /**
     * Gets the value of the stdErrorTypeRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stdErrorTypeRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStdErrorTypeRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StdErrorTypeRefT }
     * 
     * 
     * @return
     *     The value of the stdErrorTypeRef property.
     */
    public List<StdErrorTypeRefT> getStdErrorTypeRef() {
        // Created on first access, so this getter never returns null.
        if (stdErrorTypeRef == null) {
            stdErrorTypeRef = new ArrayList<StdErrorTypeRefT>();
        }
        return this.stdErrorTypeRef;
    }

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
     * {@link ErrorType129T }
     * 
     * 
     * @return
     *     The value of the errorType property.
     */
    public List<ErrorType129T> getErrorType() {
        // Created on first access, so this getter never returns null.
        if (errorType == null) {
            errorType = new ArrayList<ErrorType129T>();
        }
        return this.errorType;
    }

}
