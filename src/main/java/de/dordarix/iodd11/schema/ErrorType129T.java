package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ErrorType129T complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="ErrorType129T"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}ErrorTypeT"&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ErrorType129T")
public class ErrorType129T
    extends ErrorTypeT {

}
