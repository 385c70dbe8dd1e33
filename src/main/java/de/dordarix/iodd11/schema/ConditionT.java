/*
 * JAXB binding for XML type ConditionT, built only from attributes: a required variableId, an
 * optional subindex and a required value. The accessors store and return them unchanged.
 */
package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConditionT")
public class ConditionT {

    @XmlAttribute(name = "variableId", required = true)
    protected String variableId;
    /**
     * A boxed Short, so an absent subindex stays null rather than becoming 0.
     */
    @XmlAttribute(name = "subindex")
    protected Short subindex;
    /**
     * The schema type unsignedByte (0 to 255) is held in a short because Java's byte stops at 127;
     * for example, 200 reads back as 200.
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

    public short getValue() {
        return value;
    }

    public void setValue(short value) {
        this.value = value;
    }

}
