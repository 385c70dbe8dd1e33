/*
 * Abstract JAXB base for XML type CommNetworkProfileT with no fields; @XmlSeeAlso registers
 * IOLinkCommNetworkProfileT with the JAXB context.
 */
package de.dordarix.iodd11.schema;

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
