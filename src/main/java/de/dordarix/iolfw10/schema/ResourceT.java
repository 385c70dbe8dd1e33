/*
 * JAXB binding for one extra resource: a required id and a required file name, which the mapper
 * stores on the entity under that id.
 */
package de.dordarix.iolfw10.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ResourceT")
public class ResourceT {

    @XmlAttribute(name = "id", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    protected String id;
    /**
     * Resolved against the description's folder; a name that leads outside the folder makes the
     * mapping fail.
     */
    @XmlAttribute(name = "fileName", namespace = "http://www.io-link.com/iolfw/2016", required = true)
    protected String fileName;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }
}
