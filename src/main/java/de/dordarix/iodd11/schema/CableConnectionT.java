/*
 * JAXB binding for XML type CableConnectionT, a ConnectionT subtype that adds no fields.
 */
package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CableConnectionT")
public class CableConnectionT
    extends ConnectionT
{

}
