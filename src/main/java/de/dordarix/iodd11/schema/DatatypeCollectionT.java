package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Declares a list of datatypes.
 *
 * <p>
 * Java class for DatatypeCollectionT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DatatypeCollectionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="Datatype" type="{http://www.io-link.com/IODD/2010/10}DatatypeT" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatatypeCollectionT", propOrder = {
    "datatype"
})
public class DatatypeCollectionT
    extends CollectionT {

    // The schema needs at least one Datatype, but nothing here enforces it. A collection read with
    // none leaves this null until the getter runs.
    @XmlElement(name = "Datatype", required = true)
    protected List<DatatypeT> datatype;

    /**
     * Gets the value of the datatype property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the datatype property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getDatatype().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DatatypeT }
     *
     */
    public List<DatatypeT> getDatatype() {
        // Created on first access so callers never see null. The returned list is the stored one,
        // so adding to it changes what gets marshalled.
        if (this.datatype == null) {
            this.datatype = new ArrayList<>();
        }
        return this.datatype;
    }

}
