package de.dordarix.iodd101.schema;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each 
 * Java content interface and Java element interface 
 * generated in the de.dordarix.iodd101.schema package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content. The Java representation of XML 
 * content can consist of schema derived interfaces 
 * and classes representing the binding of schema 
 * type definitions, element declarations and model 
 * groups.  Factory methods for each of these are 
 * provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory
{

    private final static QName _ExternalTextDocument_QNAME = new QName("http://www.io-link.com/IODD/2009/11", "ExternalTextDocument");
    private final static QName _IODDStandardDefinitions_QNAME = new QName("http://www.io-link.com/IODD/2009/11", "IODDStandardDefinitions");
    private final static QName _IODDStandardUnitDefinitions_QNAME = new QName("http://www.io-link.com/IODD/2009/11", "IODDStandardUnitDefinitions");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: de.dordarix.iodd101.schema
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link StdVariableRefT }
     * 
     */
    public StdVariableRefT createStdVariableRefT() {
        // Every create method returns a fresh, unshared instance on each call, so the caller owns
        // the result.
        return new StdVariableRefT();
    }

    /**
     * Create an instance of {@link DeviceIdentityT }
     * 
     */
    public DeviceIdentityT createDeviceIdentityT() {
        return new DeviceIdentityT();
    }

    /**
     * Create an instance of {@link IOLinkCommNetworkProfileT }
     * 
     */
    public IOLinkCommNetworkProfileT createIOLinkCommNetworkProfileT() {
        return new IOLinkCommNetworkProfileT();
    }

    /**
     * Create an instance of {@link UnitCollectionT }
     * 
     */
    public UnitCollectionT createUnitCollectionT() {
        return new UnitCollectionT();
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
        // CollectionT is instantiated directly here, so it must stay a concrete class even though
        // MenuCollectionT extends it. Making it abstract would break this method.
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
        // ObjectT is created directly here, so it too must remain concrete.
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
        // PrimaryLanguageT is a subclass of LanguageT, so the result can be placed wherever a
        // LanguageT is expected.
        return new PrimaryLanguageT();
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
        // A new IntegerT has bitLength 0 until it is set. Its value list stays null until the
        // getter first creates it.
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
        // A new OctetStringT has fixedLength 0 until it is set.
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
        // A new IntegerValueT holds 0 until a value is set.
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
     * Create an instance of {@link ProcessDataUnionT }
     * 
     */
    public ProcessDataUnionT createProcessDataUnionT() {
        return new ProcessDataUnionT();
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
        // Despite its name, AbstractVariableT is instantiated with new here, so it has to remain a
        // concrete class for this method to compile.
        return new AbstractVariableT();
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
        // All four menus of a new MenuSetT are null, including the required IdentificationMenu, so
        // set that before marshalling to get schema-valid output.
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
     * Create an instance of {@link EventCollectionT }
     * 
     */
    public EventCollectionT createEventCollectionT() {
        return new EventCollectionT();
    }

    /**
     * Create an instance of {@link EventT }
     * 
     */
    public EventT createEventT() {
        return new EventT();
    }

    /**
     * Create an instance of {@link StdEventRefT }
     * 
     */
    public StdEventRefT createStdEventRefT() {
        return new StdEventRefT();
    }

    /**
     * Create an instance of {@link IODDStandardVariableCollectionT }
     * 
     */
    public IODDStandardVariableCollectionT createIODDStandardVariableCollectionT() {
        return new IODDStandardVariableCollectionT();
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
     * Create an instance of {@link IOLinkInterfaceT }
     * 
     */
    public IOLinkInterfaceT createIOLinkInterfaceT() {
        return new IOLinkInterfaceT();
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
     * Create an instance of {@link DatatypeCollectionT }
     * 
     */
    public DatatypeCollectionT createDatatypeCollectionT() {
        return new DatatypeCollectionT();
    }

    /**
     * Create an instance of {@link VariableCollectionT }
     * 
     */
    public VariableCollectionT createVariableCollectionT() {
        return new VariableCollectionT();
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
     * Create an instance of {@link StdValueRangeRefT }
     * 
     */
    public StdValueRangeRefT createStdValueRangeRefT() {
        return new StdValueRangeRefT();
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
     * Create an instance of {@link StdDataItemRefT.SingleValue }
     * 
     */
    public StdDataItemRefT.SingleValue createStdDataItemRefTSingleValue() {
        // Nested types are created without an outer instance, so StdDataItemRefT.SingleValue and
        // the other nested classes below must stay static. Their method names join the outer and
        // inner names, as in createStdDataItemRefTSingleValue.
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
     * Create an instance of {@link StdVariableRefT.StdRecordItemRef }
     * 
     */
    public StdVariableRefT.StdRecordItemRef createStdVariableRefTStdRecordItemRef() {
        return new StdVariableRefT.StdRecordItemRef();
    }

    /**
     * Create an instance of {@link DeviceIdentityT.VendorLogo }
     * 
     */
    public DeviceIdentityT.VendorLogo createDeviceIdentityTVendorLogo() {
        return new DeviceIdentityT.VendorLogo();
    }

    /**
     * Create an instance of {@link IOLinkCommNetworkProfileT.TransportLayers }
     * 
     */
    public IOLinkCommNetworkProfileT.TransportLayers createIOLinkCommNetworkProfileTTransportLayers() {
        return new IOLinkCommNetworkProfileT.TransportLayers();
    }

    /**
     * Create an instance of {@link UnitCollectionT.Unit }
     * 
     */
    public UnitCollectionT.Unit createUnitCollectionTUnit() {
        return new UnitCollectionT.Unit();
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
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2009/11", name = "ExternalTextDocument")
    public JAXBElement<ExternalTextDocumentT> createExternalTextDocument(ExternalTextDocumentT value) {
        // The null scope marks ExternalTextDocument as a global element rather than one local to a
        // type. A null value is allowed by JAXBElement and counts as nil.
        return new JAXBElement<ExternalTextDocumentT>(_ExternalTextDocument_QNAME, ExternalTextDocumentT.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IODDStandardDefinitionsT }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2009/11", name = "IODDStandardDefinitions")
    public JAXBElement<IODDStandardDefinitionsT> createIODDStandardDefinitions(IODDStandardDefinitionsT value) {
        // The QName and the declared class must agree with the @XmlElementDecl above, or reading
        // back the written element would not yield IODDStandardDefinitionsT.
        return new JAXBElement<IODDStandardDefinitionsT>(_IODDStandardDefinitions_QNAME, IODDStandardDefinitionsT.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link IODDStandardUnitDefinitionsT }{@code >}}
     * 
     */
    @XmlElementDecl(namespace = "http://www.io-link.com/IODD/2009/11", name = "IODDStandardUnitDefinitions")
    public JAXBElement<IODDStandardUnitDefinitionsT> createIODDStandardUnitDefinitions(IODDStandardUnitDefinitionsT value) {
        // Same rule as above: the QName and declared class must match the
        // IODDStandardUnitDefinitions declaration, and a null scope marks it as a global element.
        return new JAXBElement<IODDStandardUnitDefinitionsT>(_IODDStandardUnitDefinitions_QNAME, IODDStandardUnitDefinitionsT.class, null, value);
    }

}
