package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StringT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StringT")
public class StringT
    extends SimpleDatatypeT
{

    /**
     * Primitive short, so an absent attribute reads as 0. The setter accepts any short value,
     * including negatives.
     */
    @XmlAttribute(name = "fixedLength", required = true)
    protected short fixedLength;
    /**
     * Required in the schema, but getEncoding returns null until a value is set or unmarshalled.
     */
    @XmlAttribute(name = "encoding", required = true)
    protected CharacterEncodingT encoding;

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
        this.fixedLength = value;
    }

    /**
     * Gets the value of the encoding property.
     * 
     * @return
     *     possible object is
     *     {@link CharacterEncodingT }
     *     
     */
    public CharacterEncodingT getEncoding() {
        return encoding;
    }

    /**
     * Sets the value of the encoding property.
     * 
     * @param value
     *     allowed object is
     *     {@link CharacterEncodingT }
     *     
     */
    public void setEncoding(CharacterEncodingT value) {
        this.encoding = value;
    }

}
