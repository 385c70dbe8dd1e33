package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProcessDataUnionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProcessDataUnionT">
 *   &lt;complexContent>
 *     &lt;extension base="{}DatatypeT">
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataUnionT")
@XmlSeeAlso({
    // The class is abstract, so JAXB needs a concrete subclass. These two are registered here so
    // that xsi:type values naming them can be resolved.
    ProcessDataInUnionT.class,
    ProcessDataOutUnionT.class
})
public abstract class ProcessDataUnionT
    extends DatatypeT
{


}
