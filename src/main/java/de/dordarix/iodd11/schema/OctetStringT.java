package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Byte array or octet string with fixed length
 * 
 * <p>
 * Java class for OctetStringT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="OctetStringT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}SimpleDatatypeT">
 *       &lt;sequence>
 *       &lt;/sequence>
 *       &lt;attribute name="fixedLength" use="required" type="{http://www.w3.org/2001/XMLSchema}short" />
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
     * xs:short maps to Java short, so the range is -32768 to 32767. Without schema validation a
     * missing attribute reads as 0.
     */
    @XmlAttribute(name = "fixedLength", required = true)
    protected short fixedLength;

    /**
     * Gets the value of the fixedLength property.
     * 
     */
    public short getFixedLength() {
        return fixedLength;
    }

    /**
     * Sets the value of the fixedLength property.
     * 
     */
    public void setFixedLength(short value) {
        // The setter accepts zero and negative lengths as given.
        this.fixedLength = value;
    }

}
