/**
 * Places all JAXB types of this package in one XML namespace, with qualified element names.
 */
@XmlSchema(namespace = "http://www.io-link.com/IODD/2010/10", elementFormDefault = XmlNsForm.QUALIFIED)
package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
