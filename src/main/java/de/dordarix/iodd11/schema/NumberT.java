package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * Numerical datatypes
 * 
 * <p>
 * Java class for NumberT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="NumberT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}SimpleDatatypeT">
 *       &lt;sequence>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NumberT")
@XmlSeeAlso({
    // Lists the concrete number types so a JAXB context built from this abstract base also knows
    // them and can bind each by its schema type.
    IntegerT.class,
    UIntegerT.class,
    Float32T.class
})
public abstract class NumberT
    extends SimpleDatatypeT
{


}
