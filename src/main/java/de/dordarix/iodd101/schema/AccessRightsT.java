/*
 * Maps the schema's access-rights values "ro", "rw" and "wo" to enum constants. value and
 * fromValue convert between a constant and its XML text.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "AccessRightsT")
@XmlEnum
public enum AccessRightsT {

    @XmlEnumValue("ro")
    RO("ro"),
    @XmlEnumValue("rw")
    RW("rw"),
    @XmlEnumValue("wo")
    WO("wo");
    private final String value;

    AccessRightsT(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Matching is exact and case-sensitive; any other text, including null, throws
     * IllegalArgumentException.
     */
    public static AccessRightsT fromValue(String v) {
        for (AccessRightsT c: AccessRightsT.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
