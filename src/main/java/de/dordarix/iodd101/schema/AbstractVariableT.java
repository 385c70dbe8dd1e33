/*
 * JAXB mapping of the AbstractVariableT schema type. It adds record item infos, a required name, a
 * description and the accessRights, defaultValue and dynamic attributes to the DataItemT fields.
 * propOrder fixes the order of the three child elements when writing, and XmlSeeAlso registers
 * VariableT as a subclass.
 */
package de.dordarix.iodd101.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AbstractVariableT", propOrder = {
    "recordItemInfo",
    "name",
    "description"
})
@XmlSeeAlso({
    VariableT.class
})
public class AbstractVariableT
    extends DataItemT
{

    // The list has no setter; JAXB fills it by field access, and callers change it through the
    // live list from getRecordItemInfo.
    @XmlElement(name = "RecordItemInfo")
    protected List<RecordItemInfoT> recordItemInfo;
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description")
    protected TextRefT description;
    @XmlAttribute(name = "accessRights", required = true)
    protected AccessRightsT accessRights;
    // Kept as raw text because anySimpleType allows any lexical form; no conversion is done in
    // this class.
    @XmlAttribute(name = "defaultValue")
    @XmlSchemaType(name = "anySimpleType")
    protected String defaultValue;
    // The Boolean wrapper keeps an absent attribute (null) apart from an explicit value.
    @XmlAttribute(name = "dynamic")
    protected Boolean dynamic;

    public List<RecordItemInfoT> getRecordItemInfo() {
        // Created lazily so callers never get null, even when no RecordItemInfo element was
        // present.
        if (recordItemInfo == null) {
            recordItemInfo = new ArrayList<RecordItemInfoT>();
        }
        return this.recordItemInfo;
    }

    public TextRefT getName() {
        return name;
    }

    public void setName(TextRefT value) {
        this.name = value;
    }

    public TextRefT getDescription() {
        return description;
    }

    public void setDescription(TextRefT value) {
        this.description = value;
    }

    public AccessRightsT getAccessRights() {
        return accessRights;
    }

    public void setAccessRights(AccessRightsT value) {
        this.accessRights = value;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public boolean isDynamic() {
        // An absent dynamic attribute reads as false.
        if (dynamic == null) {
            return false;
        } else {
            return dynamic;
        }
    }

    public void setDynamic(Boolean value) {
        this.dynamic = value;
    }

}
