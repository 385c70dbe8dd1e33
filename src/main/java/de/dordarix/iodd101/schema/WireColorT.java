/*
 * JAXB enumeration for WireColorT whose XML text equals each constant's name, so value() uses
 * name() and fromValue() uses valueOf(), which throws on unknown strings.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "WireColorT")
@XmlEnum
public enum WireColorT {

    BK,
    BN,
    RD,
    OG,
    YE,
    GN,
    BU,
    VT,
    GY,
    WH,
    PK,
    GD,
    TQ,
    SR;
    
    public String value() {
        return name();
    }

    public static WireColorT fromValue(String v) {
        return valueOf(v);
    }

}
