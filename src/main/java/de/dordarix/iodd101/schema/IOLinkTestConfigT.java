/*
 * Binds a test configuration pair with plain accessors: an unsignedShort index stored as int and a
 * testValue string, both held as attributes.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IOLinkTestConfigT")
public class IOLinkTestConfigT {

    @XmlAttribute(name = "index", required = true)
    @XmlSchemaType(name = "unsignedShort")
    protected int index;
    /**
     * Kept as a raw string; nothing here parses or checks its contents.
     */
    @XmlAttribute(name = "testValue", required = true)
    protected String testValue;

    public int getIndex() {
        return index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public String getTestValue() {
        return testValue;
    }

    public void setTestValue(String value) {
        this.testValue = value;
    }

}
