package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Menu references for different device parameter areas
 * 
 * <p>
 * Java class for MenuSetT complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="MenuSetT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}IdentificationMenu"/>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}ParameterMenu" minOccurs="0"/>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}ObservationMenu" minOccurs="0"/>
 *         &lt;element ref="{http://www.io-link.com/IODD/2010/10}DiagnosisMenu" minOccurs="0"/>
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

    // The only required reference. It is still null until set or read from a document containing
    // it. propOrder fixes the output order as Identification, Parameter, Observation, Diagnosis,
    // whatever order the setters are called in.
    @XmlElement(name = "IdentificationMenu", required = true)
    protected UIMenuRefSimpleT identificationMenu;
    // Optional; stays null when the document has no ParameterMenu, so callers must check before
    // use.
    @XmlElement(name = "ParameterMenu")
    protected UIMenuRefSimpleT parameterMenu;
    // Optional like parameterMenu; null means no observation menu was given.
    @XmlElement(name = "ObservationMenu")
    protected UIMenuRefSimpleT observationMenu;
    // Optional; null when the element is absent.
    @XmlElement(name = "DiagnosisMenu")
    protected UIMenuRefSimpleT diagnosisMenu;

    /**
     * Gets the value of the identificationMenu property.
     * 
     * @return possible object is {@link UIMenuRefSimpleT }
     * 
     */
    public UIMenuRefSimpleT getIdentificationMenu() {
        // Can return null for a document read without schema validation, even though the element
        // is required.
        return identificationMenu;
    }

    /**
     * Sets the value of the identificationMenu property.
     * 
     * @param value allowed object is {@link UIMenuRefSimpleT }
     * 
     */
    public void setIdentificationMenu(UIMenuRefSimpleT value) {
        // Accepts null; nothing here enforces the required element.
        this.identificationMenu = value;
    }

    /**
     * Gets the value of the parameterMenu property.
     * 
     * @return possible object is {@link UIMenuRefSimpleT }
     * 
     */
    public UIMenuRefSimpleT getParameterMenu() {
        return parameterMenu;
    }

    /**
     * Sets the value of the parameterMenu property.
     * 
     * @param value allowed object is {@link UIMenuRefSimpleT }
     * 
     */
    public void setParameterMenu(UIMenuRefSimpleT value) {
        this.parameterMenu = value;
    }

    /**
     * Gets the value of the observationMenu property.
     * 
     * @return possible object is {@link UIMenuRefSimpleT }
     * 
     */
    public UIMenuRefSimpleT getObservationMenu() {
        return observationMenu;
    }

    /**
     * Sets the value of the observationMenu property.
     * 
     * @param value allowed object is {@link UIMenuRefSimpleT }
     * 
     */
    public void setObservationMenu(UIMenuRefSimpleT value) {
        this.observationMenu = value;
    }

    /**
     * Gets the value of the diagnosisMenu property.
     * 
     * @return possible object is {@link UIMenuRefSimpleT }
     * 
     */
    public UIMenuRefSimpleT getDiagnosisMenu() {
        return diagnosisMenu;
    }

    /**
     * Sets the value of the diagnosisMenu property.
     * 
     * @param value allowed object is {@link UIMenuRefSimpleT }
     * 
     */
    public void setDiagnosisMenu(UIMenuRefSimpleT value) {
        this.diagnosisMenu = value;
    }

}
