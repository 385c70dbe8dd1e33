package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour DatatypeCollectionT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatatypeCollectionT", propOrder = {"datatype"})
public class DatatypeCollectionT
    extends CollectionT
{

    // Marked required, but the list may still be empty after unmarshalling a document that has no
    // Datatype child.
    @XmlElement(name = "Datatype", required = true)
    protected List<DatatypeT> datatype;

    /**
     * Gets the value of the datatype property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the datatype property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDatatype().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DatatypeT }
     * 
     * 
     * @return
     *     The value of the datatype property.
     */
    public List<DatatypeT> getDatatype() {
        // Created lazily, so callers never get null. Items are added directly to this list.
        if (datatype == null) {
            datatype = new ArrayList<DatatypeT>();
        }
        return this.datatype;
    }

}
