package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java-Klasse für WireColorT.
 *
 * <p>
 * Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="WireColorT"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="BK"/&gt;
 *     &lt;enumeration value="BN"/&gt;
 *     &lt;enumeration value="RD"/&gt;
 *     &lt;enumeration value="OG"/&gt;
 *     &lt;enumeration value="YE"/&gt;
 *     &lt;enumeration value="GN"/&gt;
 *     &lt;enumeration value="BU"/&gt;
 *     &lt;enumeration value="VT"/&gt;
 *     &lt;enumeration value="GY"/&gt;
 *     &lt;enumeration value="WH"/&gt;
 *     &lt;enumeration value="PK"/&gt;
 *     &lt;enumeration value="GD"/&gt;
 *     &lt;enumeration value="TQ"/&gt;
 *     &lt;enumeration value="SR"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 *
 *
 */
@XmlType(name = "WireColorT")
@XmlEnum
public enum WireColorT {

    /**
     * black
     * 
     */
    BK,
    /**
     * brown
     * 
     */
    BN,
    /**
     * red
     * 
     */
    RD,
    /**
     * orange
     * 
     */
    OG,
    /**
     * yellow
     * 
     */
    YE,
    /**
     * green
     * 
     */
    GN,
    /**
     * blue
     * 
     */
    BU,
    /**
     * purple/violet
     * 
     */
    VT,
    /**
     * gray
     * 
     */
    GY,
    /**
     * white
     * 
     */
    WH,
    /**
     * pink
     * 
     */
    PK,
    /**
     * golden
     * 
     */
    GD,
    /**
     * turquoise
     * 
     */
    TQ,
    /**
     * silver
     * 
     */
    SR;

    /**
     * Each constant is spelled exactly like the schema literal, so name() already gives the XML
     * value, such as "BK".
     */
    public String value() {
        return name();
    }

    /**
     * Enum.valueOf is case-sensitive: "bk" or any unlisted text throws IllegalArgumentException,
     * and null throws NullPointerException.
     */
    public static WireColorT fromValue(String v) {
        return valueOf(v);
    }

}
