/*
 * JAXB binding for the element that names the firmware binary. Its required fileName attribute is
 * resolved by the mapper against the description's folder.
 */
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlobT")
public class BlobT {

    @XmlAttribute(name = "fileName", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    protected String fileName;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }
}
