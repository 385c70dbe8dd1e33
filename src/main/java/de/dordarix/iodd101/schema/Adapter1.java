package de.dordarix.iodd101.schema;

import java.util.Calendar;

import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Converts the xs:date text of a release date to a Calendar and back.
 */
public class Adapter1
    extends XmlAdapter<String, Calendar>
{

    @Override
    public Calendar unmarshal(String value) {
        return DatatypeConverter.parseDate(value);
    }

    @Override
    public String marshal(Calendar value) {
        return value == null ? null : DatatypeConverter.printDate(value);
    }

}
