package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProcessDataRecordItemInfoT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataRecordItemInfoT">
 *   &lt;complexContent>
 *     &lt;extension base="{}ProcessDataInfoT">
 *       &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataRecordItemInfoT")
public class ProcessDataRecordItemInfoT
    extends ProcessDataInfoT
{

    /**
     * xs:unsignedByte spans 0 to 255, beyond Java byte's -128 to 127, so it maps to short. The
     * setter does not limit the range, so 300 would be written as is. An absent attribute reads as
     * 0.
     */
    @XmlAttribute(name = "subindex", required = true)
    protected short subindex;

    /**
     * Ruft den Wert der subindex-Eigenschaft ab.
     * 
     */
    public short getSubindex() {
        return subindex;
    }

    /**
     * Legt den Wert der subindex-Eigenschaft fest.
     * 
     */
    public void setSubindex(short value) {
        this.subindex = value;
    }

}
