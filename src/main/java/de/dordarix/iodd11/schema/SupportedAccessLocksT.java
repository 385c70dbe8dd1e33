package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for SupportedAccessLocksT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SupportedAccessLocksT")
public class SupportedAccessLocksT {

    /**
     * All four flags are primitive booleans. An absent attribute reads as false, the same as an
     * explicit false. Each setter overwrites a flag independently of the other three. None of
     * these lock flags is checked against the others.
     */
    @XmlAttribute(name = "parameter", required = true)
    protected boolean parameter;
    @XmlAttribute(name = "dataStorage", required = true)
    protected boolean dataStorage;
    @XmlAttribute(name = "localParameterization", required = true)
    protected boolean localParameterization;
    @XmlAttribute(name = "localUserInterface", required = true)
    protected boolean localUserInterface;

    /**
     * Gets the value of the parameter property.
     * 
     */
    public boolean isParameter() {
        return parameter;
    }

    /**
     * Sets the value of the parameter property.
     * 
     */
    public void setParameter(boolean value) {
        this.parameter = value;
    }

    /**
     * Gets the value of the dataStorage property.
     * 
     */
    public boolean isDataStorage() {
        return dataStorage;
    }

    /**
     * Sets the value of the dataStorage property.
     * 
     */
    public void setDataStorage(boolean value) {
        this.dataStorage = value;
    }

    /**
     * Gets the value of the localParameterization property.
     * 
     */
    public boolean isLocalParameterization() {
        return localParameterization;
    }

    /**
     * Sets the value of the localParameterization property.
     * 
     */
    public void setLocalParameterization(boolean value) {
        this.localParameterization = value;
    }

    /**
     * Gets the value of the localUserInterface property.
     * 
     */
    public boolean isLocalUserInterface() {
        return localUserInterface;
    }

    /**
     * Sets the value of the localUserInterface property.
     * 
     */
    public void setLocalUserInterface(boolean value) {
        this.localUserInterface = value;
    }

}
