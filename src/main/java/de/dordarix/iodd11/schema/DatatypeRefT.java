package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to a datatype defined in the DatatypeCollection.
 *
 * <p>
 * Java class for DatatypeRefT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DatatypeRefT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;attribute name="datatypeId" use="required" type="{http://www.w3.org/2001/XMLSchema}Name" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DatatypeRefT")
public class DatatypeRefT {

    /**
     * Required in the schema, yet JAXB leaves this null if the attribute is missing. The value
     * names a datatype in the DatatypeCollection, and nothing here checks that such an entry
     * exists.
     */
    @XmlAttribute(name = "datatypeId", required = true)
    protected String datatypeId;

    /**
     * Gets the value of the datatypeId property.
     *
     * @return possible object is {@link String }
     *
     */
    public String getDatatypeId() {
        return this.datatypeId;
    }

    /**
     * Sets the value of the datatypeId property.
     *
     * @param value allowed object is {@link String }
     *
     */
    public void setDatatypeId(final String value) {
        this.datatypeId = value;
    }

}
