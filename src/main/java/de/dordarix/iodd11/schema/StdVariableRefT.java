package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StdVariableRefT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StdVariableRefT", propOrder = {
    "stdRecordItemRef"
})
public class StdVariableRefT
    extends StdDataItemRefT
{

    @XmlElement(name = "StdRecordItemRef")
    protected List<StdRecordItemRefT> stdRecordItemRef;
    // Required in the schema only. setId accepts null.
    @XmlAttribute(name = "id", required = true)
    protected String id;
    // Boxed: null means the attribute is absent. Unlike isExcludedFromDataStorage, the getter
    // returns that null as is.
    @XmlAttribute(name = "fixedLengthRestriction")
    protected Short fixedLengthRestriction;
    @XmlAttribute(name = "excludedFromDataStorage")
    protected Boolean excludedFromDataStorage;

    /**
     * Gets the value of the stdRecordItemRef property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the stdRecordItemRef property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getStdRecordItemRef().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link StdRecordItemRefT }
     * 
     * 
     */
    public List<StdRecordItemRefT> getStdRecordItemRef() {
        // Created on first access, so callers always get a non-null live list. Items added to it
        // are written as StdRecordItemRef elements in list order.
        if (stdRecordItemRef == null) {
            stdRecordItemRef = new ArrayList<StdRecordItemRefT>();
        }
        return this.stdRecordItemRef;
    }

    /**
     * Gets the value of the id property.
     * 
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setId(String value) {
        this.id = value;
    }

    /**
     * Gets the value of the fixedLengthRestriction property.
     * 
     */
    public Short getFixedLengthRestriction() {
        return fixedLengthRestriction;
    }

    /**
     * Sets the value of the fixedLengthRestriction property.
     * 
     */
    public void setFixedLengthRestriction(Short value) {
        this.fixedLengthRestriction = value;
    }

    /**
     * Gets the value of the excludedFromDataStorage property.
     * 
     */
    public boolean isExcludedFromDataStorage() {
        // An omitted attribute reads as false, the same as an explicit false. Setting null brings
        // that default back.
        if (excludedFromDataStorage == null) {
            return false;
        } else {
            return excludedFromDataStorage;
        }
    }

    /**
     * Sets the value of the excludedFromDataStorage property.
     * 
     */
    public void setExcludedFromDataStorage(Boolean value) {
        this.excludedFromDataStorage = value;
    }

}
