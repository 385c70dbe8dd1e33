package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TextRefT complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TextRefT")
public class TextRefT {

    /**
     * Holds only the id string. This class neither resolves it to a text nor checks that it is
     * non-null.
     */
    @XmlAttribute(name = "textId", required = true)
    protected String textId;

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
