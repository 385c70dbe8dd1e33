/*
 * JAXB enumeration of the two encoding names, UTF-8 and US-ASCII; the constants swap the hyphen
 * for an underscore, since Java identifiers cannot contain one.
 */
package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "CharacterEncodingT")
@XmlEnum
public enum CharacterEncodingT {

    @XmlEnumValue("UTF-8")
    UTF_8("UTF-8"),

    @XmlEnumValue("US-ASCII")
    US_ASCII("US-ASCII");

    private final String value;

    CharacterEncodingT(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matches the exact XML text, so "utf-8" or "UTF_8" throw IllegalArgumentException; use this
     * rather than valueOf for schema strings.
     */
    public static CharacterEncodingT fromValue(String v) {
        for (CharacterEncodingT c: CharacterEncodingT.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
