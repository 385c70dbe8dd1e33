package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für IOLinkTestEventT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="IOLinkTestEventT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <attribute name="appearValue" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *       <attribute name="disappearValue" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTestEventT")
public class IOLinkTestEventT {

    /**
     * An unsignedByte (0 to 255) is held in a short because a Java byte would overflow: 200 cast
     * to byte gives -56. An absent value reads as 0.
     */
    @XmlAttribute(name = "appearValue", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short appearValue;
    /**
     * The same range and default apply as for appearValue.
     */
    @XmlAttribute(name = "disappearValue", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short disappearValue;

    /**
     * Ruft den Wert der appearValue-Eigenschaft ab.
     * 
     */
    public short getAppearValue() {
        return appearValue;
    }

    /**
     * Legt den Wert der appearValue-Eigenschaft fest.
     * 
     */
    public void setAppearValue(short value) {
        this.appearValue = value;
    }

    /**
     * Ruft den Wert der disappearValue-Eigenschaft ab.
     * 
     */
    public short getDisappearValue() {
        return disappearValue;
    }

    /**
     * Legt den Wert der disappearValue-Eigenschaft fest.
     * 
     */
    public void setDisappearValue(short value) {
        this.disappearValue = value;
    }

}
