package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UIMenuRefSimpleT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UIMenuRefSimpleT")
@XmlSeeAlso({
    // Names UIMenuRefT, so a context built from this class also binds the subclass that adds a
    // Condition element.
    UIMenuRefT.class
})
public class UIMenuRefSimpleT {

    @XmlAttribute(name = "menuId", required = true)
    protected String menuId;

    /**
     * Gets the value of the menuId property.
     * 
     */
    public String getMenuId() {
        return menuId;
    }

    /**
     * Sets the value of the menuId property.
     * 
     */
    public void setMenuId(String value) {
        this.menuId = value;
    }

}
