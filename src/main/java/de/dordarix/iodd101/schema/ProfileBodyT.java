package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Profile body
 * 
 * <p>Java-Klasse für ProfileBodyT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProfileBodyT"&gt;
 *   &lt;sequence&gt;
 *     &lt;element name="DeviceIdentity" type="{http://www.io-link.com/IODD/2010/10}DeviceIdentityT"/&gt;
 *     &lt;element name="DeviceFunction" type="{http://www.io-link.com/IODD/2010/10}DeviceFunctionT"/&gt;
 *   &lt;/sequence&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProfileBodyT", propOrder = {
    "deviceIdentity",
    "deviceFunction"
})
public class ProfileBodyT {

    // Both children are required and are written DeviceIdentity first, then DeviceFunction, as
    // propOrder fixes. The setters accept null, and a null child drops that element from the
    // output.
    @XmlElement(name = "DeviceIdentity", required = true)
    protected DeviceIdentityT deviceIdentity;
    // The setters store the given reference, not a copy, so later edits made through another
    // holder of the same object show up here.
    @XmlElement(name = "DeviceFunction", required = true)
    protected DeviceFunctionT deviceFunction;

    /**
     * Ruft den Wert der deviceIdentity-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DeviceIdentityT }
     *     
     */
    public DeviceIdentityT getDeviceIdentity() {
        return deviceIdentity;
    }

    /**
     * Legt den Wert der deviceIdentity-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceIdentityT }
     *     
     */
    public void setDeviceIdentity(DeviceIdentityT value) {
        this.deviceIdentity = value;
    }

    /**
     * Ruft den Wert der deviceFunction-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link DeviceFunctionT }
     *     
     */
    public DeviceFunctionT getDeviceFunction() {
        return deviceFunction;
    }

    /**
     * Legt den Wert der deviceFunction-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link DeviceFunctionT }
     *     
     */
    public void setDeviceFunction(DeviceFunctionT value) {
        this.deviceFunction = value;
    }

}
