package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Information for displaying a single named record item of
 *       process data
 * 
 * <p>Java-Klasse für ProcessDataRecordItemInfoT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataRecordItemInfoT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ProcessDataInfoT"&gt;
 *       &lt;attribute name="subindex" use="required" type="{http://www.w3.org/2001/XMLSchema}unsignedByte" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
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
     * unsignedByte covers 0 to 255, which is beyond Java byte, so it is held as a short. A missing
     * attribute leaves 0, which cannot be told apart from an explicit subindex 0.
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
