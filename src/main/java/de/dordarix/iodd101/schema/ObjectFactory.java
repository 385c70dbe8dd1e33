/*
 * Registry that JAXB reads when the loader builds its context from this package name. Each create
 * method returns a new, empty instance of one schema type, so the unmarshaller can build objects
 * for every element it meets. The three methods marked with XmlElementDecl map the top-level
 * ExternalTextDocument, IODDStandardDefinitions and IODDStandardUnitDefinitions elements to their
 * types. These are the root documents that the loader unmarshals for external texts and standard
 * definitions.
 */
package de.dordarix.iodd101.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * Without this annotation JAXB would not treat the class as a source of element declarations and
 * factory methods.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Qualified names of the three root elements; all share one namespace, which must match the
     * namespace given in the XmlElementDecl annotations below.
     */
    private final static QName _ExternalTextDocument_QNAME = new QName("http://www.io-link.com/IODD/2009/11", "ExternalTextDocument");
    private final static QName _IODDStandardDefinitions_QNAME = new QName("http://www.io-link.com/IODD/2009/11", "IODDStandardDefinitions");
    private final static QName _IODDStandardUnitDefinitions_QNAME = new QName("http://www.io-link.com/IODD/2009/11", "IODDStandardUnitDefinitions");

    /**
     * Plain factories like this one take no arguments and set no fields; the unmarshaller fills
     * the instance afterwards from the XML content.
     */
    public StdVariableRefT createStdVariableRefT() {
        return new StdVariableRefT();
    }

    public DeviceIdentityT createDeviceIdentityT() {
        return new DeviceIdentityT();
    }

    public UnitCollectionT createUnitCollectionT() {
        return new UnitCollectionT();
    }

    public IOLinkCommNetworkProfileT createIOLinkCommNetworkProfileT() {
        return new IOLinkCommNetworkProfileT();
    }

    public StampT createStampT() {
        return new StampT();
    }

    public ProfileHeaderT createProfileHeaderT() {
        return new ProfileHeaderT();
    }

    /**
     * Type of the separate language file that the loader reads for external texts, both the
     * device's sibling file and the German standard text files.
     */
    public ExternalTextDocumentT createExternalTextDocumentT() {
        return new ExternalTextDocumentT();
    }

    /**
     * Types of the two standard definition documents; the loader reads their primary language
     * texts as the English fallback texts.
     */
    public IODDStandardDefinitionsT createIODDStandardDefinitionsT() {
        return new IODDStandardDefinitionsT();
    }

    public IODDStandardUnitDefinitionsT createIODDStandardUnitDefinitionsT() {
        return new IODDStandardUnitDefinitionsT();
    }

    /**
     * Type of the device description document that getEntitySupplier unmarshals from the input
     * path.
     */
    public IODevice createIODevice() {
        return new IODevice();
    }

    public DocumentInfoT createDocumentInfoT() {
        return new DocumentInfoT();
    }

    public ProfileBodyT createProfileBodyT() {
        return new ProfileBodyT();
    }

    /**
     * The device's external text collection holds the primary language texts and any further
     * language blocks the loader searches by language code.
     */
    public ExternalTextCollectionT createExternalTextCollectionT() {
        return new ExternalTextCollectionT();
    }

    public TextDefinitionT createTextDefinitionT() {
        return new TextDefinitionT();
    }

    public TextRefT createTextRefT() {
        return new TextRefT();
    }

    public CollectionT createCollectionT() {
        return new CollectionT();
    }

    public ConditionT createConditionT() {
        return new ConditionT();
    }

    public ObjectT createObjectT() {
        return new ObjectT();
    }

    public LanguageT createLanguageT() {
        return new LanguageT();
    }

    public PrimaryLanguageT createPrimaryLanguageT() {
        return new PrimaryLanguageT();
    }

    public IOLinkInterfaceT createIOLinkInterfaceT() {
        return new IOLinkInterfaceT();
    }

    public DatatypeRefT createDatatypeRefT() {
        return new DatatypeRefT();
    }

    public ArrayT createArrayT() {
        return new ArrayT();
    }

    public RecordT createRecordT() {
        return new RecordT();
    }

    public RecordItemT createRecordItemT() {
        return new RecordItemT();
    }

    public IntegerT createIntegerT() {
        return new IntegerT();
    }

    public UIntegerT createUIntegerT() {
        return new UIntegerT();
    }

    public Float32T createFloat32T() {
        return new Float32T();
    }

    public BooleanT createBooleanT() {
        return new BooleanT();
    }

    public OctetStringT createOctetStringT() {
        return new OctetStringT();
    }

    public StringT createStringT() {
        return new StringT();
    }

    public TimeT createTimeT() {
        return new TimeT();
    }

    public TimeSpanT createTimeSpanT() {
        return new TimeSpanT();
    }

    public BooleanValueT createBooleanValueT() {
        return new BooleanValueT();
    }

    public IntegerValueT createIntegerValueT() {
        return new IntegerValueT();
    }

    public IntegerValueRangeT createIntegerValueRangeT() {
        return new IntegerValueRangeT();
    }

    public UIntegerValueT createUIntegerValueT() {
        return new UIntegerValueT();
    }

    public UIntegerValueRangeT createUIntegerValueRangeT() {
        return new UIntegerValueRangeT();
    }

    public Float32ValueT createFloat32ValueT() {
        return new Float32ValueT();
    }

    public Float32ValueRangeT createFloat32ValueRangeT() {
        return new Float32ValueRangeT();
    }

    public ProcessDataUnionT createProcessDataUnionT() {
        return new ProcessDataUnionT();
    }

    public ProcessDataInUnionT createProcessDataInUnionT() {
        return new ProcessDataInUnionT();
    }

    public ProcessDataOutUnionT createProcessDataOutUnionT() {
        return new ProcessDataOutUnionT();
    }

    public UIVariableRefT createUIVariableRefT() {
        return new UIVariableRefT();
    }

    public UIRecordItemRefT createUIRecordItemRefT() {
        return new UIRecordItemRefT();
    }

    public UIMenuRefSimpleT createUIMenuRefSimpleT() {
        return new UIMenuRefSimpleT();
    }

    public UIMenuRefT createUIMenuRefT() {
        return new UIMenuRefT();
    }

    public UserInterfaceT createUserInterfaceT() {
        return new UserInterfaceT();
    }

    public MenuSetT createMenuSetT() {
        return new MenuSetT();
    }

    public MenuT createMenuT() {
        return new MenuT();
    }

    public MenuCollectionT createMenuCollectionT() {
        return new MenuCollectionT();
    }

    public EventCollectionT createEventCollectionT() {
        return new EventCollectionT();
    }

    public EventT createEventT() {
        return new EventT();
    }

    public StdEventRefT createStdEventRefT() {
        return new StdEventRefT();
    }

    public DataItemT createDataItemT() {
        return new DataItemT();
    }

    public RecordItemInfoT createRecordItemInfoT() {
        return new RecordItemInfoT();
    }

    public VariableT createVariableT() {
        return new VariableT();
    }

    public AbstractVariableT createAbstractVariableT() {
        return new AbstractVariableT();
    }

    public IODDStandardVariableCollectionT createIODDStandardVariableCollectionT() {
        return new IODDStandardVariableCollectionT();
    }

    public IODDStandardEventCollectionT createIODDStandardEventCollectionT() {
        return new IODDStandardEventCollectionT();
    }

    public IODDStandardVariableT createIODDStandardVariableT() {
        return new IODDStandardVariableT();
    }

    public DeviceVariantT createDeviceVariantT() {
        return new DeviceVariantT();
    }

    public DeviceVariantCollectionT createDeviceVariantCollectionT() {
        return new DeviceVariantCollectionT();
    }

    public DeviceFunctionT createDeviceFunctionT() {
        return new DeviceFunctionT();
    }

    public DatatypeCollectionT createDatatypeCollectionT() {
        return new DatatypeCollectionT();
    }

    public VariableCollectionT createVariableCollectionT() {
        return new VariableCollectionT();
    }

    public StdRecordItemRefT createStdRecordItemRefT() {
        return new StdRecordItemRefT();
    }

    public StdSingleValueRefT createStdSingleValueRefT() {
        return new StdSingleValueRefT();
    }

    public StdValueRangeRefT createStdValueRangeRefT() {
        return new StdValueRangeRefT();
    }

    public ProcessDataT createProcessDataT() {
        return new ProcessDataT();
    }

    public ProcessDataCollectionT createProcessDataCollectionT() {
        return new ProcessDataCollectionT();
    }

    public ProcessDataItemT createProcessDataItemT() {
        return new ProcessDataItemT();
    }

    /**
     * Factories from here on create nested static classes, named after their outer type plus the
     * nested name so they stay distinct from top-level types.
     */
    public StdDataItemRefT.SingleValue createStdDataItemRefTSingleValue() {
        return new StdDataItemRefT.SingleValue();
    }

    public StdDataItemRefT.ValueRange createStdDataItemRefTValueRange() {
        return new StdDataItemRefT.ValueRange();
    }

    public StdVariableRefT.StdRecordItemRef createStdVariableRefTStdRecordItemRef() {
        return new StdVariableRefT.StdRecordItemRef();
    }

    public DeviceIdentityT.VendorLogo createDeviceIdentityTVendorLogo() {
        return new DeviceIdentityT.VendorLogo();
    }

    public UnitCollectionT.Unit createUnitCollectionTUnit() {
        return new UnitCollectionT.Unit();
    }

    public IOLinkCommNetworkProfileT.TransportLayers createIOLinkCommNetworkProfileTTransportLayers() {
        return new IOLinkCommNetworkProfileT.TransportLayers();
    }

    public StampT.Checker createStampTChecker() {
        return new StampT.Checker();
    }

    public ProfileHeaderT.ISO15745Reference createProfileHeaderTISO15745Reference() {
        return new ProfileHeaderT.ISO15745Reference();
    }

    /**
     * The null scope declares a global element, so this mapping applies wherever the element
     * appears as the document root. The value is wrapped as given and is not copied.
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2009/11", name = "ExternalTextDocument")
    public JAXBElement<ExternalTextDocumentT> createExternalTextDocument(ExternalTextDocumentT value) {
        return new JAXBElement<>(_ExternalTextDocument_QNAME, ExternalTextDocumentT.class, null, value);
    }

    /**
     * Unmarshalling an IODDStandardDefinitions root yields a JAXBElement holding an
     * IODDStandardDefinitionsT, which the loader requests by class.
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2009/11", name = "IODDStandardDefinitions")
    public JAXBElement<IODDStandardDefinitionsT> createIODDStandardDefinitions(IODDStandardDefinitionsT value) {
        return new JAXBElement<>(_IODDStandardDefinitions_QNAME, IODDStandardDefinitionsT.class, null, value);
    }

    /**
     * Same pattern for the unit definitions root; its QName constant and this annotation must name
     * the same element for the mapping to resolve.
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2009/11", name = "IODDStandardUnitDefinitions")
    public JAXBElement<IODDStandardUnitDefinitionsT> createIODDStandardUnitDefinitions(IODDStandardUnitDefinitionsT value) {
        return new JAXBElement<>(_IODDStandardUnitDefinitions_QNAME, IODDStandardUnitDefinitionsT.class, null, value);
    }

}
