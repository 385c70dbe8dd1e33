/*
 * Binds a test event with two unsignedByte attributes, appearValue and disappearValue, stored as
 * short so that the range 0 to 255 fits.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTestEventT")
public class IOLinkTestEventT {

    /**
     * Primitive fields, so missing attributes read as 0; the setters accept any short, including
     * negative values or values above 255 that the schema type does not allow.
     */
    @XmlAttribute(name = "appearValue", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short appearValue;
    @XmlAttribute(name = "disappearValue", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short disappearValue;

    public short getAppearValue() {
        return appearValue;
    }

    public void setAppearValue(short value) {
        this.appearValue = value;
    }

    public short getDisappearValue() {
        return disappearValue;
    }

    public void setDisappearValue(short value) {
        this.disappearValue = value;
    }

}
