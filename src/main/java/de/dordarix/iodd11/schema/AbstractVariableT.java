/*
 * JAXB binding for XML type AbstractVariableT. It extends DataItemT with repeated RecordItemInfo
 * entries, a required Name, an optional Description, a required accessRights attribute and three
 * optional boolean flags. propOrder fixes the child sequence as RecordItemInfo, Name, Description.
 * VariableT is registered as a subtype through @XmlSeeAlso.
 */
package de.dordarix.iodd11.schema;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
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

    // A repeated element bound to a list that stays null until getRecordItemInfo is first called.
    @XmlElement(name = "RecordItemInfo")
    protected List<RecordItemInfoT> recordItemInfo;
    @XmlElement(name = "Name", required = true)
    protected TextRefT name;
    @XmlElement(name = "Description")
    protected TextRefT description;
    @XmlAttribute(name = "accessRights", required = true)
    protected AccessRightsT accessRights;
    @XmlAttribute(name = "dynamic")
    protected Boolean dynamic;
    @XmlAttribute(name = "modifiesOtherVariables")
    protected Boolean modifiesOtherVariables;
    @XmlAttribute(name = "excludedFromDataStorage")
    protected Boolean excludedFromDataStorage;

    // Creates the list on first call and returns the live list, so callers add or remove entries
    // on it directly. There is no setter, and an absent element yields an empty list, not null.
    public List<RecordItemInfoT> getRecordItemInfo() {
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

    // An absent attribute leaves the field null, which reads as false; isModifiesOtherVariables
    // and isExcludedFromDataStorage use the same default, and passing null to a setter restores
    // it.
    public boolean isDynamic() {
        if (dynamic == null) {
            return false;
        } else {
            return dynamic;
        }
    }

    public void setDynamic(Boolean value) {
        this.dynamic = value;
    }

    public boolean isModifiesOtherVariables() {
        if (modifiesOtherVariables == null) {
            return false;
        } else {
            return modifiesOtherVariables;
        }
    }

    public void setModifiesOtherVariables(Boolean value) {
        this.modifiesOtherVariables = value;
    }

    public boolean isExcludedFromDataStorage() {
        if (excludedFromDataStorage == null) {
            return false;
        } else {
            return excludedFromDataStorage;
        }
    }

    public void setExcludedFromDataStorage(Boolean value) {
        this.excludedFromDataStorage = value;
    }

}
