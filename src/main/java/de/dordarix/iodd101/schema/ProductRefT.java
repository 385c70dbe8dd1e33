package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * Reference to a product
 * 
 * <p>Java-Klasse für ProductRefT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="ProductRefT"&gt;
 *   &lt;attribute name="productId" use="required" type="{http://www.w3.org/2001/XMLSchema}token" /&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProductRefT")
public class ProductRefT {

    /**
     * A required token held as a plain String with no whitespace adapter, so surrounding spaces
     * are kept on read. A null value leaves the attribute out on marshal.
     */
    @XmlAttribute(name = "productId", required = true)
    protected String productId;

    /**
     * Ruft den Wert der productId-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProductId() {
        return productId;
    }

    /**
     * Legt den Wert der productId-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProductId(String value) {
        this.productId = value;
    }

}
