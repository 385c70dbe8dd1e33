/*
 * JAXB binding for XML type Wire1T, adding no fields to those inherited from WireT.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Wire1T")
public class Wire1T extends WireT {

}
