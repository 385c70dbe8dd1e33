package de.dordarix.iodd11.schema;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for UnitCollectionT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "UnitCollectionT", propOrder = {
    "unit"
})
public class UnitCollectionT
    extends CollectionT
{

    // Required, so the schema expects at least one Unit. Nothing here enforces that, and getUnit
    // can return an empty list.
    @XmlElement(name = "Unit", required = true)
    protected List<Unit> unit;

    /**
     * Gets the value of the unit property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the unit property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getUnit().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link Unit }
     * 
     * 
     */
    public List<Unit> getUnit() {
        // Created on first access, so callers always get a non-null live list.
        if (unit == null) {
            unit = new ArrayList<Unit>();
        }
        return this.unit;
    }


    /**
     * <p>Java class for anonymous complex type.
     * 
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Unit {

        /**
         * Unit is the nested class for the anonymous type of each Unit element. positiveInteger
         * means 1 or more with no upper bound, hence BigInteger. setCode still accepts zero,
         * negatives and null.
         */
        @XmlAttribute(name = "code", required = true)
        @XmlSchemaType(name = "positiveInteger")
        protected BigInteger code;
        /**
         * abbr and textId are required in the schema but are plain Strings. Their setters accept
         * null and empty values.
         */
        @XmlAttribute(name = "abbr", required = true)
        protected String abbr;
        @XmlAttribute(name = "textId", required = true)
        protected String textId;

        /**
         * Gets the value of the code property.
         * 
         * @return
         *     possible object is
         *     {@link BigInteger }
         *     
         */
        public BigInteger getCode() {
            return code;
        }

        /**
         * Sets the value of the code property.
         * 
         * @param value
         *     allowed object is
         *     {@link BigInteger }
         *     
         */
        public void setCode(BigInteger value) {
            this.code = value;
        }

        /**
         * Gets the value of the abbr property.
         * 
         */
        public String getAbbr() {
            return abbr;
        }

        /**
         * Sets the value of the abbr property.
         * 
         */
        public void setAbbr(String value) {
            this.abbr = value;
        }

        /**
         * Gets the value of the textId property.
         * 
         */
        public String getTextId() {
            return textId;
        }

        /**
         * Sets the value of the textId property.
         * 
         */
        public void setTextId(String value) {
            this.textId = value;
        }

    }

}
