/*
 * JAXB mapping of a button: a required buttonValue attribute plus optional Description and
 * ActionStartedMessage text references, written in that element order.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ButtonT", propOrder = {
    "description",
    "actionStartedMessage"
})
public class ButtonT {

    @XmlElement(name = "Description")
    protected TextRefT description;
    @XmlElement(name = "ActionStartedMessage")
    protected TextRefT actionStartedMessage;
    // Kept as plain text; nothing here checks or converts it.
    @XmlAttribute(name = "buttonValue", required = true)
    protected String buttonValue;

    public TextRefT getDescription() {
        return description;
    }

    public void setDescription(TextRefT value) {
        this.description = value;
    }

    public TextRefT getActionStartedMessage() {
        return actionStartedMessage;
    }

    public void setActionStartedMessage(TextRefT value) {
        this.actionStartedMessage = value;
    }

    // Null if the document omitted the attribute, because JAXB does not enforce required unless
    // the unmarshaller validates.
    public String getButtonValue() {
        return buttonValue;
    }

    public void setButtonValue(String value) {
        this.buttonValue = value;
    }

}
