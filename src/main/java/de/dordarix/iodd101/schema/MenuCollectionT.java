package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für MenuCollectionT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MenuCollectionT">
 *   &lt;complexContent>
 *     &lt;extension base="{http://www.io-link.com/IODD/2009/11}CollectionT">
 *       &lt;sequence>
 *         &lt;element name="Menu" type="{http://www.io-link.com/IODD/2009/11}MenuT" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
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

    // The schema requires one or more Menu elements. This class does not enforce that, so an empty
    // list marshals to a collection with no Menu children.
    @XmlElement(name = "Menu", required = true)
    protected List<MenuT> menu;

    /**
     * Gets the value of the menu property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the menu property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getMenu().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MenuT }
     * 
     * 
     */
    public List<MenuT> getMenu() {
        // The list is created on first access, so getMenu never returns null. The returned list is
        // the field itself, so additions appear on the next marshal.
        if (menu == null) {
            menu = new ArrayList<MenuT>();
        }
        return this.menu;
    }

}
