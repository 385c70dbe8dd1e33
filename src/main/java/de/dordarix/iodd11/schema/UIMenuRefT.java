package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIMenuRefT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIMenuRefT", propOrder = {
    "condition"
})
public class UIMenuRefT
    extends UIMenuRefSimpleT
{

    // Optional, and the only element in propOrder. menuId comes from the superclass. Null means
    // the reference carries no Condition.
    @XmlElement(name = "Condition")
    protected ConditionT condition;

    /**
     * Gets the value of the condition property.
     * 
     * @return
     *     possible object is
     *     {@link ConditionT }
     *     
     */
    public ConditionT getCondition() {
        return condition;
    }

    /**
     * Sets the value of the condition property.
     * 
     * @param value
     *     allowed object is
     *     {@link ConditionT }
     *     
     */
    public void setCondition(ConditionT value) {
        this.condition = value;
    }

}
