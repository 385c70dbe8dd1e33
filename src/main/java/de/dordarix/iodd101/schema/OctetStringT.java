package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für OctetStringT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="OctetStringT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2009/11}SimpleDatatypeT">
 *       &lt;attribute name="fixedLength" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OctetStringT")
public class OctetStringT
    extends SimpleDatatypeT
{

    /**
     * xs:unsignedByte spans 0 to 255, which does not fit a Java byte, so it is held in a short.
     * The setter does not check the range, so a value such as 300 or -1 is stored unchanged.
     */
    @XmlAttribute(name = "fixedLength", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short fixedLength;

    /**
     * Ruft den Wert der fixedLength-Eigenschaft ab.
     * 
     */
    public short getFixedLength() {
        return fixedLength;
    }

    /**
     * Legt den Wert der fixedLength-Eigenschaft fest.
     * 
     */
    public void setFixedLength(short value) {
        this.fixedLength = value;
    }

}
