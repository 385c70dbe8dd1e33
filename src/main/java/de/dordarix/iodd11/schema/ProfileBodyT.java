package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für ProfileBodyT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProfileBodyT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DeviceIdentity" type="{}DeviceIdentityT"/>
 *         &lt;element name="DeviceFunction" type="{}DeviceFunctionT"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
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

    // Both elements are required, and propOrder writes DeviceIdentity before DeviceFunction as the
    // schema sequence demands. On a fresh instance both are null, and unset ones are omitted on
    // marshal, so set both before writing.
    @XmlElement(name = "DeviceIdentity", required = true)
    protected DeviceIdentityT deviceIdentity;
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
        // Keeps the passed reference itself, not a copy, so later changes to that object are seen
        // here.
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
