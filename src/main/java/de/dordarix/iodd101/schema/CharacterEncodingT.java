/*
 * Maps the two schema encoding names "UTF-8" and "US-ASCII" to enum constants. The constant names
 * use an underscore because Java identifiers cannot hold a hyphen.
 */
package de.dordarix.iodd101.schema;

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
     * Exact, case-sensitive match, so "utf-8" or any unknown name throws IllegalArgumentException.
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
