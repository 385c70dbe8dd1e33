package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIDataItemRefT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIDataItemRefT", propOrder = {
    "button"
})
@XmlSeeAlso({
    // Names the concrete subclasses, so a context built from this abstract type also binds them. A
    // subclass left off this list is unknown to that context unless registered elsewhere.
    UIVariableRefT.class,
    UIRecordItemRefT.class
})
public abstract class UIDataItemRefT
    extends ProcessDataInfoT
{

    // Optional, and the only element in propOrder. Null means no Button child.
    @XmlElement(name = "Button")
    protected ButtonT button;
    // Required in the schema. setVariableId does not reject null.
    @XmlAttribute(name = "variableId", required = true)
    protected String variableId;
    // Optional. Null means no restriction attribute was given, and the getter returns that null
    // unchanged.
    @XmlAttribute(name = "accessRightRestriction")
    protected AccessRightsT accessRightRestriction;

    /**
     * Gets the value of the button property.
     * 
     * @return
     *     possible object is
     *     {@link ButtonT }
     *     
     */
    public ButtonT getButton() {
        return button;
    }

    /**
     * Sets the value of the button property.
     * 
     * @param value
     *     allowed object is
     *     {@link ButtonT }
     *     
     */
    public void setButton(ButtonT value) {
        this.button = value;
    }

    /**
     * Gets the value of the variableId property.
     * 
     */
    public String getVariableId() {
        return variableId;
    }

    /**
     * Sets the value of the variableId property.
     * 
     */
    public void setVariableId(String value) {
        this.variableId = value;
    }

    /**
     * Gets the value of the accessRightRestriction property.
     * 
     * @return
     *     possible object is
     *     {@link AccessRightsT }
     *     
     */
    public AccessRightsT getAccessRightRestriction() {
        return accessRightRestriction;
    }

    /**
     * Sets the value of the accessRightRestriction property.
     * 
     * @param value
     *     allowed object is
     *     {@link AccessRightsT }
     *     
     */
    public void setAccessRightRestriction(AccessRightsT value) {
        this.accessRightRestriction = value;
    }

}
