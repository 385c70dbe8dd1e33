package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Classe Java pour DatatypeRefT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatatypeRefT")
public class DatatypeRefT {

    /**
     * CollapsedStringAdapter trims the value and reduces inner whitespace runs to one space on
     * reading, so " a  b " becomes "a b". Any comparison with DatatypeT ids should use that form.
     */
    @XmlAttribute(name = "datatypeId", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String datatypeId;

    /**
     * Obtient la valeur de la propri&eacute;t&eacute; datatypeId.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDatatypeId() {
        return datatypeId;
    }

    /**
     * D&eacute;finit la valeur de la propri&eacute;t&eacute; datatypeId.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDatatypeId(String value) {
        this.datatypeId = value;
    }

}
