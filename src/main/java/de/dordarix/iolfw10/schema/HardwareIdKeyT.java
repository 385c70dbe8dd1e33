/*
 * JAXB binding for one hardware key: a required id pattern plus an optional product id and name,
 * which the mapper pairs into a FirmwareEntity.HardwareKey.
 */
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "HardwareIdKeyT")
public class HardwareIdKeyT {

    @XmlAttribute(name = "idPattern", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    protected String idPattern;
    /**
     * Optional, so null when absent; the mapper then uses the bundle's undefined text.
     */
    @XmlAttribute(name = "productName", namespace = "http://www.io-link.com/iolfw/2016")
    protected String productName;
    /**
     * Optional, so null when absent; the mapper then uses "-" as the id.
     */
    @XmlAttribute(name = "productId", namespace = "http://www.io-link.com/iolfw/2016")
    protected String productId;

    public String getIdPattern() {
        return idPattern;
    }

    public void setIdPattern(String value) {
        this.idPattern = value;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String value) {
        this.productName = value;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String value) {
        this.productId = value;
    }
}
