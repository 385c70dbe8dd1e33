package de.dordarix.iodd11.schema;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for StampT complex type.
 * The CRC stamp of a document and the checker that wrote it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "StampT", propOrder = {
    "checker"
})
public class StampT {

    @XmlElement(name = "Checker", required = true)
    protected StampT.Checker checker;
    @XmlAttribute(name = "crc", required = true)
    @XmlSchemaType(name = "unsignedInt")
    protected long crc;


    /**
     * Gets the value of the checker property.
     */
    public StampT.Checker getChecker() {
        return checker;
    }

    /**
     * Sets the value of the checker property.
     */
    public void setChecker(StampT.Checker value) {
        this.checker = value;
    }

    /**
     * Gets the value of the crc property.
     */
    public long getCrc() {
        return crc;
    }

    /**
     * Sets the value of the crc property.
     */
    public void setCrc(long value) {
        this.crc = value;
    }

    /**
     * Names the tool that computed the stamp.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class Checker {

        @XmlAttribute(name = "name", required = true)
        protected String name;
        @XmlAttribute(name = "version", required = true)
        protected String version;

        /**
         * Gets the value of the name property.
         */
        public String getName() {
            return name;
        }

        /**
         * Sets the value of the name property.
         */
        public void setName(String value) {
            this.name = value;
        }

        /**
         * Gets the value of the version property.
         */
        public String getVersion() {
            return version;
        }

        /**
         * Sets the value of the version property.
         */
        public void setVersion(String value) {
            this.version = value;
        }
    }

}
