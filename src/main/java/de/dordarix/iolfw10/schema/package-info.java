/**
 * Puts every type here in one namespace, with namespace-qualified element names.
 */
@XmlSchema(namespace = "http://www.io-link.com/iolfw/2016", elementFormDefault = XmlNsForm.QUALIFIED)
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
