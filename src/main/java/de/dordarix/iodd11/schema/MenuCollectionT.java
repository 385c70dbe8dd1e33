package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Definition of any number of menus
 * 
 * <p>
 * Java class for MenuCollectionT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MenuCollectionT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.io-link.com/IODD/2010/10}CollectionT">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}Menu" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MenuCollectionT", propOrder = {
    "menu"
})
public class MenuCollectionT
    extends CollectionT
{

    // The schema asks for at least one Menu, but this class does not enforce it; the list may be
    // empty.
    @XmlElement(name = "Menu", required = true)
    protected List<MenuT> menu;

    /**
     * Gets the value of the menu property.
     * 
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB
     * object. This is why there is not a <CODE>set</CODE> method for the menu property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * 
     * <pre>
     * getMenu().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list {@link MenuT }
     * 
     * 
     */
    public List<MenuT> getMenu() {
        // Created lazily so the getter never returns null. Menus are added through this live list
        // because there is no setter.
        if (menu == null) {
            menu = new ArrayList<MenuT>();
        }
        return this.menu;
    }

}
