/*
 * JAXB mapping of a condition: a required variableId naming a variable, an optional subindex and a
 * required value.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionT")
public class ConditionT {

    /**
     * CollapsedStringAdapter trims the id and collapses inner whitespace runs to single spaces
     * when reading.
     */
    @XmlAttribute(name = "variableId", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String variableId;
    /**
     * A Short wrapper, so an absent attribute reads as null rather than 0.
     */
    @XmlAttribute(name = "subindex")
    protected Short subindex;
    /**
     * unsignedByte spans 0 to 255, beyond Java's signed byte, so a short holds it; setValue does
     * not check that range.
     */
    @XmlAttribute(name = "value", required = true)
    @XmlSchemaType(name = "unsignedByte")
    protected short value;

    public String getVariableId() {
        return variableId;
    }

    public void setVariableId(String value) {
        this.variableId = value;
    }

    public Short getSubindex() {
        return subindex;
    }

    public void setSubindex(Short value) {
        this.subindex = value;
    }

    /**
     * A primitive, so an unset value reads as 0.
     */
    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

}
