/*
 * Converts a Map of names to byte arrays into an array of MapEntry objects and back, so JAXB can
 * write each map entry as one element with the name in an attribute and the bytes as base64
 * element text. MapAdapter does the conversion and MapEntry is the element shape.
 */
package de.dordarix.format.jaxb;

import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

class JaxbAdapters {
    static class MapEntry {
        @XmlAttribute
        public String parameterName;
        @XmlValue
        public byte[] value;

        /**
         * Used by JAXB, which needs a no-argument constructor to create entries when reading.
         */
        private MapEntry() {
        }

        public MapEntry(String name, byte[] value) {
            this.parameterName = name;
            this.value = value;
        }
    }

    static class MapAdapter extends XmlAdapter<MapEntry[], Map<String, byte[]>> {

        @Override
        public Map<String, byte[]> unmarshal(MapEntry[] params) throws Exception {
            HashMap<String, byte[]> parameters = new HashMap<>();
            for (MapEntry param : params) {
                // A later entry with the same name replaces an earlier one.
                parameters.put(param.parameterName, param.value);
            }
            return parameters;
        }

        @Override
        public MapEntry[] marshal(Map<String, byte[]> parameters) throws Exception {
            MapEntry[] params = new MapEntry[parameters.size()];
            int i = 0;
            for (Map.Entry<String, byte[]> entry : parameters.entrySet()) {
                params[i++] = new MapEntry(entry.getKey(), entry.getValue());
            }
            return params;
        }
    }
}
