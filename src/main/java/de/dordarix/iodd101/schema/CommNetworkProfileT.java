/*
 * Abstract JAXB base for communication network profiles with no fields; XmlSeeAlso registers
 * IOLinkCommNetworkProfileT as its known subclass.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CommNetworkProfileT")
@XmlSeeAlso({
    IOLinkCommNetworkProfileT.class
})
public abstract class CommNetworkProfileT {


}
