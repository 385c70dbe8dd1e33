package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IODDStandardVariableT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IODDStandardVariableT">
 *   <complexContent>
 *     <extension base="{http://www.io-link.com/IODD/2010/10}VariableT">
 *       <attribute name="mandatory" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *     </extension>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IODDStandardVariableT")
public class IODDStandardVariableT
    extends VariableT
{

    /**
     * A boxed Boolean keeps an absent attribute apart from an explicit false. setMandatory(null)
     * makes the output omit the attribute.
     */
    @XmlAttribute(name = "mandatory")
    protected Boolean mandatory;

    /**
     * Ruft den Wert der mandatory-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link Boolean }
     *     
     */
    public boolean isMandatory() {
        // An absent attribute reads as false, so isMandatory cannot show whether the value was
        // actually written.
        if (mandatory == null) {
            return false;
        } else {
            return mandatory;
        }
    }

    /**
     * Legt den Wert der mandatory-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setMandatory(Boolean value) {
        this.mandatory = value;
    }

}
