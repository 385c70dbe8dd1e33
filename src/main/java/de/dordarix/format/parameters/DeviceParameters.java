/*
 * Holds named string parameters for one device, keyed by device id and vendor id. JAXB reads and
 * writes it as the root element profile, with both ids as attributes. match tells whether it
 * applies to a given DeviceEntity.
 */
package de.dordarix.format.parameters;

import de.dordarix.domain.DeviceEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "profile")
public class DeviceParameters {
    @XmlAttribute
    private int deviceId;
    @XmlAttribute
    private int vendorId;
    private Map<String, String> parameters = new HashMap<>();

    /**
     * Used by JAXB, which needs a no-argument constructor.
     */
    private DeviceParameters() {
    }

    public DeviceParameters(int deviceId, int vendorId) {
        this.deviceId = deviceId;
        this.vendorId = vendorId;
    }

    public void setParameters(Map<String, String> params) {
        // Copies the map, so later changes to the caller's map do not reach this object; a null
        // map is rejected.
        this.parameters = new HashMap<>(Objects.requireNonNull(params));
    }

    public void add(String paramName, String value) {
        this.parameters.put(Objects.requireNonNull(paramName), Objects.requireNonNull(value));
    }

    public boolean match(DeviceEntity device) {
        // Both ids must match; e.g. ids 5 and 3 match only a device with id 5 whose vendor has id
        // 3.
        return this.deviceId == device.getId() && this.vendorId == device.getVendorEntity().getId();
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public Optional<String> getValue(String id) {
        return Optional.ofNullable(parameters.get(id));
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
