package de.dordarix.iodd11.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java element interface generated in the de.dordarix.iodd11.schema package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the Java representation for XML content. The Java representation of XML content can consist of
 * schema derived interfaces and classes representing the binding of schema type definitions, element declarations and model groups. Factory methods for each of these are
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

    private final static QName _ExternalTextDocument_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "ExternalTextDocument");
    private final static QName _IODDStandardDefinitions_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "IODDStandardDefinitions");
    private final static QName _IODDStandardUnitDefinitions_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "IODDStandardUnitDefinitions");
    private final static QName _LanguageTText_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "Text");
    private final static QName _LanguageTTextRedefine_QNAME = new QName("http://www.io-link.com/IODD/2010/10", "TextRedefine");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.dordarix.iodd11.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link DeviceIdentityT }
     * 
     */
    public DeviceIdentityT createDeviceIdentityT() {
        // Each create method only calls the no-argument constructor and returns a fresh instance.
        // The factory holds no state, so one instance can be shared. For LanguageT, MenuT and
        // MenuCollectionT, lists stay null until first read through their getters.
        return new DeviceIdentityT();
    }

    /**
     * Create an instance of {@link UnitCollectionT }
     * 
     */
    public UnitCollectionT createUnitCollectionT() {
        return new UnitCollectionT();
    }

    /**
     * Create an instance of {@link VariableCollectionT }
     * 
     */
    public VariableCollectionT createVariableCollectionT() {
        return new VariableCollectionT();
    }

    /**
     * Create an instance of {@link StampT }
     * 
     */
    public StampT createStampT() {
        return new StampT();
    }

    /**
     * Create an instance of {@link ProfileHeaderT }
     * 
     */
    public ProfileHeaderT createProfileHeaderT() {
        return new ProfileHeaderT();
    }

    /**
     * Create an instance of {@link ExternalTextDocumentT }
     * 
     */
    public ExternalTextDocumentT createExternalTextDocumentT() {
        return new ExternalTextDocumentT();
    }

    /**
     * Create an instance of {@link IODDStandardDefinitionsT }
     * 
     */
    public IODDStandardDefinitionsT createIODDStandardDefinitionsT() {
        return new IODDStandardDefinitionsT();
    }

    /**
     * Create an instance of {@link IODDStandardUnitDefinitionsT }
     * 
     */
    public IODDStandardUnitDefinitionsT createIODDStandardUnitDefinitionsT() {
        return new IODDStandardUnitDefinitionsT();
    }

    /**
     * Create an instance of {@link IODevice }
     * 
     */
    public IODevice createIODevice() {
        // Created without a JAXBElement wrapper. Only ExternalTextDocument,
        // IODDStandardDefinitions, IODDStandardUnitDefinitions, Text and TextRedefine have element
        // factory methods in this registry.
        return new IODevice();
    }

    /**
     * Create an instance of {@link DocumentInfoT }
     * 
     */
    public DocumentInfoT createDocumentInfoT() {
        return new DocumentInfoT();
    }

    /**
     * Create an instance of {@link ProfileBodyT }
     * 
     */
    public ProfileBodyT createProfileBodyT() {
        return new ProfileBodyT();
    }

    /**
     * Create an instance of {@link ExternalTextCollectionT }
     * 
     */
    public ExternalTextCollectionT createExternalTextCollectionT() {
        return new ExternalTextCollectionT();
    }

    /**
     * Create an instance of {@link TextDefinitionT }
     * 
     */
    public TextDefinitionT createTextDefinitionT() {
        return new TextDefinitionT();
    }

    /**
     * Create an instance of {@link TextRefT }
     * 
     */
    public TextRefT createTextRefT() {
        return new TextRefT();
    }

    /**
     * Create an instance of {@link CollectionT }
     * 
     */
    public CollectionT createCollectionT() {
        // CollectionT is instantiated directly here, so it must stay concrete, although
        // MenuCollectionT restricts it.
        return new CollectionT();
    }

    /**
     * Create an instance of {@link ConditionT }
     * 
     */
    public ConditionT createConditionT() {
        return new ConditionT();
    }

    /**
     * Create an instance of {@link ObjectT }
     * 
     */
    public ObjectT createObjectT() {
        return new ObjectT();
    }

    /**
     * Create an instance of {@link LanguageT }
     * 
     */
    public LanguageT createLanguageT() {
        return new LanguageT();
    }

    /**
     * Create an instance of {@link PrimaryLanguageT }
     * 
     */
    public PrimaryLanguageT createPrimaryLanguageT() {
        return new PrimaryLanguageT();
    }

    /**
     * Create an instance of {@link DatatypeCollectionT }
     * 
     */
    public DatatypeCollectionT createDatatypeCollectionT() {
        return new DatatypeCollectionT();
    }

    /**
     * Create an instance of {@link DatatypeRefT }
     * 
     */
    public DatatypeRefT createDatatypeRefT() {
        return new DatatypeRefT();
    }

    /**
     * Create an instance of {@link ArrayT }
     * 
     */
    public ArrayT createArrayT() {
        return new ArrayT();
    }

    /**
     * Create an instance of {@link RecordT }
     * 
     */
    public RecordT createRecordT() {
        return new RecordT();
    }

    /**
     * Create an instance of {@link RecordItemT }
     * 
     */
    public RecordItemT createRecordItemT() {
        return new RecordItemT();
    }

    /**
     * Create an instance of {@link IntegerT }
     * 
     */
    public IntegerT createIntegerT() {
        // IntegerT, UIntegerT and Float32T get factories, but their base NumberT has none because
        // it is abstract.
        return new IntegerT();
    }

    /**
     * Create an instance of {@link UIntegerT }
     * 
     */
    public UIntegerT createUIntegerT() {
        return new UIntegerT();
    }

    /**
     * Create an instance of {@link Float32T }
     * 
     */
    public Float32T createFloat32T() {
        return new Float32T();
    }

    /**
     * Create an instance of {@link BooleanT }
     * 
     */
    public BooleanT createBooleanT() {
        return new BooleanT();
    }

    /**
     * Create an instance of {@link OctetStringT }
     * 
     */
    public OctetStringT createOctetStringT() {
        return new OctetStringT();
    }

    /**
     * Create an instance of {@link StringT }
     * 
     */
    public StringT createStringT() {
        return new StringT();
    }

    /**
     * Create an instance of {@link TimeT }
     * 
     */
    public TimeT createTimeT() {
        return new TimeT();
    }

    /**
     * Create an instance of {@link TimeSpanT }
     * 
     */
    public TimeSpanT createTimeSpanT() {
        return new TimeSpanT();
    }

    /**
     * Create an instance of {@link BooleanValueT }
     * 
     */
    public BooleanValueT createBooleanValueT() {
        return new BooleanValueT();
    }

    /**
     * Create an instance of {@link IntegerValueT }
     * 
     */
    public IntegerValueT createIntegerValueT() {
        // IntegerValueT and IntegerValueRangeT start with 0 in every long field until set, since
        // those fields are primitive.
        return new IntegerValueT();
    }

    /**
     * Create an instance of {@link IntegerValueRangeT }
     * 
     */
    public IntegerValueRangeT createIntegerValueRangeT() {
        return new IntegerValueRangeT();
    }

    /**
     * Create an instance of {@link UIntegerValueT }
     * 
     */
    public UIntegerValueT createUIntegerValueT() {
        return new UIntegerValueT();
    }

    /**
     * Create an instance of {@link UIntegerValueRangeT }
     * 
     */
    public UIntegerValueRangeT createUIntegerValueRangeT() {
        return new UIntegerValueRangeT();
    }

    /**
     * Create an instance of {@link Float32ValueT }
     * 
     */
    public Float32ValueT createFloat32ValueT() {
        return new Float32ValueT();
    }

    /**
     * Create an instance of {@link Float32ValueRangeT }
     * 
     */
    public Float32ValueRangeT createFloat32ValueRangeT() {
        return new Float32ValueRangeT();
    }

    /**
     * Create an instance of {@link ProcessDataInUnionT }
     * 
     */
    public ProcessDataInUnionT createProcessDataInUnionT() {
        return new ProcessDataInUnionT();
    }

    /**
     * Create an instance of {@link ProcessDataOutUnionT }
     * 
     */
    public ProcessDataOutUnionT createProcessDataOutUnionT() {
        return new ProcessDataOutUnionT();
    }

    /**
     * Create an instance of {@link StdVariableRefT }
     * 
     */
    public StdVariableRefT createStdVariableRefT() {
        return new StdVariableRefT();
    }

    /**
     * Create an instance of {@link StdRecordItemRefT }
     * 
     */
    public StdRecordItemRefT createStdRecordItemRefT() {
        return new StdRecordItemRefT();
    }

    /**
     * Create an instance of {@link StdSingleValueRefT }
     * 
     */
    public StdSingleValueRefT createStdSingleValueRefT() {
        return new StdSingleValueRefT();
    }

    /**
     * Create an instance of {@link DataItemT }
     * 
     */
    public DataItemT createDataItemT() {
        return new DataItemT();
    }

    /**
     * Create an instance of {@link RecordItemInfoT }
     * 
     */
    public RecordItemInfoT createRecordItemInfoT() {
        return new RecordItemInfoT();
    }

    /**
     * Create an instance of {@link VariableT }
     * 
     */
    public VariableT createVariableT() {
        return new VariableT();
    }

    /**
     * Create an instance of {@link AbstractVariableT }
     * 
     */
    public AbstractVariableT createAbstractVariableT() {
        // Despite its name, AbstractVariableT is built with new here, so it has to remain a
        // concrete class; making it abstract would break this method.
        return new AbstractVariableT();
    }

    /**
     * Create an instance of {@link EventCollectionT }
     * 
     */
    public EventCollectionT createEventCollectionT() {
        return new EventCollectionT();
    }

    /**
     * Create an instance of {@link StdEventRefT }
     * 
     */
    public StdEventRefT createStdEventRefT() {
        return new StdEventRefT();
    }

    /**
     * Create an instance of {@link EventDescT }
     * 
     */
    public EventDescT createEventDescT() {
        return new EventDescT();
    }

    /**
     * Create an instance of {@link ErrorTypeCollectionT }
     * 
     */
    public ErrorTypeCollectionT createErrorTypeCollectionT() {
        return new ErrorTypeCollectionT();
    }

    /**
     * Create an instance of {@link StdErrorTypeRefT }
     * 
     */
    public StdErrorTypeRefT createStdErrorTypeRefT() {
        return new StdErrorTypeRefT();
    }

    /**
     * Create an instance of {@link ErrorType129T }
     * 
     */
    public ErrorType129T createErrorType129T() {
        return new ErrorType129T();
    }

    /**
     * Create an instance of {@link ErrorTypeT }
     * 
     */
    public ErrorTypeT createErrorTypeT() {
        return new ErrorTypeT();
    }

    /**
     * Create an instance of {@link IODDStandardVariableCollectionT }
     * 
     */
    public IODDStandardVariableCollectionT createIODDStandardVariableCollectionT() {
        return new IODDStandardVariableCollectionT();
    }

    /**
     * Create an instance of {@link IODDStandardErrorTypeCollectionT }
     * 
     */
    public IODDStandardErrorTypeCollectionT createIODDStandardErrorTypeCollectionT() {
        return new IODDStandardErrorTypeCollectionT();
    }

    /**
     * Create an instance of {@link ErrorType128T }
     * 
     */
    public ErrorType128T createErrorType128T() {
        return new ErrorType128T();
    }

    /**
     * Create an instance of {@link IODDStandardEventCollectionT }
     * 
     */
    public IODDStandardEventCollectionT createIODDStandardEventCollectionT() {
        return new IODDStandardEventCollectionT();
    }

    /**
     * Create an instance of {@link IODDStandardVariableT }
     * 
     */
    public IODDStandardVariableT createIODDStandardVariableT() {
        return new IODDStandardVariableT();
    }

    /**
     * Create an instance of {@link ButtonT }
     * 
     */
    public ButtonT createButtonT() {
        return new ButtonT();
    }

    /**
     * Create an instance of {@link UIVariableRefT }
     * 
     */
    public UIVariableRefT createUIVariableRefT() {
        return new UIVariableRefT();
    }

    /**
     * Create an instance of {@link UIRecordItemRefT }
     * 
     */
    public UIRecordItemRefT createUIRecordItemRefT() {
        return new UIRecordItemRefT();
    }

    /**
     * Create an instance of {@link UIMenuRefSimpleT }
     * 
     */
    public UIMenuRefSimpleT createUIMenuRefSimpleT() {
        return new UIMenuRefSimpleT();
    }

    /**
     * Create an instance of {@link UIMenuRefT }
     * 
     */
    public UIMenuRefT createUIMenuRefT() {
        return new UIMenuRefT();
    }

    /**
     * Create an instance of {@link UserInterfaceT }
     * 
     */
    public UserInterfaceT createUserInterfaceT() {
        return new UserInterfaceT();
    }

    /**
     * Create an instance of {@link MenuSetT }
     * 
     */
    public MenuSetT createMenuSetT() {
        return new MenuSetT();
    }

    /**
     * Create an instance of {@link MenuT }
     * 
     */
    public MenuT createMenuT() {
        return new MenuT();
    }

    /**
     * Create an instance of {@link MenuCollectionT }
     * 
     */
    public MenuCollectionT createMenuCollectionT() {
        return new MenuCollectionT();
    }

    /**
     * Create an instance of {@link ProcessDataRefCollectionT }
     * 
     */
    public ProcessDataRefCollectionT createProcessDataRefCollectionT() {
        return new ProcessDataRefCollectionT();
    }

    /**
     * Create an instance of {@link ProcessDataRefT }
     * 
     */
    public ProcessDataRefT createProcessDataRefT() {
        return new ProcessDataRefT();
    }

    /**
     * Create an instance of {@link ProcessDataInfoT }
     * 
     */
    public ProcessDataInfoT createProcessDataInfoT() {
        return new ProcessDataInfoT();
    }

    /**
     * Create an instance of {@link ProcessDataRecordItemInfoT }
     * 
     */
    public ProcessDataRecordItemInfoT createProcessDataRecordItemInfoT() {
        return new ProcessDataRecordItemInfoT();
    }

    /**
     * Create an instance of {@link IOLinkCommNetworkProfileT }
     * 
     */
    public IOLinkCommNetworkProfileT createIOLinkCommNetworkProfileT() {
        return new IOLinkCommNetworkProfileT();
    }

    /**
     * Create an instance of {@link IOLinkTransportLayersT }
     * 
     */
    public IOLinkTransportLayersT createIOLinkTransportLayersT() {
        return new IOLinkTransportLayersT();
    }

    /**
     * Create an instance of {@link IOLinkPhysicalLayerT }
     * 
     */
    public IOLinkPhysicalLayerT createIOLinkPhysicalLayerT() {
        return new IOLinkPhysicalLayerT();
    }

    /**
     * Create an instance of {@link ProductRefT }
     * 
     */
    public ProductRefT createProductRefT() {
        return new ProductRefT();
    }

    /**
     * Create an instance of {@link M5ConnectionT }
     * 
     */
    public M5ConnectionT createM5ConnectionT() {
        // The connection classes add no fields of their own. The runtime class alone records which
        // connection kind was read, so each must stay a distinct type.
        return new M5ConnectionT();
    }

    /**
     * Create an instance of {@link M8ConnectionT }
     * 
     */
    public M8ConnectionT createM8ConnectionT() {
        return new M8ConnectionT();
    }

    /**
     * Create an instance of {@link M124ConnectionT }
     * 
     */
    public M124ConnectionT createM124ConnectionT() {
        // The schema types M12-4ConnectionT and M12-5ConnectionT become M124ConnectionT and
        // M125ConnectionT because a hyphen is not allowed in a Java identifier. The @XmlType name
        // keeps the hyphenated schema name.
        return new M124ConnectionT();
    }

    /**
     * Create an instance of {@link M125ConnectionT }
     * 
     */
    public M125ConnectionT createM125ConnectionT() {
        return new M125ConnectionT();
    }

    /**
     * Create an instance of {@link OtherConnectionT }
     * 
     */
    public OtherConnectionT createOtherConnectionT() {
        return new OtherConnectionT();
    }

    /**
     * Create an instance of {@link CableConnectionT }
     * 
     */
    public CableConnectionT createCableConnectionT() {
        return new CableConnectionT();
    }

    /**
     * Create an instance of {@link WireT }
     * 
     */
    public WireT createWireT() {
        return new WireT();
    }

    /**
     * Create an instance of {@link Wire1T }
     * 
     */
    public Wire1T createWire1T() {
        return new Wire1T();
    }

    /**
     * Create an instance of {@link Wire3T }
     * 
     */
    public Wire3T createWire3T() {
        return new Wire3T();
    }

    /**
     * Create an instance of {@link Wire4T }
     * 
     */
    public Wire4T createWire4T() {
        return new Wire4T();
    }

    /**
     * Create an instance of {@link WireAnyT }
     * 
     */
    public WireAnyT createWireAnyT() {
        return new WireAnyT();
    }

    /**
     * Create an instance of {@link IOLinkTestT }
     * 
     */
    public IOLinkTestT createIOLinkTestT() {
        return new IOLinkTestT();
    }

    /**
     * Create an instance of {@link IOLinkTestConfigT }
     * 
     */
    public IOLinkTestConfigT createIOLinkTestConfigT() {
        return new IOLinkTestConfigT();
    }

    /**
     * Create an instance of {@link IOLinkTestConfig7T }
     * 
     */
    public IOLinkTestConfig7T createIOLinkTestConfig7T() {
        return new IOLinkTestConfig7T();
    }

    /**
     * Create an instance of {@link IOLinkTestEventT }
     * 
     */
    public IOLinkTestEventT createIOLinkTestEventT() {
        return new IOLinkTestEventT();
    }

    /**
     * Create an instance of {@link DeviceVariantT }
     * 
     */
    public DeviceVariantT createDeviceVariantT() {
        return new DeviceVariantT();
    }

    /**
     * Create an instance of {@link DeviceVariantCollectionT }
     * 
     */
    public DeviceVariantCollectionT createDeviceVariantCollectionT() {
        return new DeviceVariantCollectionT();
    }

    /**
     * Create an instance of {@link DeviceFunctionT }
     * 
     */
    public DeviceFunctionT createDeviceFunctionT() {
        return new DeviceFunctionT();
    }

    /**
     * Create an instance of {@link FeaturesT }
     * 
     */
    public FeaturesT createFeaturesT() {
        return new FeaturesT();
    }

    /**
     * Create an instance of {@link SupportedAccessLocksT }
     * 
     */
    public SupportedAccessLocksT createSupportedAccessLocksT() {
        return new SupportedAccessLocksT();
    }

    /**
     * Create an instance of {@link ProcessDataT }
     * 
     */
    public ProcessDataT createProcessDataT() {
        return new ProcessDataT();
    }

    /**
     * Create an instance of {@link ProcessDataCollectionT }
     * 
     */
    public ProcessDataCollectionT createProcessDataCollectionT() {
        return new ProcessDataCollectionT();
    }

    /**
     * Create an instance of {@link ProcessDataItemT }
     * 
     */
    public ProcessDataItemT createProcessDataItemT() {
        return new ProcessDataItemT();
    }

    /**
     * Create an instance of {@link DeviceIdentityT.VendorLogo }
     * 
     */
    public DeviceIdentityT.VendorLogo createDeviceIdentityTVendorLogo() {
        // Nested static classes get factory names built from the outer and inner names; for
        // example, DeviceIdentityT.VendorLogo becomes createDeviceIdentityTVendorLogo.
        return new DeviceIdentityT.VendorLogo();
    }

    /**
     * Create an instance of {@link UnitCollectionT.Unit }
     * 
     */
    public UnitCollectionT.Unit createUnitCollectionTUnit() {
        return new UnitCollectionT.Unit();
    }

    /**
     * Create an instance of {@link StdDataItemRefT.SingleValue }
     * 
     */
    public StdDataItemRefT.SingleValue createStdDataItemRefTSingleValue() {
        return new StdDataItemRefT.SingleValue();
    }

    /**
     * Create an instance of {@link StdDataItemRefT.ValueRange }
     * 
     */
    public StdDataItemRefT.ValueRange createStdDataItemRefTValueRange() {
        return new StdDataItemRefT.ValueRange();
    }

    /**
     * Create an instance of {@link VariableCollectionT.Variable }
     * 
     */
    public VariableCollectionT.Variable createVariableCollectionTVariable() {
        return new VariableCollectionT.Variable();
    }

    /**
     * Create an instance of {@link StampT.Checker }
     * 
     */
    public StampT.Checker createStampTChecker() {
        return new StampT.Checker();
    }

    /**
     * Create an instance of {@link ProfileHeaderT.ISO15745Reference }
     * 
     */
    public ProfileHeaderT.ISO15745Reference createProfileHeaderTISO15745Reference() {
        return new ProfileHeaderT.ISO15745Reference();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link ExternalTextDocumentT }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "ExternalTextDocument")
    public JAXBElement<ExternalTextDocumentT> createExternalTextDocument(ExternalTextDocumentT value) {
        // A null scope makes this a global element that can appear as a document root. Callers
        // reach the ExternalTextDocumentT through the wrapper's getValue().
        return new JAXBElement<ExternalTextDocumentT>(_ExternalTextDocument_QNAME, ExternalTextDocumentT.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IODDStandardDefinitionsT }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "IODDStandardDefinitions")
    public JAXBElement<IODDStandardDefinitionsT> createIODDStandardDefinitions(IODDStandardDefinitionsT value) {
        // Same pattern as above. The class passed as the declared type must match the method's
        // type argument, or the wrapper's declared type will disagree with the value.
        return new JAXBElement<IODDStandardDefinitionsT>(_IODDStandardDefinitions_QNAME, IODDStandardDefinitionsT.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IODDStandardUnitDefinitionsT }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "IODDStandardUnitDefinitions")
    public JAXBElement<IODDStandardUnitDefinitionsT> createIODDStandardUnitDefinitions(IODDStandardUnitDefinitionsT value) {
        // Global like the two above. A null value gives a wrapper whose isNil() is true.
        return new JAXBElement<IODDStandardUnitDefinitionsT>(_IODDStandardUnitDefinitions_QNAME, IODDStandardUnitDefinitionsT.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextDefinitionT }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "Text", scope = LanguageT.class)
    public JAXBElement<TextDefinitionT> createLanguageTText(TextDefinitionT value) {
        // LanguageT.class as scope ties this Text declaration to LanguageT content, so it is used
        // only for Text children there and not as a global element.
        return new JAXBElement<TextDefinitionT>(_LanguageTText_QNAME, TextDefinitionT.class, LanguageT.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link TextDefinitionT }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2010/10", name = "TextRedefine", scope = LanguageT.class)
    public JAXBElement<TextDefinitionT> createLanguageTTextRedefine(TextDefinitionT value) {
        // Wraps the same TextDefinitionT type as createLanguageTText; only the QName differs. That
        // name is what marks an entry as a redefinition rather than a plain text when the list is
        // written.
        return new JAXBElement<TextDefinitionT>(_LanguageTTextRedefine_QNAME, TextDefinitionT.class, LanguageT.class, value);
    }

}
