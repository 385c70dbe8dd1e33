package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-Klasse für MenuSetT complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType name="MenuSetT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="IdentificationMenu" type="{http://www.io-link.com/IODD/2009/11}UIMenuRefSimpleT"/>
 *         &lt;element name="ParameterMenu" type="{http://www.io-link.com/IODD/2009/11}UIMenuRefSimpleT" minOccurs="0"/>
 *         &lt;element name="ObservationMenu" type="{http://www.io-link.com/IODD/2009/11}UIMenuRefSimpleT" minOccurs="0"/>
 *         &lt;element name="DiagnosisMenu" type="{http://www.io-link.com/IODD/2009/11}UIMenuRefSimpleT" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MenuSetT", propOrder = {
    "identificationMenu",
    "parameterMenu",
    "observationMenu",
    "diagnosisMenu"
})
public class MenuSetT {

    // IdentificationMenu is the only required menu; the other three are optional and stay null
    // when absent.
    @XmlElement(name = "IdentificationMenu", required = true)
    protected UIMenuRefSimpleT identificationMenu;
    @XmlElement(name = "ParameterMenu")
    protected UIMenuRefSimpleT parameterMenu;
    @XmlElement(name = "ObservationMenu")
    protected UIMenuRefSimpleT observationMenu;
    @XmlElement(name = "DiagnosisMenu")
    protected UIMenuRefSimpleT diagnosisMenu;

    /**
     * Ruft den Wert der identificationMenu-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public UIMenuRefSimpleT getIdentificationMenu() {
        // Can still return null after reading a document that lacks IdentificationMenu, because
        // the required flag is only checked under schema validation.
        return identificationMenu;
    }

    /**
     * Legt den Wert der identificationMenu-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public void setIdentificationMenu(UIMenuRefSimpleT value) {
        // Setting null here yields output without IdentificationMenu, which the schema rejects.
        this.identificationMenu = value;
    }

    /**
     * Ruft den Wert der parameterMenu-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public UIMenuRefSimpleT getParameterMenu() {
        // Returns null when the document has no ParameterMenu.
        return parameterMenu;
    }

    /**
     * Legt den Wert der parameterMenu-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public void setParameterMenu(UIMenuRefSimpleT value) {
        this.parameterMenu = value;
    }

    /**
     * Ruft den Wert der observationMenu-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public UIMenuRefSimpleT getObservationMenu() {
        // Returns null when the document has no ObservationMenu.
        return observationMenu;
    }

    /**
     * Legt den Wert der observationMenu-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public void setObservationMenu(UIMenuRefSimpleT value) {
        this.observationMenu = value;
    }

    /**
     * Ruft den Wert der diagnosisMenu-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public UIMenuRefSimpleT getDiagnosisMenu() {
        // Returns null when the document has no DiagnosisMenu.
        return diagnosisMenu;
    }

    /**
     * Legt den Wert der diagnosisMenu-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link UIMenuRefSimpleT }
     *     
     */
    public void setDiagnosisMenu(UIMenuRefSimpleT value) {
        this.diagnosisMenu = value;
    }

}
