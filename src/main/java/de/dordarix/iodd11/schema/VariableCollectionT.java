package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for VariableCollectionT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VariableCollectionT", propOrder = {
    "stdVariableRef",
    "directParameterOverlay",
    "variable"
})
public class VariableCollectionT
    extends CollectionT
{

    // Required, so the schema expects at least one StdVariableRef. The list can still be empty
    // here. propOrder writes these elements first, then DirectParameterOverlay, then Variable.
    @XmlElement(name = "StdVariableRef", required = true)
    protected List<StdVariableRefT> stdVariableRef;
    // A single optional element, null when absent. It is typed as the abstract base, so any bound
    // AbstractVariableT subclass can be stored.
    @XmlElement(name = "DirectParameterOverlay")
    protected AbstractVariableT directParameterOverlay;
    // Optional list of locally defined variables. Each item is the nested Variable type, which
    // adds defaultValue to VariableT.
    @XmlElement(name = "Variable")
    protected List<Variable> variable;

    /**
     * Gets the value of the stdVariableRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stdVariableRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStdVariableRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StdVariableRefT }
     * 
     * 
     */
    public List<StdVariableRefT> getStdVariableRef() {
        // Created on first access, so the getter never returns null.
        if (stdVariableRef == null) {
            stdVariableRef = new ArrayList<StdVariableRefT>();
        }
        return this.stdVariableRef;
    }

    /**
     * Gets the value of the directParameterOverlay property.
     * 
     * @return
     *     possible object is
     *     {@link AbstractVariableT }
     *     
     */
    public AbstractVariableT getDirectParameterOverlay() {
        return directParameterOverlay;
    }

    /**
     * Sets the value of the directParameterOverlay property.
     * 
     * @param value
     *     allowed object is
     *     {@link AbstractVariableT }
     *     
     */
    public void setDirectParameterOverlay(AbstractVariableT value) {
        this.directParameterOverlay = value;
    }

    /**
     * Gets the value of the variable property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the variable property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getVariable().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link VariableCollectionT.Variable }
     * 
     * 
     */
    public List<Variable> getVariable() {
        // Created on first access. Items added to the live list are written after
        // DirectParameterOverlay, in list order.
        if (variable == null) {
            variable = new ArrayList<Variable>();
        }
        return this.variable;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Variable
        extends VariableT
    {

        /**
         * anySimpleType is kept as raw text: it is not parsed or checked against the variable's
         * datatype here. Null means the attribute is absent.
         */
        @XmlAttribute(name = "defaultValue")
        @XmlSchemaType(name = "anySimpleType")
        protected String defaultValue;

        /**
         * Gets the value of the defaultValue property.
         * 
         */
        public String getDefaultValue() {
            return defaultValue;
        }

        /**
         * Sets the value of the defaultValue property.
         * 
         */
        public void setDefaultValue(String value) {
            this.defaultValue = value;
        }

    }

}
