package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * permits to assign any color and function text (NYI) definition if no matching standardized solution could be found
 * 
 * <p>
 * Java-Klasse für WireAnyT complex type.
 *
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 *
 * <pre>
 * &lt;complexType name="WireAnyT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.io-link.com/IODD/2010/10}WireT"&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WireAnyT")
public class WireAnyT extends WireT {

}
