package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ErrorTypeCollectionT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ErrorTypeCollectionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="StdErrorTypeRef" type="{http://www.io-link.com/IODD/2010/10}StdErrorTypeRefT" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element name="ErrorType" type="{http://www.io-link.com/IODD/2010/10}ErrorType129T" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorTypeCollectionT", propOrder = {
    "stdErrorTypeRef",
    "errorType"
})
public class ErrorTypeCollectionT
    extends CollectionT {

    // Both lists are optional and may be empty. Every StdErrorTypeRef is written before any
    // ErrorType, as propOrder fixes.
    @XmlElement(name = "StdErrorTypeRef")
    protected List<StdErrorTypeRefT> stdErrorTypeRef;
    // Typed as ErrorType129T, so only that subclass of ErrorTypeT can be held here.
    @XmlElement(name = "ErrorType")
    protected List<ErrorType129T> errorType;

    /**
     * Gets the value of the stdErrorTypeRef property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the stdErrorTypeRef property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getStdErrorTypeRef().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link StdErrorTypeRefT }
     *
     */
    public List<StdErrorTypeRefT> getStdErrorTypeRef() {
        // Lazy creation returns an empty stored list instead of null when no StdErrorTypeRef
        // element was read.
        if (this.stdErrorTypeRef == null) {
            this.stdErrorTypeRef = new ArrayList<>();
        }
        return this.stdErrorTypeRef;
    }

    /**
     * Gets the value of the errorType property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the errorType property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getErrorType().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link ErrorType129T }
     *
     */
    public List<ErrorType129T> getErrorType() {
        // Same lazy creation, and additions to the returned list are marshalled.
        if (this.errorType == null) {
            this.errorType = new ArrayList<>();
        }
        return this.errorType;
    }

}
