package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeviceVariantCollectionT complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="DeviceVariantCollectionT"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{http://www.io-link.com/IODD/2010/10}CollectionT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="DeviceVariant" type="{http://www.io-link.com/IODD/2010/10}DeviceVariantT" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeviceVariantCollectionT", propOrder = {
    "deviceVariant"
})
public class DeviceVariantCollectionT
    extends CollectionT {

    // The schema needs at least one DeviceVariant. An empty list marshals as a collection with no
    // variants, which fails validation.
    @XmlElement(name = "DeviceVariant", required = true)
    protected List<DeviceVariantT> deviceVariant;

    /**
     * Gets the value of the deviceVariant property.
     * <p>
     * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to
     * the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for
     * the deviceVariant property.
     * <p>
     * For example, to add a new item, do as follows:
     *
     * <pre>
     * getDeviceVariant().add(newItem);
     * </pre>
     *
     * <p>
     * Objects of the following type(s) are allowed in the list {@link DeviceVariantT }
     *
     */
    public List<DeviceVariantT> getDeviceVariant() {
        // Never returns null, and the same stored list comes back on every call, so additions are
        // kept and marshalled.
        if (this.deviceVariant == null) {
            this.deviceVariant = new ArrayList<>();
        }
        return this.deviceVariant;
    }

}
