/*
 * Unmarshals XML files into JAXB objects using one context built at construction, optionally
 * validating each file against an XSD schema. Parsing goes through a namespace-aware SAX reader
 * with external entities and DTD loading switched off. A schema violation stops unmarshalling at
 * the first error, and the failure is rethrown as a RuntimeException whose message key names the
 * file and whose cause carries the validation message with line and column.
 */
package de.dordarix.format.jaxb;

import static javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.JAXBIntrospector;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class JaxbProvider {

  private final JAXBContext context;

  /**
   * A bad context path fails here, as an unchecked exception, when the provider is built.
   */
  public JaxbProvider(final String contextPath) {
    try {
      this.context = JAXBContext.newInstance(contextPath);
    } catch (JAXBException e) {
      throw new RuntimeException(e);
    }
  }

  public <T> T unmarshal(final Path path, final Class<T> cls) {
    return unmarshal(path, Optional.empty(), cls);
  }

  public <T> T unmarshal(final Path path, final Path xsdPath, final Class<T> cls) {
    return unmarshal(path, Optional.of(xsdPath), cls);
  }

  private <T> T unmarshal(final Path path, final Optional<Path> xsd, final Class<T> cls) {
    // Set from inside the event handler lambda, which cannot assign a local variable; when set, it
    // replaces the caught exception as the cause.
    final AtomicReference<Exception> exRef = new AtomicReference<>();
    try (final InputStream stream = Files.newInputStream(path)) {
      final Unmarshaller reader = context.createUnmarshaller();
      if (xsd.isPresent()) {
        final SchemaFactory sf = SchemaFactory.newInstance(W3C_XML_SCHEMA_NS_URI);
        // The schema is loaded from its percent-encoded URI, which also names a schema in a jar,
        // so a '+' or a space in the path stays as it is.
        reader.setSchema(sf.newSchema(new StreamSource(xsd.get().toUri().toASCIIString())));
        // Returning false aborts unmarshalling at the first reported event, so unmarshal ends in a
        // JAXBException that the catch below turns into the rethrown failure.
        reader.setEventHandler(event -> {
          // The trailing period is dropped because line and column follow the message in the
          // formatted text, e.g. "Invalid content." becomes "Invalid content".
          final String msg = event.getMessage().endsWith(".")
              ? event.getMessage().substring(0, event.getMessage().length() - 1)
              : event.getMessage();
          exRef.set(new Exception(String.format("i18n|ex.format.validation|%s|%d|%d", msg,
              event.getLocator().getLineNumber(), event.getLocator().getColumnNumber())));
          return false;
        });
      }
      // parse through a SAX reader that does not resolve external entities
      final SAXParserFactory spf = SAXParserFactory.newInstance();
      spf.setNamespaceAware(true);
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      final SAXSource source = new SAXSource(spf.newSAXParser().getXMLReader(), new InputSource(stream));
      // getValue unwraps a JAXBElement root to its content; a root of a type other than cls fails
      // the cast with a ClassCastException, which is not wrapped.
      return cls.cast(JAXBIntrospector.getValue(reader.unmarshal(source)));
    } catch (IOException | SAXException | JAXBException | ParserConfigurationException ex) {
      throw new RuntimeException(String.format("i18n|ex.format.unmarshal|%s", path),
          Objects.nonNull(exRef.get()) ? exRef.get() : ex);
    }
  }
}
