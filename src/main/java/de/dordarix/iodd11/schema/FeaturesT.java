package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für FeaturesT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>{@code
 * <complexType name="FeaturesT">
 *   <complexContent>
 *     <restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       <sequence>
 *         <element name="SupportedAccessLocks" type="{http://www.io-link.com/IODD/2010/10}SupportedAccessLocksT" minOccurs="0"/>
 *       </sequence>
 *       <attribute name="blockParameter" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       <attribute name="dataStorage" use="required" type="{http://www.w3.org/2001/XMLSchema}boolean" />
 *       <attribute name="profileCharacteristic" />
 *     </restriction>
 *   </complexContent>
 * </complexType>
 * }</pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "FeaturesT", propOrder = {
    "supportedAccessLocks"
})
public class FeaturesT {

    // Optional element (minOccurs 0), so this stays null when the document omits it. Callers must
    // check for null before reading the supported access locks.
    @XmlElement(name = "SupportedAccessLocks")
    protected SupportedAccessLocksT supportedAccessLocks;
    // A primitive boolean reads as false when the attribute is absent, so a missing value cannot
    // be told from an explicit false. JAXB does not reject the missing attribute unless a schema
    // is set on the unmarshaller.
    @XmlAttribute(name = "blockParameter", required = true)
    protected boolean blockParameter;
    // Same as blockParameter: an absent dataStorage reads as false.
    @XmlAttribute(name = "dataStorage", required = true)
    protected boolean dataStorage;
    // The schema gives this attribute no type, but a List field on an attribute makes JAXB treat
    // it as a whitespace-separated list. For example, "1 2 3" reads as [1, 2, 3].
    @XmlAttribute(name = "profileCharacteristic")
    protected List<Integer> profileCharacteristic;

    /**
     * Ruft den Wert der supportedAccessLocks-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link SupportedAccessLocksT }
     *     
     */
    public SupportedAccessLocksT getSupportedAccessLocks() {
        return supportedAccessLocks;
    }

    /**
     * Legt den Wert der supportedAccessLocks-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link SupportedAccessLocksT }
     *     
     */
    public void setSupportedAccessLocks(SupportedAccessLocksT value) {
        this.supportedAccessLocks = value;
    }

    /**
     * Ruft den Wert der blockParameter-Eigenschaft ab.
     * 
     */
    public boolean isBlockParameter() {
        return blockParameter;
    }

    /**
     * Legt den Wert der blockParameter-Eigenschaft fest.
     * 
     */
    public void setBlockParameter(boolean value) {
        this.blockParameter = value;
    }

    /**
     * Ruft den Wert der dataStorage-Eigenschaft ab.
     * 
     */
    public boolean isDataStorage() {
        return dataStorage;
    }

    /**
     * Legt den Wert der dataStorage-Eigenschaft fest.
     * 
     */
    public void setDataStorage(boolean value) {
        this.dataStorage = value;
    }

    /**
     * Gets the value of the profileCharacteristic property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the profileCharacteristic property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getProfileCharacteristic().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Integer }
     * 
     * 
     */
    public List<Integer> getProfileCharacteristic() {
        // The list is created on first access, so callers never get null. An absent attribute and
        // an empty list therefore look the same.
        if (profileCharacteristic == null) {
            profileCharacteristic = new ArrayList<Integer>();
        }
        return this.profileCharacteristic;
    }

}
