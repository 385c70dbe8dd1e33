/**
 * Places this package's JAXB types in one namespace, with qualified child elements.
 */
@XmlSchema(namespace = "http://www.io-link.com/IODD/2009/11", elementFormDefault = XmlNsForm.QUALIFIED)
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
