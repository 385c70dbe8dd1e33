package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour DataItemT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataItemT", propOrder = {"datatype", "datatypeRef"})
@XmlSeeAlso({
    // These subclasses are registered with any JAXB context that includes DataItemT, so they can
    // be read where a DataItemT is expected.
    AbstractVariableT.class,
    ProcessDataItemT.class
})
public class DataItemT
    extends ObjectT
{

    // Datatype and DatatypeRef are both optional and nothing here makes them exclusive. If both
    // are set, both are written, with Datatype first.
    @XmlElement(name = "Datatype")
    protected DatatypeT datatype;
    @XmlElement(name = "DatatypeRef")
    protected DatatypeRefT datatypeRef;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; datatype.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeT }
     *     
     */
    public DatatypeT getDatatype() {
        return datatype;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; datatype.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeT }
     *     
     */
    public void setDatatype(DatatypeT value) {
        this.datatype = value;
    }

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; datatypeRef.
     * 
     * @return
     *     possible object is
     *     {@link DatatypeRefT }
     *     
     */
    public DatatypeRefT getDatatypeRef() {
        return datatypeRef;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; datatypeRef.
     * 
     * @param value
     *     allowed object is
     *     {@link DatatypeRefT }
     *     
     */
    public void setDatatypeRef(DatatypeRefT value) {
        this.datatypeRef = value;
    }

}
