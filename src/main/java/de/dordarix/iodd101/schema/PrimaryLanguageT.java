/*
 * Binds the schema type PrimaryLanguageT by inheriting the mapped fields of LanguageT unchanged.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PrimaryLanguageT")
public class PrimaryLanguageT
    extends LanguageT
{
}
