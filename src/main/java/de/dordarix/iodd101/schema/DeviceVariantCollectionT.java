package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Classe Java pour DeviceVariantCollectionT complex type.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceVariantCollectionT", propOrder = {"deviceVariant"})
public class DeviceVariantCollectionT
    extends CollectionT
{

    // Marked required, but the list may be empty when unmarshalling runs without a schema.
    @XmlElement(name = "DeviceVariant", required = true)
    protected List<DeviceVariantT> deviceVariant;

    /**
     * Gets the value of the deviceVariant property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the deviceVariant property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getDeviceVariant().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link DeviceVariantT }
     * 
     * 
     * @return
     *     The value of the deviceVariant property.
     */
    public List<DeviceVariantT> getDeviceVariant() {
        // Created lazily, so this getter never returns null. An empty list writes no DeviceVariant
        // elements.
        if (deviceVariant == null) {
            deviceVariant = new ArrayList<DeviceVariantT>();
        }
        return this.deviceVariant;
    }

}
