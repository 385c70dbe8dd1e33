/*
 * Maps the schema type ProcessDataOutUnionT as an empty subclass of ProcessDataUnionT, adding no
 * fields.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProcessDataOutUnionT")
public class ProcessDataOutUnionT
    extends ProcessDataUnionT
{
}
