package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DataItemT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DataItemT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ObjectT"&gt;
 *       &lt;choice&gt;
 *         &lt;element name="Datatype" type="{http://www.io-link.com/IODD/2010/10}DatatypeT"/&gt;
 *         &lt;element name="DatatypeRef" type="{http://www.io-link.com/IODD/2010/10}DatatypeRefT"/&gt;
 *       &lt;/choice&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemT", propOrder = {
    "datatype",
    "datatypeRef"
})
@XmlSeeAlso({
    // Both subclasses inherit the Datatype or DatatypeRef choice defined here.
    AbstractVariableT.class,
    ProcessDataItemT.class
})
public class DataItemT
    extends ObjectT {

    // The schema allows exactly one of Datatype and DatatypeRef. The setters do not clear the
    // other one, so callers keep one set and the other null. Readers check both, since either may
    // carry the type.
    @XmlElement(name = "Datatype")
    protected DatatypeT datatype;
    @XmlElement(name = "DatatypeRef")
    protected DatatypeRefT datatypeRef;

    /**
     * Gets the value of the datatype property.
     *
     * @return possible object is {@link DatatypeT }
     *
     */
    public DatatypeT getDatatype() {
        return this.datatype;
    }

    /**
     * Sets the value of the datatype property.
     *
     * @param value allowed object is {@link DatatypeT }
     *
     */
    public void setDatatype(final DatatypeT value) {
        this.datatype = value;
    }

    /**
     * Gets the value of the datatypeRef property.
     *
     * @return possible object is {@link DatatypeRefT }
     *
     */
    public DatatypeRefT getDatatypeRef() {
        return this.datatypeRef;
    }

    /**
     * Sets the value of the datatypeRef property.
     *
     * @param value allowed object is {@link DatatypeRefT }
     *
     */
    public void setDatatypeRef(final DatatypeRefT value) {
        this.datatypeRef = value;
    }

}
