package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StdErrorTypeRefT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdErrorTypeRefT")
public class StdErrorTypeRefT {

    /**
     * Boxed so that a missing attribute stays null and getCode can supply its default.
     * unsignedByte spans 0 to 255, which does not fit Java byte (max 127), so short is used.
     */
    @XmlAttribute(name = "code")
    @XmlSchemaType(name = "unsignedByte")
    protected Short code;
    /**
     * Primitive, so an absent attribute reads as 0.
     */
    @XmlAttribute(name = "additionalCode", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short additionalCode;

    /**
     * Gets the value of the code property.
     * 
     */
    public short getCode() {
        // An omitted code reads as 128, so callers cannot tell it apart from an explicit 128. The
        // field itself stays null.
        if (code == null) {
            return  ((short) 128);
        } else {
            return code;
        }
    }

    /**
     * Sets the value of the code property.
     * 
     */
    public void setCode(Short value) {
        this.code = value;
    }

    /**
     * Gets the value of the additionalCode property.
     * 
     */
    public short getAdditionalCode() {
        return additionalCode;
    }

    /**
     * Sets the value of the additionalCode property.
     * 
     */
    public void setAdditionalCode(short value) {
        this.additionalCode = value;
    }

}
