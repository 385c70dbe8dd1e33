/*
 * JAXB mapping of a cable connection; it adds nothing to ConnectionT and only names the schema
 * type.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CableConnectionT")
public class CableConnectionT
    extends ConnectionT
{


}
