/*
 * Converts a parsed IO-Link device description into a DeviceEntity tagged as Version.V11, using
 * standard definitions, text lookup, resource strings and a warning sink supplied by the concrete
 * subclass. apply runs the whole conversion in a fixed order: process data entities first, then
 * standard and device variables, then default bytes for the direct parameter page, variants,
 * consistency warnings, ISDU errors and events, and finally the menus. Menus come last because
 * every menu entry looks up entities already added by their id. Every value builder resolves its
 * datatype through getDatatype and turns it into a ValueConverter through getValueConverter. Parts
 * of the input model are edited in place along the way, namely the access lock record item refs
 * and the connection wires.
 */
package de.dordarix.iodd11;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.DeviceEntity.Condition;
import de.dordarix.domain.DeviceEntity.Features;
import de.dordarix.domain.DeviceEntity.UserRole;
import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.VariableEntity.AccessRights;
import de.dordarix.domain.VariantEntity;
import de.dordarix.domain.VariantEntity.Wire;
import de.dordarix.domain.VendorEntity;
import de.dordarix.domain.converter.NumericConverter;
import de.dordarix.domain.datatype.BooleanDatatype;
import de.dordarix.domain.datatype.Datatype;
import de.dordarix.domain.datatype.FloatDatatype;
import de.dordarix.domain.datatype.IntegerDatatype;
import de.dordarix.domain.datatype.NumericDatatype;
import de.dordarix.domain.datatype.StringDatatype;
import de.dordarix.domain.datatype.UIntegerDatatype;
import de.dordarix.domain.format.NumericFormatter;
import de.dordarix.domain.menu.MenuContainer;
import de.dordarix.domain.menu.MenuLeaf;
import de.dordarix.domain.menu.MenuNode;
import de.dordarix.domain.reference.ButtonVariableEntityReference;
import de.dordarix.domain.reference.PhysicalUnits;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.domain.value.ValueConverter;
import de.dordarix.domain.value.ValueSlot;
import de.dordarix.format.mixin.ResourcesMixin;
import de.dordarix.iodd11.schema.AbstractValueT;
import de.dordarix.iodd11.schema.AbstractVariableT;
import de.dordarix.iodd11.schema.AccessRightsT;
import de.dordarix.iodd11.schema.ArrayT;
import de.dordarix.iodd11.schema.BooleanT;
import de.dordarix.iodd11.schema.BooleanValueT;
import de.dordarix.iodd11.schema.ButtonT;
import de.dordarix.iodd11.schema.CableConnectionT;
import de.dordarix.iodd11.schema.CharacterEncodingT;
import de.dordarix.iodd11.schema.ConditionT;
import de.dordarix.iodd11.schema.ConnectionT;
import de.dordarix.iodd11.schema.DatatypeRefT;
import de.dordarix.iodd11.schema.DatatypeT;
import de.dordarix.iodd11.schema.DeviceFunctionT;
import de.dordarix.iodd11.schema.DeviceIdentityT;
import de.dordarix.iodd11.schema.DeviceVariantT;
import de.dordarix.iodd11.schema.Float32T;
import de.dordarix.iodd11.schema.Float32ValueRangeT;
import de.dordarix.iodd11.schema.Float32ValueT;
import de.dordarix.iodd11.schema.IODDStandardDefinitionsT;
import de.dordarix.iodd11.schema.IODDStandardUnitDefinitionsT;
import de.dordarix.iodd11.schema.IODDStandardVariableT;
import de.dordarix.iodd11.schema.IODevice;
import de.dordarix.iodd11.schema.IOLinkCommNetworkProfileT;
import de.dordarix.iodd11.schema.IOLinkPhysicalLayerT;
import de.dordarix.iodd11.schema.IntegerT;
import de.dordarix.iodd11.schema.IntegerValueRangeT;
import de.dordarix.iodd11.schema.IntegerValueT;
import de.dordarix.iodd11.schema.M124ConnectionT;
import de.dordarix.iodd11.schema.M125ConnectionT;
import de.dordarix.iodd11.schema.M5ConnectionT;
import de.dordarix.iodd11.schema.M8ConnectionT;
import de.dordarix.iodd11.schema.MenuSetT;
import de.dordarix.iodd11.schema.MenuT;
import de.dordarix.iodd11.schema.ObjectT;
import de.dordarix.iodd11.schema.OctetStringT;
import de.dordarix.iodd11.schema.OtherConnectionT;
import de.dordarix.iodd11.schema.ProcessDataInfoT;
import de.dordarix.iodd11.schema.ProcessDataItemT;
import de.dordarix.iodd11.schema.ProcessDataRecordItemInfoT;
import de.dordarix.iodd11.schema.ProcessDataRefCollectionT;
import de.dordarix.iodd11.schema.ProcessDataRefT;
import de.dordarix.iodd11.schema.ProcessDataT;
import de.dordarix.iodd11.schema.ProductRefT;
import de.dordarix.iodd11.schema.RecordItemInfoT;
import de.dordarix.iodd11.schema.RecordItemT;
import de.dordarix.iodd11.schema.RecordT;
import de.dordarix.iodd11.schema.SimpleDatatypeT;
import de.dordarix.iodd11.schema.StdDataItemRefT;
import de.dordarix.iodd11.schema.StdRecordItemRefT;
import de.dordarix.iodd11.schema.StdSingleValueRefT;
import de.dordarix.iodd11.schema.StdVariableRefT;
import de.dordarix.iodd11.schema.StringT;
import de.dordarix.iodd11.schema.SupportedAccessLocksT;
import de.dordarix.iodd11.schema.TextRefT;
import de.dordarix.iodd11.schema.TimeSpanT;
import de.dordarix.iodd11.schema.TimeT;
import de.dordarix.iodd11.schema.UIDataItemRefT;
import de.dordarix.iodd11.schema.UIMenuRefSimpleT;
import de.dordarix.iodd11.schema.UIMenuRefT;
import de.dordarix.iodd11.schema.UIRecordItemRefT;
import de.dordarix.iodd11.schema.UIntegerT;
import de.dordarix.iodd11.schema.UIntegerValueRangeT;
import de.dordarix.iodd11.schema.UIntegerValueT;
import de.dordarix.iodd11.schema.UnitCollectionT.Unit;
import de.dordarix.iodd11.schema.UserInterfaceT;
import de.dordarix.iodd11.schema.WireColorT;
import de.dordarix.iodd11.schema.WireT;
import de.dordarix.iodd11.std.CycleTimeNumericConverter;
import de.dordarix.iodd11.std.DiagnosisEventDatatype;
import de.dordarix.iodd11.std.DiagnosisEventFormatter;
import de.dordarix.iodd11.std.MSequenceCapabilityFormatter;
import de.dordarix.iodd11.std.OffsetTimeNumericConverter;
import de.dordarix.iodd11.std.ProcessDataFormatter;
import de.dordarix.iodd11.std.RevisionIdFormatter;
import de.dordarix.iolink.Profile;
import de.dordarix.iolink.Version;
import de.dordarix.iolink.comm.Baudrate;
import de.dordarix.iolink.comm.IsduIndex;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javafx.util.Pair;

/** The IODD11 mapper base. */
abstract class Iodd11Mapper implements ResourcesMixin, Function<IODevice, DeviceEntity> {

  /**
   * Returns the standard definitions.
   *
   * @return the standard definitions
   */
  public abstract IODDStandardDefinitionsT getStandardDefinitions();

  /**
   * Returns the standard unit definitions.
   *
   * @return the standard unit definitions
   */
  public abstract IODDStandardUnitDefinitionsT getStandardUnitDefinitions();

  /**
   * Returns the text definitions.
   *
   * @param ref the text reference
   * @return the text definitions
   */
  public abstract String getTextDefinition(TextRefT ref);

  /**
   * Returns the resources definitions.
   *
   * @param name the resource name
   * @return the resources definitions
   */
  public abstract String getResourcesDefinition(String name);

  /**
   * Returns the resources string, if present.
   *
   * @param name the resource name
   * @return the resources string
   */
  public abstract Optional<String> getResourcesString(String name);

  /**
   * Adds the warning.
   *
   * @param msg the message
   */
  public abstract void addWarning(String msg);

  /** {@inheritDoc} */
  @Override
  public DeviceEntity apply(final IODevice ioDevice) {
    final DeviceIdentityT deviceIdentity = ioDevice.getProfileBody().getDeviceIdentity();
    final DeviceFunctionT deviceFunction = ioDevice.getProfileBody().getDeviceFunction();

    // Standard datatypes are optional in the standard definitions. A missing collection becomes an
    // empty list, so later lookups find nothing instead of failing at this point.
    final List<DatatypeT> stdDatatypeTList =
        Objects.nonNull(getStandardDefinitions().getDatatypeCollection())
            ? getStandardDefinitions().getDatatypeCollection().getDatatype()
            : Collections.emptyList();
    // Device datatypes are also empty when absent. Process data items, the direct parameter
    // overlay and device variables resolve only against this list. Standard variables further down
    // use the standard list and this list combined.
    final List<DatatypeT> datatypeTList =
        Objects.nonNull(deviceFunction.getDatatypeCollection())
            ? deviceFunction.getDatatypeCollection().getDatatype()
            : Collections.emptyList();
    // Unlike the two datatype collections, the process data collection is read without a null
    // check, so the description must contain one.
    final List<ProcessDataT> processDataTList =
        deviceFunction.getProcessDataCollection().getProcessData();
    final UserInterfaceT userInterfaceT = deviceFunction.getUserInterface();

    // The cast requires the comm network profile to be the IO-Link type; any other type raises
    // ClassCastException. The physical layer supplies SIO support, bitrate, minimum cycle time,
    // M-sequence capability and the connection list.
    final IOLinkPhysicalLayerT physicalLayerT =
        ((IOLinkCommNetworkProfileT) ioDevice.getCommNetworkProfile())
            .getTransportLayers()
            .getPhysicalLayer();

    // The release date becomes a LocalDate through the JVM's default time zone, so the resulting
    // day depends on the zone the mapper runs in.
    final DeviceEntity.DocumentInfo documentInfo =
        new DeviceEntity.DocumentInfo(
            ioDevice.getDocumentInfo().getVersion(),
            ioDevice.getDocumentInfo().getReleaseDate().getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(),
            ioDevice.getDocumentInfo().getCopyright());
    final VendorEntity vendorEntity = buildVendorEntity(deviceIdentity);
    // Combines the physical layer's SIO flag with the block parameter and data storage flags from
    // the device features.
    final Features features =
        new Features(
            physicalLayerT.isSioSupported(),
            deviceFunction.getFeatures().isBlockParameter(),
            deviceFunction.getFeatures().isDataStorage());
    // The device id is narrowed to int by a cast. The bitrate is looked up by its schema text
    // through Baudrate.valueOf, which throws for an unknown name.
    final DeviceEntity entity =
        new DeviceEntity.Builder(
                (int) deviceIdentity.getDeviceId(),
                Version.V11,
                documentInfo,
                vendorEntity,
                features)
            .family(getTextDefinition(deviceIdentity.getDeviceFamily()))
            .name(getTextDefinition(deviceIdentity.getDeviceName()))
            .baudrate(Baudrate.valueOf(physicalLayerT.getBitrate()))
            .minCycleTime(physicalLayerT.getMinCycleTime())
            .build();
    // Profile characteristic values that Profile.forValue does not recognise are dropped without a
    // warning.
    for (final int val : deviceFunction.getFeatures().getProfileCharacteristic()) {
      Profile.forValue(val).ifPresent(entity::addProfile);
    }

    // Process data entities are added before any variable is built, because the direct page
    // filling below needs their bit lengths. A ProcessDataT may carry an input, an output, both or
    // neither, and each present item becomes its own entity with its own id.
    for (final ProcessDataT processDataT : processDataTList) {
      if (Objects.nonNull(processDataT.getProcessDataIn())) {
        entity.addProcessDataEntity(
            buildProcessDataEntity(
                processDataT.getProcessDataIn(), ProcessDataEntity.Type.IN, datatypeTList));
      }
      if (Objects.nonNull(processDataT.getProcessDataOut())) {
        entity.addProcessDataEntity(
            buildProcessDataEntity(
                processDataT.getProcessDataOut(), ProcessDataEntity.Type.OUT, datatypeTList));
      }
    }

    // Align the access locks record items (subindex 1..4) with the supported access locks
    final SupportedAccessLocksT supportedAccessLocksT =
        deviceFunction.getFeatures().getSupportedAccessLocks();
    // Only the first standard variable ref with this id is aligned; without it, or without
    // SupportedAccessLocks, the refs stay exactly as written in the description.
    final Optional<StdVariableRefT> stdAccessLocksRefT =
        deviceFunction.getVariableCollection().getStdVariableRef().stream()
            .filter(ref -> ref.getId().equals("V_DeviceAccessLocks"))
            .findFirst();
    if (Objects.nonNull(supportedAccessLocksT) && stdAccessLocksRefT.isPresent()) {
      // Flag order follows subindex order: element 0 is subindex 1 (parameter) and element 3 is
      // subindex 4 (local user interface).
      final boolean[] flags = {
        supportedAccessLocksT.isParameter(),
        supportedAccessLocksT.isDataStorage(),
        supportedAccessLocksT.isLocalParameterization(),
        supportedAccessLocksT.isLocalUserInterface()
      };
      // This list belongs to the input model and is edited in place. buildVariableEntity later
      // reads the same refs to pick value lists and defaults per subindex, so adding or removing
      // an item here decides which record items get a std record item ref.
      final List<StdRecordItemRefT> stdRecordItemRefTS = stdAccessLocksRefT.get().getStdRecordItemRef();
      // Pairs each subindex 1..4 with its flag. For example, pair (2, true) with no ref for
      // subindex 2 appends one whose default is "false", while pair (3, false) removes any
      // existing ref for subindex 3.
      IntStream.range(0, 4)
          .mapToObj(it -> new Pair<>(it + 1, flags[it]))
          .forEach(
              pr -> {
                final Optional<StdRecordItemRefT> parameterItemRefT =
                    stdRecordItemRefTS.stream()
                        .filter(ref -> ref.getSubindex() == pr.getKey())
                        .findFirst();
                // The lock is supported and already referenced: the ref is kept, and "false" is
                // supplied only when it has no default of its own.
                if (pr.getValue() && parameterItemRefT.isPresent()) {
                  if (Objects.isNull(parameterItemRefT.get().getDefaultValue())) {
                    parameterItemRefT.get().setDefaultValue("false");
                  }
                } else if (pr.getValue()) {
                  // The lock is supported but not referenced: a new ref is appended, built with an
                  // instance initializer that sets only its subindex and default.
                  stdRecordItemRefTS.add(
                      new StdRecordItemRefT() {
                        {
                          setSubindex(pr.getKey().shortValue());
                          setDefaultValue("false");
                        }
                      });
                } else {
                  // The lock is unsupported: an existing ref is removed; when none exists nothing
                  // happens.
                  parameterItemRefT.ifPresent(stdRecordItemRefTS::remove);
                }
              });
    }
    // Each ref is resolved against the standard variable definitions. The datatype list is a fresh
    // copy for each ref, with standard datatypes first and device datatypes appended, so on a
    // duplicate id the first match in getDatatype picks the standard one.
    for (final StdVariableRefT refT : deviceFunction.getVariableCollection().getStdVariableRef()) {
      buildVariableEntities(
              refT,
              getStandardDefinitions().getVariableCollection().getVariable(),
              processDataTList,
              new ArrayList<DatatypeT>(stdDatatypeTList) {
                {
                  addAll(datatypeTList);
                }
              })
          .forEach(entity::addVariableEntity);
    }
    // The direct parameter overlay is built at ISDU index 1 against device datatypes only. It has
    // no default value and no std ref, so no fixed length restriction or std value list applies.
    if (Objects.nonNull(deviceFunction.getVariableCollection().getDirectParameterOverlay())) {
      entity.addVariableEntity(
          buildVariableEntity(
              1,
              deviceFunction.getVariableCollection().getDirectParameterOverlay(),
              datatypeTList,
              null));
    }
    // Fills raw bytes of direct page 1 subitems that have no value yet, using data the description
    // already holds. This must run after the standard variables exist, because the page is one of
    // them, and after the process data entities, whose lengths feed subindices 6 and 7.
    final Optional<VariableEntity> directVariableEntity =
        entity.getAnyVariableEntity(IsduIndex.DIRECT_PAGE_1.getValue());
    if (directVariableEntity.isPresent()) {
      // Subindex 3 takes the physical layer's minimum cycle time encoded by
      // CycleTimeNumericConverter.fromUSeconds. The filter skips a subitem that already has a
      // value, and ifPresent skips an absent subitem.
      directVariableEntity
          .get()
          .getSubitem(3)
          .filter(ValueSlot.Mixin::isValueNotExist)
          .ifPresent(
              it ->
                  it.setIrrelevantBytes(
                      CycleTimeNumericConverter.fromUSeconds(physicalLayerT.getMinCycleTime())));
      // Subindex 4 receives the M-sequence capability narrowed to a byte by the cast, so only its
      // low 8 bits are kept.
      directVariableEntity
          .get()
          .getSubitem(4)
          .filter(ValueSlot.Mixin::isValueNotExist)
          .ifPresent(
              it -> it.setIrrelevantBytes((byte) physicalLayerT.getMSequenceCapability()));
      // Subindices 6 and 7 hold the total input and output process data length, encoded from the
      // bit length by ProcessDataFormatter.fromBitsLength.
      directVariableEntity
          .get()
          .getSubitem(6)
          .filter(ValueSlot.Mixin::isValueNotExist)
          .ifPresent(
              it ->
                  it.setIrrelevantBytes(
                      ProcessDataFormatter.fromBitsLength(
                          entity.getProcessDataLength(ProcessDataEntity.Type.IN))));
      directVariableEntity
          .get()
          .getSubitem(7)
          .filter(ValueSlot.Mixin::isValueNotExist)
          .ifPresent(
              it ->
                  it.setIrrelevantBytes(
                      ProcessDataFormatter.fromBitsLength(
                          entity.getProcessDataLength(ProcessDataEntity.Type.OUT))));
      // The vendor id is reconverted as a 16-bit unsigned integer, and its first and second bytes
      // go to subindices 8 and 9. Only subindex 8 is checked for an existing value, and unlike
      // subindices 3 to 7 these subitems are fetched with get(), so they must exist.
      if (directVariableEntity.get().getSubitem(8).get().isValueNotExist()) {
        final byte[] bytes =
            Exceptions.uncheck(
                () -> new UIntegerDatatype(16).reconvert(BigDecimal.valueOf(entity.getVendorEntity().getId())));
        directVariableEntity.get().getSubitem(8).get().setIrrelevantBytes(bytes[0]);
        directVariableEntity.get().getSubitem(9).get().setIrrelevantBytes(bytes[1]);
      }
      // The device id goes through a 24-bit unsigned conversion, and array elements 1, 2 and 3 are
      // written to subindices 10, 11 and 12. Only subindex 10 decides whether any of the three is
      // written.
      if (directVariableEntity.get().getSubitem(10).get().isValueNotExist()) {
        final byte[] bytes =
            Exceptions.uncheck(() -> new UIntegerDatatype(24).reconvert(BigDecimal.valueOf(entity.getId())));
        directVariableEntity.get().getSubitem(10).get().setIrrelevantBytes(bytes[1]);
        directVariableEntity.get().getSubitem(11).get().setIrrelevantBytes(bytes[2]);
        directVariableEntity.get().getSubitem(12).get().setIrrelevantBytes(bytes[3]);
      }
    }
    // Device variables come after the direct page filling. Each one keeps its own index and
    // default value and resolves datatypes against device datatypes only.
    deviceFunction
        .getVariableCollection()
        .getVariable()
        .forEach(
            var ->
                entity.addVariableEntity(
                    buildVariableEntity(var.getIndex(), var, datatypeTList, var.getDefaultValue())));

    // Each variant takes at most one connection from the physical layer, chosen by product id in
    // buildVariantEntity.
    for (final DeviceVariantT variantT : deviceIdentity.getDeviceVariantCollection().getDeviceVariant()) {
      entity.addVariantEntity(buildVariantEntity(variantT, physicalLayerT.getConnection()));
    }
    // Several variants with no Product ID variable to tell them apart only produce a warning. The
    // message is an i18n key; other warnings append their arguments after '|' separators.
    if (!entity.hasSingleVariantEntity()
        && !entity.getAnyVariableEntity(IsduIndex.PRODUCT_ID.getValue()).isPresent()) {
      addWarning("i18n|iodd11.std.variants");
    }
    // Each declared profile needs its key variable. A missing one adds a warning, and the mapping
    // still continues.
    if (entity.hasBlobTransferProfile()
        && !entity.getAnyVariableEntity(IsduIndex.BLOB_ID.getValue()).isPresent()) {
      addWarning("i18n|iodd11.profile.blob");
    }
    if (entity.hasFirmwareUpdateProfile()
        && !entity.getAnyVariableEntity(IsduIndex.FWUPD_HWID_KEY.getValue()).isPresent()) {
      addWarning("i18n|iodd11.profile.firmware");
    }
    // The diagnosis profile needs both the device status and the detailed status variables;
    // missing either one triggers the warning.
    if (entity.hasProfile(Profile.DIAGNOSIS_FUNCTION_CLASS)
        && (!entity.getAnyVariableEntity(IsduIndex.DEVICE_STATUS.getValue()).isPresent()
            || !entity.getAnyVariableEntity(IsduIndex.DETAILED_STATUS.getValue()).isPresent())) {
      addWarning("i18n|iodd11.profile.diagnosis");
    }

    // Reads numbered resource entries iodd11.error.code.0, .1 and so on until the first missing
    // number. For example, with codes 0 to 2 defined and 3 missing, three errors are added and an
    // entry numbered 5 is never read. Each code must parse as an int, or NumberFormatException
    // ends the mapping.
    for (int i = 0; getResourcesString(String.format("iodd11.error.code.%d", i)).isPresent(); i++) {
      entity.addIsduError(
          Integer.parseInt(getResourcesString(String.format("iodd11.error.code.%d", i)).get()),
          getResourcesDefinition(String.format("iodd11.error.name.%d", i)),
          getResourcesDefinition(String.format("iodd11.error.desc.%d", i)));
    }
    getStandardDefinitions()
        .getErrorTypeCollection()
        .getErrorType()
        .forEach(
            typeT -> {
              // Standard error types come after the resource-based ones. A missing code falls back
              // to 128, so additional code 0x11 packs to (128 << 8) | 0x11 = 32785.
              int code =
                  pack(
                      Objects.nonNull(typeT.getCode()) ? typeT.getCode().shortValue() : (short) 128,
                      typeT.getAdditionalCode());
              entity.addIsduError(
                  code,
                  getTextDefinition(typeT.getName()),
                  Objects.nonNull(typeT.getDescription())
                      ? getTextDefinition(typeT.getDescription())
                      : null);
            });
    if (Objects.nonNull(deviceFunction.getErrorTypeCollection())) {
      deviceFunction
          .getErrorTypeCollection()
          .getErrorType()
          .forEach(
              typeT -> {
                // Device error types fall back to code 129 instead, so an additional code of 0
                // packs to 129 << 8 = 33024.
                int code = pack(Objects.nonNull(typeT.getCode()) ? typeT.getCode().shortValue() : (short) 129, typeT.getAdditionalCode());
                entity.addIsduError(
                    code,
                    getTextDefinition(typeT.getName()),
                    Objects.nonNull(typeT.getDescription())
                        ? getTextDefinition(typeT.getDescription())
                        : null);
              });
    }
    // Standard events are added first and device events after them. The description is optional
    // and stays null when absent.
    getStandardDefinitions()
        .getEventCollection()
        .getEvent()
        .forEach(
            eventT ->
                entity.addEvent(
                    eventT.getCode(),
                    getTextDefinition(eventT.getName()),
                    Objects.nonNull(eventT.getDescription())
                        ? getTextDefinition(eventT.getDescription())
                        : null));
    if (Objects.nonNull(deviceFunction.getEventCollection())) {
      deviceFunction
          .getEventCollection()
          .getEvent()
          .forEach(
              eventT ->
                  entity.addEvent(
                      eventT.getCode(),
                      getTextDefinition(eventT.getName()),
                      Objects.nonNull(eventT.getDescription())
                          ? getTextDefinition(eventT.getDescription())
                          : null));
    }

    // Menus are built last because each entry finds its process data or variable entity by id in
    // the finished entity.
    entity.setProcessDataMenu(
        buildProcessDataMenu(
            entity, processDataTList, userInterfaceT.getProcessDataRefCollection()));
    // Each role's menu set is paired with its role and passed on without a null check, so all
    // three menu sets must be present.
    Stream.of(
            new Pair<>(userInterfaceT.getObserverRoleMenuSet(), UserRole.OBSERVER),
            new Pair<>(userInterfaceT.getMaintenanceRoleMenuSet(), UserRole.MAINTENANCE),
            new Pair<>(userInterfaceT.getSpecialistRoleMenuSet(), UserRole.SPECIALIST))
        .forEach(
            pr ->
                entity.addUserRoleMenu(
                    pr.getValue(),
                    buildUserRoleMenu(
                        entity,
                        pr.getValue(),
                        processDataTList,
                        userInterfaceT.getMenuCollection().getMenu(),
                        pr.getKey())));
    return entity;
  }

  /**
   * The vendor name is copied as is, while the description and URL go through text definitions.
   * The logo path is set only when a logo is given, taken directly from its name.
   */
  private VendorEntity buildVendorEntity(final DeviceIdentityT deviceIdentity) {
    final VendorEntity.Builder vendorEntityBuilder =
        new VendorEntity.Builder(deviceIdentity.getVendorId())
            .name(deviceIdentity.getVendorName())
            .description(getTextDefinition(deviceIdentity.getVendorText()))
            .url(getTextDefinition(deviceIdentity.getVendorUrl()));
    if (Objects.nonNull(deviceIdentity.getVendorLogo())) {
      vendorEntityBuilder.logoPath(Paths.get(deviceIdentity.getVendorLogo().getName()));
    }
    return vendorEntityBuilder.build();
  }

  private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
      buildProcessDataMenu(
          final DeviceEntity deviceEntity,
          final Collection<ProcessDataT> processDataTList,
          final ProcessDataRefCollectionT refCollectionT) {
    // Produces one child per ProcessDataT in collection order, each carrying that ProcessDataT's
    // condition when it has one.
    final MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> ins =
        new MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>()
            .addChildren(
		    processDataTList.stream()
		    .map(pd -> buildMenu(deviceEntity, pd, refCollectionT))
		    .iterator());
    ins.setTitle(getResourcesDefinition("iodd11.menuset.processdata"));
    return ins;
  }

  private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> buildUserRoleMenu(
      final DeviceEntity deviceEntity,
      final UserRole userRole,
      final Collection<ProcessDataT> processDataTList,
      final Collection<MenuT> menuTList,
      final MenuSetT menuSetT) {
    // Offers the four standard sub-menus in a fixed order and drops those the menu set leaves
    // null. The container title key is built from the lowercased role name, so MAINTENANCE reads
    // iodd11.menuset.maintenance.
    final MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins =
        new MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>()
            .addChildren(
                Stream.of(
                        new Pair<UIMenuRefSimpleT, String>(
                            menuSetT.getIdentificationMenu(), getResourcesDefinition("iodd11.menu.identification")),
                        new Pair<UIMenuRefSimpleT, String>(
                            menuSetT.getParameterMenu(), getResourcesDefinition("iodd11.menu.parameter")),
                        new Pair<UIMenuRefSimpleT, String>(
                            menuSetT.getObservationMenu(), getResourcesDefinition("iodd11.menu.observation")),
                        new Pair<UIMenuRefSimpleT, String>(
                            menuSetT.getDiagnosisMenu(), getResourcesDefinition("iodd11.menu.diagnosis")))
                    .filter(pr -> Objects.nonNull(pr.getKey()))
                    .map(
                        pr ->
                            buildMenu(deviceEntity, processDataTList, menuTList, pr.getKey(), pr.getValue()))
                    .iterator());
    ins.setTitle(getResourcesDefinition("iodd11.menuset.".concat(userRole.name().toLowerCase())));
    return ins;
  }

  private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> buildMenu(
      final DeviceEntity deviceEntity,
      final Collection<ProcessDataT> processDataTList,
      final Collection<MenuT> menuTList,
      final UIMenuRefSimpleT menuRefT,
      final String title) {
    // Starts the recursion with an empty, mutable condition list and no condition. The fixed title
    // set afterwards replaces any title taken from the menu's own name.
    final MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins =
        buildMenu(deviceEntity, processDataTList, menuTList, menuRefT, new ArrayList<>(), null);
    ins.setTitle(title);
    return ins;
  }

  private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> buildMenu(
      final DeviceEntity deviceEntity,
      final ProcessDataT processDataT,
      final ProcessDataRefCollectionT refCollectionT) {
    // Without a condition the container is plain; otherwise it holds the condition variable and
    // value that select this ProcessDataT.
    final MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> ins =
        buildConditionalMenu(deviceEntity, processDataT);

    final Optional<String> processDataInId =
        Optional.ofNullable(processDataT.getProcessDataIn()).map(ObjectT::getId);
    final Optional<String> processDataOutId =
        Optional.ofNullable(processDataT.getProcessDataOut()).map(ObjectT::getId);
    // Without a ref collection, input and output become plain nodes with no info, so their
    // converters stay unchanged and they get no units. The get() relies on apply having added
    // process data entities under these same ids.
    if (Objects.isNull(refCollectionT)) {
      processDataInId.ifPresent(
          s -> ins.addChild(buildMenuNode(deviceEntity.findProcessDataEntity(s).get(), null)));
      processDataOutId.ifPresent(
          s -> ins.addChild(buildMenuNode(deviceEntity.findProcessDataEntity(s).get(), null)));
      ins.setTitle(getResourcesDefinition("iodd11.menuset.processdata"));
      return ins;
    }
    // Only refs naming this ProcessDataT's input or output id are used, and the others are skipped
    // here. A ref with ProcessDataInfo becomes a node; otherwise its record item infos produce one
    // leaf per listed subindex.
    for (final ProcessDataRefT refT : refCollectionT.getProcessDataRef()) {
      if (Objects.equals(processDataInId.orElse(null), refT.getProcessDataId())
          || Objects.equals(processDataOutId.orElse(null), refT.getProcessDataId())) {
        final Optional<ProcessDataEntity> entity =
            deviceEntity.findProcessDataEntity(refT.getProcessDataId());
        if (!entity.isPresent()) {
          throw new IllegalStateException(
              String.format("i18n|iodd11.processdata.unknown|%s", refT.getProcessDataId()));
        }
        ins.addChild(
            Objects.nonNull(refT.getProcessDataInfo())
                ? buildMenuNode(entity.get(), refT.getProcessDataInfo())
                : buildMenuContainer(entity.get(), refT.getProcessDataRecordItemInfo()));
      }
    }
    ins.setTitle(getResourcesDefinition("iodd11.menuset.processdata"));
    return ins;
  }

  private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> buildMenu(
      final DeviceEntity deviceEntity,
      final Collection<ProcessDataT> processDataTList,
      final Collection<MenuT> menuTList,
      final UIMenuRefSimpleT menuRefT,
      final Collection<ConditionT> parentConditionTList,
      final ConditionT conditionT) {
    // Menus are matched by id and the first match wins; an unknown id aborts with an i18n error
    // key.
    final Optional<MenuT> menuT =
        menuTList.stream().filter(menu -> menu.getId().equals(menuRefT.getMenuId())).findFirst();
    if (!menuT.isPresent()) {
      throw new IllegalStateException(
          String.format("i18n|iodd11.menu.unknown|%s", menuRefT.getMenuId()));
    }
    final MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins =
        buildConditionalMenu(deviceEntity, conditionT);

    // The condition is pushed onto the shared list before the children are built and removed at
    // the end, so nested calls see the conditions of all enclosing menus.
    if (Objects.nonNull(conditionT)) {
      parentConditionTList.add(conditionT);
    }
    // Entries are handled by type. Data item refs become leaves or containers, menu refs recurse,
    // and any other entry type is ignored.
    for (final Object obj : menuT.get().getVariableRefOrRecordItemRefOrMenuRef()) {
      if (obj instanceof UIDataItemRefT) {
        final UIDataItemRefT uiDataItemRefT = (UIDataItemRefT) obj;
        String variableId = uiDataItemRefT.getVariableId();
        // The two generic process data variable ids are rewritten to the id of a concrete process
        // data item, which is also the id buildVariableEntities gave that item's variable.
        if (uiDataItemRefT.getVariableId().equals("V_ProcessDataInput")
            || uiDataItemRefT.getVariableId().equals("V_ProcessDataOutput")) {
          // With several ProcessDataT, the first one's condition names the selector variable. The
          // enclosing menu condition on that variable then picks the ProcessDataT whose condition
          // equals it; for example, with conditions V_X=0 and V_X=1 and a menu conditioned on
          // V_X=1, the second is chosen. With one ProcessDataT only a condition-free entry
          // matches.
          final Optional<String> conditionVariableId =
              processDataTList.size() > 1
                  ? Optional.of(processDataTList.iterator().next().getCondition().getVariableId())
                  : Optional.empty();
          final Optional<ConditionT> parentConditionT =
              conditionVariableId.flatMap(
                  id ->
                      parentConditionTList.stream()
                          .filter(condT -> condT.getVariableId().equals(id))
                          .findFirst());
          final Optional<ProcessDataT> processDataT =
              processDataTList.stream()
                  .filter(pdT -> isEquals(pdT.getCondition(), parentConditionT.orElse(null)))
                  .findFirst();
          // No match, or a match lacking the requested direction, adds a warning and skips only
          // this entry; the rest of the menu is still built.
          if (!processDataT.isPresent()
              || uiDataItemRefT.getVariableId().equals("V_ProcessDataInput")
                  && Objects.isNull(processDataT.get().getProcessDataIn())
              || uiDataItemRefT.getVariableId().equals("V_ProcessDataOutput")
                  && Objects.isNull(processDataT.get().getProcessDataOut())) {
            addWarning(String.format("i18n|iodd11.std.processdata|%s", uiDataItemRefT.getVariableId()));
            continue;
          }
          variableId =
              (uiDataItemRefT.getVariableId().equals("V_ProcessDataInput")
                      ? processDataT.get().getProcessDataIn()
                      : processDataT.get().getProcessDataOut())
                  .getId();
        }
        // An unknown variable aborts the mapping, whereas an unresolved process data entry above
        // only warns.
        final Optional<VariableEntity> opt = deviceEntity.findVariableEntity(variableId);
        if (!opt.isPresent()) {
          throw new IllegalStateException(String.format("i18n|iodd11.variable.unknown|%s", variableId));
        }
        // A record item ref points at the subitem with its subindex. If that subitem is missing
        // the error reports the menu id, not the variable id.
        if (obj instanceof UIRecordItemRefT
            && !opt.get().getSubitem(((UIRecordItemRefT) obj).getSubindex()).isPresent()) {
          throw new IllegalStateException(
              String.format("i18n|iodd11.variable.subindex|%s", menuRefT.getMenuId()));
        }
        final VariableEntity entity =
            (obj instanceof UIRecordItemRefT)
                ? opt.get().getSubitem(((UIRecordItemRefT) obj).getSubindex()).get()
                : opt.get();
        // The node becomes a container when the entity has subitems, and a single leaf otherwise.
        ins.addChild(buildMenuNode(deviceEntity, entity, uiDataItemRefT));
      }
      if (obj instanceof UIMenuRefT) {
        final UIMenuRefT uiMenuRefT = (UIMenuRefT) obj;
        // A nested menu ref recurses with its own optional condition while sharing the same
        // condition list and menu collection.
        ins.addChild(
            buildMenu(
                deviceEntity,
                processDataTList,
                menuTList,
                uiMenuRefT,
                parentConditionTList,
                uiMenuRefT.getCondition()));
      }
    }
    // The menu's own name becomes the title only when given, and the role-menu wrapper above
    // overrides it for the top-level menus.
    if (Objects.nonNull(menuT.get().getName())) {
      ins.setTitle(getTextDefinition(menuT.get().getName()));
    }
    if (Objects.nonNull(conditionT)) {
      // Removing the condition pushed above keeps it from leaking into sibling menus built after
      // this one.
      parentConditionTList.remove(conditionT);
    }
    return ins;
  }

  private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
      buildConditionalMenu(final DeviceEntity deviceEntity, final ProcessDataT processDataT) {
    // A ProcessDataT without a condition produces a plain container.
    if (Objects.isNull(processDataT.getCondition())) {
      return new MenuContainer<>();
    }
    final ConditionT conditionT = processDataT.getCondition();
    // The condition variable must exist, and a given subindex must exist on it; either failure
    // raises an i18n error naming the variable.
    final Optional<VariableEntity> opt = deviceEntity.findVariableEntity(conditionT.getVariableId());
    if (!opt.isPresent()) {
      throw new IllegalStateException(
          String.format("i18n|iodd11.cond.unknown|%s", conditionT.getVariableId()));
    }
    if (Objects.nonNull(conditionT.getSubindex())
        && !opt.get().getSubitem(conditionT.getSubindex().shortValue()).isPresent()) {
      throw new IllegalStateException(
          String.format(
              "i18n|iodd11.cond.subindex|%s|%d",
              conditionT.getVariableId(), conditionT.getSubindex()));
    }
    final VariableEntity entity =
        Objects.nonNull(conditionT.getSubindex())
            ? opt.get().getSubitem(conditionT.getSubindex().shortValue()).get()
            : opt.get();
    // The raw condition number is passed through the variable's converter, into bytes and back to
    // text, so the stored value uses the same string form the converter produces for that
    // variable.
    final ValueConverter converter = entity.getValueSlot().getConverter();
    final String value =
        Exceptions.uncheck(
            () -> converter.toString(converter.toBytes(Short.toString(conditionT.getValue()))));

    return new MenuContainer<>(new Condition(entity, value));
  }

  private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>
      buildConditionalMenu(final DeviceEntity deviceEntity, final ConditionT conditionT) {
    if (Objects.isNull(conditionT)) {
      return new MenuContainer<>();
    }
    // The menu condition variant does the same conversion as the process data one, but fetches the
    // variable and subitem with get() without first checking that they exist.
    VariableEntity entity = deviceEntity.findVariableEntity(conditionT.getVariableId()).get();
    if (Objects.nonNull(conditionT.getSubindex())) {
      entity = entity.getSubitem(conditionT.getSubindex().shortValue()).get();
    }
    final ValueConverter converter = entity.getValueSlot().getConverter();
    final String value =
        Exceptions.uncheck(
            () -> converter.toString(converter.toBytes(Short.toString(conditionT.getValue()))));

    return new MenuContainer<>(new Condition(entity, value));
  }

  private MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference> buildMenuNode(
      final ProcessDataEntity processDataEntity, final ProcessDataInfoT dataInfoT) {
    // Any runtime failure is rethrown with an i18n message naming the process data id, and the
    // original failure is kept as the cause.
    try {
      return processDataEntity.hasSubitems()
          ? buildMenuContainer(processDataEntity, dataInfoT)
          : buildMenuLeaf(processDataEntity, dataInfoT);
    } catch (final RuntimeException e) {
      throw new RuntimeException(
          String.format("i18n|iodd11.processdata.info|%s", processDataEntity.getId()), e);
    }
  }

  private MenuNode<Pair<VariableEntity, String>, VariableEntityReference> buildMenuNode(
      final DeviceEntity deviceEntity,
      final VariableEntity variableEntity,
      final UIDataItemRefT uiDataItemRefT) {
    // Same wrapping for variables: leaf or container by subitems, with the variable id in the
    // message.
    try {
      return variableEntity.hasSubitems()
          ? buildMenuContainer(deviceEntity, variableEntity, uiDataItemRefT)
          : buildMenuLeaf(deviceEntity, variableEntity, uiDataItemRefT);
    } catch (final RuntimeException e) {
      throw new RuntimeException(
          String.format("i18n|iodd11.variable.info|%s", variableEntity.getId()), e);
    }
  }

  private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
      buildMenuContainer(
          final ProcessDataEntity processDataEntity,
          final Collection<ProcessDataRecordItemInfoT> itemInfoTs) {
    final MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> ins =
        new MenuContainer<>();
    // Produces one leaf per listed record item info, in list order. Each leaf uses its own info's
    // gradient, offset, format and unit, and an unknown subindex throws.
    for (final ProcessDataRecordItemInfoT infoT : itemInfoTs) {
      final Optional<ProcessDataEntity> entity = processDataEntity.getSubitem(infoT.getSubindex());
      if (!entity.isPresent()) {
        throw new IllegalStateException(
            String.format(
                "i18n|iodd11.processdata.subindex|%s|%d",
                processDataEntity.getId(), infoT.getSubindex()));
      }
      ins.addChild(buildMenuLeaf(entity.get(), infoT));
    }
    processDataEntity.getName().ifPresent(ins::setTitle);
    return ins;
  }

  private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
      buildMenuContainer(
          final ProcessDataEntity processDataEntity, final ProcessDataInfoT dataInfoT) {
    // Each subitem becomes a leaf with the same info, so one gradient, offset, format and unit
    // apply to all elements.
    final MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> ins =
        new MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>()
            .addChildren(
                StreamSupport.stream(processDataEntity.spliterator(), false)
                    .map(ref -> buildMenuLeaf(ref, dataInfoT))
                    .iterator());
    processDataEntity.getName().ifPresent(ins::setTitle);
    return ins;
  }

  private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> buildMenuContainer(
      final DeviceEntity deviceEntity,
      final VariableEntity variableEntity,
      final UIDataItemRefT uiDataItemRefT) {
    // Every subitem shares the parent's UI ref, including button, access restriction, display
    // format and unit code.
    final MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins =
        new MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>()
            .addChildren(
                StreamSupport.stream(variableEntity.spliterator(), false)
                    .map(ref -> buildMenuLeaf(deviceEntity, ref, uiDataItemRefT))
                    .iterator());
    variableEntity.getName().ifPresent(ins::setTitle);
    return ins;
  }

  private MenuLeaf<
          Pair<VariableEntity, String>, ProcessDataEntityReference>
      buildMenuLeaf(final ProcessDataEntity processDataEntity, final ProcessDataInfoT dataInfoT) {
    // The converter is adjusted only when info is given. Without gradient or offset the identity
    // keeps raw values, and without a known display format the formatter argument is null.
    final ValueConverter converter =
        Objects.isNull(dataInfoT)
            ? processDataEntity.getConverter()
            : processDataEntity
                .getConverter()
                .with(
                    getNumericConverter(dataInfoT).orElse(NumericConverter.getIdentity()),
                    getNumericFormatter(dataInfoT).orElse(null));
    final ProcessDataEntityReference.Builder builder =
        new ProcessDataEntityReference.Builder(processDataEntity, converter);
    // A unit is attached only when info is present and carries a unit code.
    if (Objects.nonNull(dataInfoT) && Objects.nonNull(dataInfoT.getUnitCode())) {
      builder.physicalUnits(buildPhysicalUnits(dataInfoT.getUnitCode().intValue()));
    }
    final MenuLeaf<Pair<VariableEntity, String>, ProcessDataEntityReference> ins =
        new MenuLeaf<>(builder.build());
    processDataEntity.getName().ifPresent(ins::setTitle);
    return ins;
  }

  private MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> buildMenuLeaf(
      final DeviceEntity deviceEntity,
      final VariableEntity variableEntity,
      final UIDataItemRefT uiDataItemRefT) {
    // A UI ref with a button becomes a button reference; every other ref becomes a display
    // reference.
    final MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> ins =
        new MenuLeaf<>(
            Objects.nonNull(uiDataItemRefT.getButton())
                ? buildButtonVariableEntityReference(variableEntity, uiDataItemRefT)
                : buildDisplayVariableEntityReference(deviceEntity, variableEntity, uiDataItemRefT));
    variableEntity.getName().ifPresent(ins::setTitle);
    return ins;
  }

  private VariableEntityReference buildButtonVariableEntityReference(
      final VariableEntity variableEntity, final UIDataItemRefT uiDataItemRefT) {
    // Callers reach this only when a button is set, so requireNonNull just states that
    // precondition.
    final ButtonT buttonT = Objects.requireNonNull(uiDataItemRefT.getButton());
    // The button value is normalised through the variable's converter, into bytes and back to
    // text. A checked conversion failure is rethrown unchecked through Exceptions.uncheck.
    final ButtonVariableEntityReference.Builder builder =
        new ButtonVariableEntityReference.Builder(
            variableEntity,
            Exceptions.uncheck(
                () ->
                    variableEntity
                        .getConverter()
                        .toString(variableEntity.getConverter().toBytes(buttonT.getButtonValue()))));
    // The button's description becomes the action description, and its action-started message
    // becomes the completion message.
    if (Objects.nonNull(buttonT.getDescription())) {
      builder.actionDescription(getTextDefinition(buttonT.getDescription()));
    }
    if (Objects.nonNull(buttonT.getActionStartedMessage())) {
      builder.completeMessage(getTextDefinition(buttonT.getActionStartedMessage()));
    }
    return builder.build();
  }

  private VariableEntityReference buildDisplayVariableEntityReference(
      final DeviceEntity deviceEntity,
      final VariableEntity variableEntity,
      final UIDataItemRefT uiDataItemRefT) {
    // Some standard indices get fixed converters and ignore the UI ref's access restriction,
    // gradient, offset, format and unit. Index 0 with a subindex outside 2..7, and every other
    // index, fall through to the generic path after the switch.
    switch (variableEntity.getIsduIndex()) {
      case 0:
        switch (variableEntity.getIsduSubindex()) {
          // Subindices 2 and 3 show a cycle time through CycleTimeNumericConverter with one
          // decimal and unit code 1056.
          case 2:
          case 3:
            return new VariableEntityReference.Builder(
                    variableEntity,
                    variableEntity.getAccessRights(),
                    variableEntity
                        .getConverter()
                        .with(
                            new CycleTimeNumericConverter(),
                            NumericFormatter.getDecimalFormatter(1)))
                .physicalUnits(buildPhysicalUnits(1056))
                .build();
          // The M-sequence formatter receives the input and output process data lengths converted
          // from bits to bytes by Datatype.toBytesNumber.
          case 4:
            return new VariableEntityReference.Builder(
                    variableEntity,
                    variableEntity.getAccessRights(),
                    variableEntity
                        .getConverter()
                        .with(
                            new MSequenceCapabilityFormatter(
                                Datatype.toBytesNumber(
                                    deviceEntity.getProcessDataLength(ProcessDataEntity.Type.IN)),
                                Datatype.toBytesNumber(
                                    deviceEntity.getProcessDataLength(ProcessDataEntity.Type.OUT)))))
                .build();
          case 5:
            return new VariableEntityReference.Builder(
                    variableEntity,
                    variableEntity.getAccessRights(),
                    variableEntity.getConverter().with(new RevisionIdFormatter()))
                .build();
          // Subindices 6 and 7 use the same formatter type set to input and output, matching the
          // lengths written into them in apply.
          case 6:
            return new VariableEntityReference.Builder(
                    variableEntity,
                    variableEntity.getAccessRights(),
                    variableEntity
                        .getConverter()
                        .with(new ProcessDataFormatter(ProcessDataFormatter.Type.IN)))
                .build();
          case 7:
            return new VariableEntityReference.Builder(
                    variableEntity,
                    variableEntity.getAccessRights(),
                    variableEntity
                        .getConverter()
                        .with(new ProcessDataFormatter(ProcessDataFormatter.Type.OUT)))
                .build();
          default:
            break;
        }
        // This break leaves the outer switch, so unmatched index 0 subindices use the generic path
        // below.
        break;
      case 0x25:
        // Index 0x25 replaces the converter entirely instead of extending it. Event names are
        // looked up through deviceEntity.getEvent when the formatter needs them, and "none" comes
        // from resources with a literal fallback.
        return new VariableEntityReference.Builder(
                variableEntity,
                variableEntity.getAccessRights(),
                ValueConverter.from(
                    new DiagnosisEventDatatype(),
                    DiagnosisEventFormatter.from(
                        getResourcesString("iodd11.none").orElse("none"),
                        code -> deviceEntity.getEvent(code).map(Pair::getKey))))
            .build();
      case 0x30:
        // Index 0x30 shows an offset time with two decimals and unit code 1056.
        return new VariableEntityReference.Builder(
                variableEntity,
                variableEntity.getAccessRights(),
                variableEntity
                    .getConverter()
                    .with(
                        new OffsetTimeNumericConverter(), NumericFormatter.getDecimalFormatter(2)))
            .physicalUnits(buildPhysicalUnits(1056))
            .build();
      default:
        break;
    }

    // An access right restriction on the UI ref overrides the variable's own rights and is mapped
    // through ACCESS_RIGHTS_CONV.
    final AccessRights accessRights =
        Objects.nonNull(uiDataItemRefT.getAccessRightRestriction())
            ? ACCESS_RIGHTS_CONV.get(uiDataItemRefT.getAccessRightRestriction())
            : variableEntity.getAccessRights();
    // Only numeric datatypes take gradient, offset and display format; strings, octets and records
    // keep their converter unchanged.
    final ValueConverter converter =
        !variableEntity.hasNumericDatatype()
            ? variableEntity.getConverter()
            : variableEntity
                .getConverter()
                .with(
                    getNumericConverter(uiDataItemRefT).orElse(NumericConverter.getIdentity()),
                    getNumericFormatter(uiDataItemRefT).orElse(null));
    final VariableEntityReference.Builder builder =
        new VariableEntityReference.Builder(variableEntity, accessRights, converter);
    if (Objects.nonNull(uiDataItemRefT.getUnitCode())) {
      builder.physicalUnits(buildPhysicalUnits(uiDataItemRefT.getUnitCode().intValue()));
    }
    return builder.build();
  }

  private ProcessDataEntity buildProcessDataEntity(
      final ProcessDataItemT dataItemT,
      final ProcessDataEntity.Type type,
      final Collection<DatatypeT> datatypeTList) {
    // A process data item's datatype is inline or referenced by id among the device datatypes
    // only.
    final DatatypeT datatypeT =
        getDatatype(dataItemT.getDatatype(), datatypeTList, dataItemT.getDatatypeRef());
    // The two-argument overload builds the top-level converter with isEmbedded false, no std ref
    // and no length restriction.
    final ProcessDataEntity.Builder builder =
        new ProcessDataEntity.Builder(
            dataItemT.getId(), type, getValueConverter(datatypeT, datatypeTList));
    if (datatypeT instanceof ArrayT) {
      final ArrayT arrayT = (ArrayT) datatypeT;
      final ValueConverter converter =
          getValueConverter(
              arrayT.getSimpleDatatype(), datatypeTList, arrayT.getDatatypeRef());
      // Array elements become subitems 1..count, with ids of the form parent/i and names like
      // "[1]". Offsets count down from the top: four 8-bit elements get bit offsets 24, 16, 8 and
      // 0 for elements 1 to 4.
      for (int i = 1; i <= arrayT.getCount(); i++) {
        final String id = String.format("%s/%d", dataItemT.getId(), i);
        final int bitOffset = (arrayT.getCount() - i) * converter.getBitLength();
        builder.subitem(
            new ProcessDataEntity.Builder(id, type, i, bitOffset, converter)
                .name(String.format("[%d]", i)));
      }
    }
    if (datatypeT instanceof RecordT) {
      final RecordT recordT = (RecordT) datatypeT;
      for (final RecordItemT itemT : recordT.getRecordItem()) {
        // Record items keep their schema subindex and bit offset, and their id is parent/subindex.
        final String id = String.format("%s/%d", dataItemT.getId(), itemT.getSubindex());
        final ValueConverter converter =
            getValueConverter(
                itemT.getSimpleDatatype(), datatypeTList, itemT.getDatatypeRef());
        final ProcessDataEntity.Builder subBuilder =
            new ProcessDataEntity.Builder(id, type, itemT.getSubindex(), itemT.getBitOffset(), converter);
        // The name goes through a text definition without a null check, while the description is
        // optional.
        subBuilder.name(getTextDefinition(itemT.getName()));
        if (Objects.nonNull(itemT.getDescription())) {
          subBuilder.description(getTextDefinition(itemT.getDescription()));
        }
        builder.subitem(subBuilder);
      }
    }
    // The parent name is set last, then the entity is built together with all collected subitems.
    return builder.name(getTextDefinition(dataItemT.getName())).build();
  }

  private Collection<VariableEntity> buildVariableEntities(
      final StdVariableRefT refT,
      final Collection<IODDStandardVariableT> tList,
      final Collection<ProcessDataT> processDataTList,
      final Collection<DatatypeT> datatypeTList) {
    // The ref must name a standard variable, or the mapping aborts with an i18n error key.
    final Optional<IODDStandardVariableT> opt =
        tList.stream().filter(varT -> Objects.equals(varT.getId(), refT.getId())).findFirst();
    if (!opt.isPresent()) {
      throw new IllegalStateException(String.format("i18n|iodd11.std.unknown|%s", refT.getId()));
    }
    // The copy lets the setId and setDatatype calls below change only this mapping's view, not the
    // shared standard definition that later refs and mappings read.
    final IODDStandardVariableT variableT = takeCopy(opt.get());
    final List<VariableEntity> coll = new ArrayList<>();
    switch (variableT.getId()) {
      // Produces one variable per ProcessDataT with an input, all at the standard variable's
      // index. The single copy is overwritten on each pass, which works because
      // buildVariableEntity reads the id and datatype during the call; inputs PDI_A and PDI_B thus
      // yield variables PDI_A and PDI_B.
      case "V_ProcessDataInput":
        processDataTList.stream()
            .filter(processDataT -> Objects.nonNull(processDataT.getProcessDataIn()))
            .forEach(
                processDataT -> {
                  variableT.setId(processDataT.getProcessDataIn().getId());
                  variableT.setDatatype(processDataT.getProcessDataIn().getDatatype());
                  variableT.setDatatypeRef(processDataT.getProcessDataIn().getDatatypeRef());
                  coll.add(
                      buildVariableEntity(
                          variableT.getIndex(),
                          variableT,
                          datatypeTList,
                          refT.getDefaultValue(),
                          refT));
                });
        break;
      // Same expansion for outputs: one variable per ProcessDataT output, each taking that
      // output's id and datatype.
      case "V_ProcessDataOutput":
        processDataTList.stream()
            .filter(processDataT -> Objects.nonNull(processDataT.getProcessDataOut()))
            .forEach(
                processDataT -> {
                  variableT.setId(processDataT.getProcessDataOut().getId());
                  variableT.setDatatype(processDataT.getProcessDataOut().getDatatype());
                  variableT.setDatatypeRef(processDataT.getProcessDataOut().getDatatypeRef());
                  coll.add(
                      buildVariableEntity(
                          variableT.getIndex(),
                          variableT,
                          datatypeTList,
                          refT.getDefaultValue(),
                          refT));
                });
        break;
      // All other standard variables produce exactly one entity, with the ref's default value and
      // restrictions.
      default:
        coll.add(
            buildVariableEntity(
                variableT.getIndex(), variableT, datatypeTList, refT.getDefaultValue(), refT));
        break;
    }
    return coll;
  }

  private VariableEntity buildVariableEntity(
      final int index,
      final AbstractVariableT variableT,
      final Collection<DatatypeT> datatypeTList,
      final String defaultValue) {
    // Without a std ref there is no fixed length restriction, no std value list and no std record
    // item defaults.
    return buildVariableEntity(index, variableT, datatypeTList, defaultValue, null);
  }

  private VariableEntity buildVariableEntity(
      final int index,
      final AbstractVariableT variableT,
      final Collection<DatatypeT> datatypeTList,
      final String defaultValue,
      final StdVariableRefT refT) {
    final DatatypeT datatypeT =
        getDatatype(variableT.getDatatype(), datatypeTList, variableT.getDatatypeRef());
    // A fixed length restriction can come only from a std variable ref.
    final Short isFixedLengthRestriction = Objects.isNull(refT) ? null : refT.getFixedLengthRestriction();
    // The parent's flags are true when the variable or any of its record item infos sets them; the
    // std ref's exclusion also counts for data storage.
    boolean isModifiesOtherVariables =
        variableT.isModifiesOtherVariables()
            || variableT.getRecordItemInfo().stream().anyMatch(RecordItemInfoT::isModifiesOtherVariables);
    boolean isExcludedFromDataStorage =
        variableT.isExcludedFromDataStorage()
            || (Objects.nonNull(refT) && refT.isExcludedFromDataStorage())
            || variableT.getRecordItemInfo().stream().anyMatch(RecordItemInfoT::isExcludedFromDataStorage);
    // The parent converter is built non-embedded, with the std ref's value list and the fixed
    // length restriction applied.
    final VariableEntity.Builder builder =
        new VariableEntity.Builder(
            variableT.getId(),
            index,
            ACCESS_RIGHTS_CONV.get(variableT.getAccessRights()),
            variableT.isDynamic(),
            isModifiesOtherVariables,
            isExcludedFromDataStorage,
            getValueConverter(
                datatypeT, false, datatypeTList, refT, isFixedLengthRestriction));
    if (datatypeT instanceof ArrayT) {
      final ArrayT arrayT = (ArrayT) datatypeT;
      // The element converter is embedded. The element count may be cut by the restriction: count
      // 10 with restriction 4 gives four subitems, whose offsets are computed from 4.
      final ValueConverter converter =
          getValueConverter(
              arrayT.getSimpleDatatype(), datatypeTList, arrayT.getDatatypeRef());
      final int count = getFixedLength(arrayT.getCount(), datatypeT, isFixedLengthRestriction);
      for (int i = 1; i <= count; i++) {
        final String id = String.format("%s/%d", variableT.getId(), i);
        final int bitOffset = (count - i) * converter.getBitLength();
        builder.subitem(
            new VariableEntity.Builder(
                    id,
                    index,
                    i,
                    bitOffset,
                    ACCESS_RIGHTS_CONV.get(variableT.getAccessRights()),
                    variableT.isDynamic(),
                    isModifiesOtherVariables,
                    isExcludedFromDataStorage,
                    converter)
                .name(String.format("[%d]", i)));
      }
    }
    if (datatypeT instanceof RecordT) {
      final RecordT recordT = (RecordT) datatypeT;
      for (final RecordItemT itemT : recordT.getRecordItem()) {
        // A record item's info is matched by subindex; items without an info keep the
        // variable-level settings.
        final Optional<RecordItemInfoT> itemInfoT =
            variableT.getRecordItemInfo().stream()
                .filter(infoT -> itemT.getSubindex() == infoT.getSubindex())
                .findFirst();
        // A record item's own access restriction overrides the variable's rights.
        final AccessRights accessRights =
            ACCESS_RIGHTS_CONV.get(
                Objects.nonNull(itemT.getAccessRightRestriction())
                    ? itemT.getAccessRightRestriction()
                    : variableT.getAccessRights());
        // The std record item ref with the same subindex supplies the value list for the item's
        // converter.
        final Optional<StdRecordItemRefT> stdRecordItemRefT =
            Objects.isNull(refT)
                ? Optional.empty()
                : refT.getStdRecordItemRef().stream()
                    .filter(it -> it.getSubindex() == itemT.getSubindex())
                    .findFirst();
	// Item converters are embedded and never length-restricted. They are built before the skip
	// checks below because the masks are added to them.
	ValueConverter converter =
	    getValueConverter(
		getDatatype(itemT.getSimpleDatatype(), datatypeTList, itemT.getDatatypeRef()),
		true,
		datatypeTList,
		stdRecordItemRefT.orElse(null),
		null);
        // For index 0, record items named with the reserved text id become no subitem at all.
        if (index == 0 && Objects.equals(itemT.getName().getTextId(), "STD_TN_Reserved")) {
          continue;
        }
        // For index 0, subindex 2 gets the cycle time range as allowed values, and subindex 3 also
        // accepts zero.
        if (index == 0 && itemT.getSubindex() == 2) {
	    converter.getNumericDatatype().get().addValuesMask(
		CycleTimeNumericConverter.MIN_VALUE, CycleTimeNumericConverter.MAX_VALUE, "");
        }
        if (index == 0 && itemT.getSubindex() == 3) {
	    converter.getNumericDatatype().get().addValuesMask(
		BigDecimal.ZERO, "");
	    converter.getNumericDatatype().get().addValuesMask(
		CycleTimeNumericConverter.MIN_VALUE, CycleTimeNumericConverter.MAX_VALUE, "");
        }
        // For index 0x0C, only record items with a matching std record item ref become subitems,
        // so the ref's item list decides the subitems. apply edits that list for
        // V_DeviceAccessLocks.
        if (index == 0x0C && !stdRecordItemRefT.isPresent()) {
          continue;
        }
        // For index 0x30, every record item accepts zero plus the offset time range.
        if (index == 0x30) {
	    converter.getNumericDatatype().get().addValuesMask(
		BigDecimal.ZERO, "");
	    converter.getNumericDatatype().get().addValuesMask(
		OffsetTimeNumericConverter.MIN_VALUE, OffsetTimeNumericConverter.MAX_VALUE, "");
        }
        // A subitem's flags come from the variable and that item's own info only, unlike the
        // parent, which combines all item infos.
        isModifiesOtherVariables =
            variableT.isModifiesOtherVariables()
                || (itemInfoT.isPresent() && itemInfoT.get().isModifiesOtherVariables());
        isExcludedFromDataStorage =
            variableT.isExcludedFromDataStorage()
                || (itemInfoT.isPresent() && itemInfoT.get().isExcludedFromDataStorage());
        final String id = String.format("%s/%d", variableT.getId(), itemT.getSubindex());
        final VariableEntity.Builder subBuilder =
            new VariableEntity.Builder(
                id,
                index,
                itemT.getSubindex(),
                itemT.getBitOffset(),
                accessRights,
                variableT.isDynamic(),
                isModifiesOtherVariables,
                isExcludedFromDataStorage,
                converter);
        if (Objects.nonNull(itemT.getDescription())) {
          subBuilder.description(getTextDefinition(itemT.getDescription()));
        }
        builder.subitem(subBuilder.name(getTextDefinition(itemT.getName())));
      }
    }
    builder.name(getTextDefinition(variableT.getName()));
    if (Objects.nonNull(variableT.getDescription())) {
      builder.description(getTextDefinition(variableT.getDescription()));
    }
    // Defaults are applied after building because they are set on the built subitems, not on
    // builders.
    final VariableEntity entity = builder.build();
    // Per record item, an item info default wins, and otherwise the std record item ref defaults
    // for that subindex are set. When several refs share a subindex, the last one set stays.
    if (datatypeT instanceof RecordT) {
      final RecordT recordT = (RecordT) datatypeT;
      for (final RecordItemT itemT : recordT.getRecordItem()) {
              if (!entity.getSubitem(itemT.getSubindex()).isPresent()) {
                continue;
              }
              final Optional<RecordItemInfoT> itemInfoT =
		  variableT.getRecordItemInfo().stream()
		  .filter(infoT -> itemT.getSubindex() == infoT.getSubindex())
		  .findFirst();
	      final VariableEntity subitem = entity.getSubitem(itemT.getSubindex()).get();
	      if (itemInfoT.isPresent() && Objects.nonNull(itemInfoT.get().getDefaultValue())) {
		subitem.setDefaultValue(itemInfoT.get().getDefaultValue());
	      } else if (Objects.nonNull(refT)) {
		refT.getStdRecordItemRef().stream()
		    .filter(it -> it.getSubindex() == itemT.getSubindex())
		    .map(StdDataItemRefT::getDefaultValue)
		    .forEach(subitem::setDefaultValue);
              }
      }
    }
    // An explicit default applies after the per-item defaults, so each subitem ends with that same
    // text. A default of "0" on a record sets every subitem to "0".
    if (Objects.nonNull(defaultValue) && entity.hasSubitems()) {
      entity.forEach(subitem -> subitem.setDefaultValue(defaultValue));
    } else if (Objects.nonNull(defaultValue)) {
      entity.setDefaultValue(defaultValue);
    }
    return entity;
  }

  private VariantEntity buildVariantEntity(
      final DeviceVariantT variantT, final Collection<ConnectionT> connectionTList) {
    // A variant is identified by its product id, which also selects its connection below.
    final String id = variantT.getProductId();
    final VariantEntity.Builder builder =
        new VariantEntity.Builder(id)
            .name(getTextDefinition(variantT.getName()))
            .description(getTextDefinition(variantT.getDescription()));
    if (Objects.nonNull(variantT.getDeviceSymbol())) {
      builder.symbolPath(Paths.get(variantT.getDeviceSymbol()));
    }
    if (Objects.nonNull(variantT.getDeviceIcon())) {
      builder.logoPath(Paths.get(variantT.getDeviceIcon()));
    }
    // The first connection whose product refs include this id is used, and the loop then stops. A
    // variant with no matching connection gets none.
    for (final ConnectionT connectionT : connectionTList) {
      if (connectionT.getProductRef().stream()
          .map(ProductRefT::getProductId)
          .noneMatch(id::equals)) {
        continue;
      }
      final VariantEntity.Connection.Builder subBuilder;
      // Each connector type brings a default description and bundled symbol image; an unknown
      // connection type aborts the mapping.
      if (connectionT instanceof M5ConnectionT) {
        subBuilder =
            new VariantEntity.Connection.Builder(VariantEntity.Connection.Type.M5)
                .description(getResourcesDefinition("iodd11.connection.type.m5"))
                .symbolPath(getPath("images/m5.png"));
      } else if (connectionT instanceof M8ConnectionT) {
        subBuilder =
            new VariantEntity.Connection.Builder(VariantEntity.Connection.Type.M8)
                .description(getResourcesDefinition("iodd11.connection.type.m8"))
                .symbolPath(getPath("images/m8.png"));
      } else if (connectionT instanceof M124ConnectionT) {
        subBuilder =
            new VariantEntity.Connection.Builder(VariantEntity.Connection.Type.M12_4)
                .description(getResourcesDefinition("iodd11.connection.type.m12_4"))
                .symbolPath(getPath("images/m12_4.png"));
      } else if (connectionT instanceof M125ConnectionT) {
        subBuilder =
            new VariantEntity.Connection.Builder(VariantEntity.Connection.Type.M12_5)
                .description(getResourcesDefinition("iodd11.connection.type.m12_5"))
                .symbolPath(getPath("images/m12_5.png"));
      } else if (connectionT instanceof OtherConnectionT) {
        subBuilder =
            new VariantEntity.Connection.Builder(VariantEntity.Connection.Type.OTHER)
                .description(getResourcesDefinition("iodd11.connection.type.other"))
                .symbolPath(getPath("images/other.png"));
      } else if (connectionT instanceof CableConnectionT) {
        subBuilder =
            new VariantEntity.Connection.Builder(VariantEntity.Connection.Type.CABLE)
                .description(getResourcesDefinition("iodd11.connection.type.cable"))
                .symbolPath(getPath("images/cable.png"));
      } else {
        throw new IllegalStateException(String.format("i18n|iodd11.connection.unknown|%s", connectionT));
      }
      // The connection's own description and symbol override the type defaults.
      if (Objects.nonNull(connectionT.getDescription())) {
        subBuilder.description(getTextDefinition(connectionT.getDescription()));
      }
      if (Objects.nonNull(connectionT.getConnectionSymbol())) {
        subBuilder.symbolPath(Paths.get(connectionT.getConnectionSymbol()));
      }
      final VariantEntity.Connection connection = subBuilder.build();
      // For these four connector types, wires 1 to 4 are merged with fixed defaults: the file's
      // values win and gaps are filled. The merge edits the input connection, so later variants
      // sharing it see the merged wires.
      if (connectionT instanceof M5ConnectionT
          || connectionT instanceof M8ConnectionT
          || connectionT instanceof M124ConnectionT
          || connectionT instanceof M125ConnectionT) {
        connectionT.setWire1(combineWiresT(connectionT.getWire1(), CONNECTION_WIRE1));
        connectionT.setWire2(combineWiresT(connectionT.getWire2(), CONNECTION_WIRE2));
        connectionT.setWire3(combineWiresT(connectionT.getWire3(), CONNECTION_WIRE3));
        connectionT.setWire4(combineWiresT(connectionT.getWire4(), CONNECTION_WIRE4));
      }
      // Wires are numbered by position 1 to 9, and absent wires are skipped.
      if (Objects.nonNull(connectionT.getWire1())) {
        connection.addWire(buildVariantEntityWire(1, connectionT.getWire1()));
      }
      if (Objects.nonNull(connectionT.getWire2())) {
        connection.addWire(buildVariantEntityWire(2, connectionT.getWire2()));
      }
      if (Objects.nonNull(connectionT.getWire3())) {
        connection.addWire(buildVariantEntityWire(3, connectionT.getWire3()));
      }
      if (Objects.nonNull(connectionT.getWire4())) {
        connection.addWire(buildVariantEntityWire(4, connectionT.getWire4()));
      }
      if (Objects.nonNull(connectionT.getWire5())) {
        connection.addWire(buildVariantEntityWire(5, connectionT.getWire5()));
      }
      if (Objects.nonNull(connectionT.getWire6())) {
        connection.addWire(buildVariantEntityWire(6, connectionT.getWire6()));
      }
      if (Objects.nonNull(connectionT.getWire7())) {
        connection.addWire(buildVariantEntityWire(7, connectionT.getWire7()));
      }
      if (Objects.nonNull(connectionT.getWire8())) {
        connection.addWire(buildVariantEntityWire(8, connectionT.getWire8()));
      }
      if (Objects.nonNull(connectionT.getWire9())) {
        connection.addWire(buildVariantEntityWire(9, connectionT.getWire9()));
      }
      builder.connection(connection);
      break;
    }
    return builder.build();
  }

  private Wire buildVariantEntityWire(final int number, final WireT wireT) {
    // The wire function must be known to Wire.findFunction. The color is mapped by enum name, so
    // the two enums must share constant names.
    final Optional<Wire.Function> function = Wire.findFunction(wireT.getFunction());
    if (!function.isPresent()) {
      throw new IllegalStateException(
          String.format("i18n|iodd11.connection.function|%s", wireT.getFunction()));
    }
    final Wire.Color color = Wire.Color.valueOf(wireT.getColor().name());
    final Wire.Builder builder = new Wire.Builder(number, function.get(), color);
    if (Objects.nonNull(wireT.getName())) {
      builder.description(getTextDefinition(wireT.getName()));
    }
    return builder.build();
  }

  private PhysicalUnits buildPhysicalUnits(int code) {
    // Units are matched by numeric code. An unknown code warns and falls back to an "undefined"
    // abbreviation and no description.
    final Optional<Unit> unit =
        getStandardUnitDefinitions().getUnitCollection().getUnit().stream()
            .filter(it -> it.getCode().intValue() == code)
            .findFirst();
    if (!unit.isPresent()) {
      addWarning(String.format("i18n|iodd11.unit|%d", code));
      return new PhysicalUnits.Builder(code, getResourcesString("iodd11.undefined").orElse("undefined"))
          .build();
    }
    final PhysicalUnits.Builder builder =
        new PhysicalUnits.Builder(code, unit.get().getAbbr());
    // A throwaway text ref wraps the unit's text id, so the usual text lookup supplies the
    // description.
    final TextRefT textRef = new TextRefT() {
          {
            setTextId(unit.get().getTextId());
          }
        };
    builder.description(getTextDefinition(textRef));
    return builder.build();
  }

  private ValueConverter getValueConverter(
      final DatatypeT datatypeT, final Collection<DatatypeT> datatypeTList) {
    // The top-level form is non-embedded and takes no std ref and no length restriction.
    return getValueConverter(datatypeT, false, datatypeTList, null, null);
  }

  private ValueConverter getValueConverter(
      final DatatypeT datatypeT,
      final Collection<DatatypeT> datatypeTList,
      final DatatypeRefT datatypeRefT) {
    // The element form resolves the ref first and marks the converter embedded.
    return getValueConverter(
        getDatatype(datatypeT, datatypeTList, datatypeRefT), true, datatypeTList, null, null);
  }

  private ValueConverter getValueConverter(
      final DatatypeT datatypeT,
      final boolean isEmbedded,
      final Collection<DatatypeT> datatypeTList,
      final StdDataItemRefT refT,
      final Short fixedLengthRestriction) {
    // Each boolean single value becomes a named mask. With none declared, both false and true are
    // allowed without names.
    if (datatypeT instanceof BooleanT) {
      final BooleanT booleanT = (BooleanT) datatypeT;
      final NumericDatatype datatype =
          new BooleanDatatype(isEmbedded);
      for (final BooleanValueT valueT : booleanT.getSingleValue()) {
          datatype.addValuesMask(
              valueT.isValue() ? BooleanDatatype.TRUE : BooleanDatatype.FALSE,
              Objects.isNull(valueT.getName()) ? "" : getTextDefinition(valueT.getName()));
      }
      if (booleanT.getSingleValue().isEmpty()) {
        datatype.addValuesMask(BooleanDatatype.FALSE, "");
        datatype.addValuesMask(BooleanDatatype.TRUE, "");
      }
      return ValueConverter.from(datatype);
    }
    if (datatypeT instanceof UIntegerT) {
        final UIntegerT uIntegerT = (UIntegerT) datatypeT;
        final NumericDatatype datatype =
            new UIntegerDatatype(uIntegerT.getBitLength());
        // A std ref's value list replaces the datatype's own values when it has any entries.
        final List<? super AbstractValueT> values =
            (Objects.nonNull(refT)
                    && refT.getStdSingleValueRefOrSingleValueOrValueRange().size() != 0)
                ? refT.getStdSingleValueRefOrSingleValueOrValueRange()
                : uIntegerT.getSingleValueOrValueRange();
	for (Object valueT : values) {
        // A std single value ref is resolved by text comparison: ref value "2" matches a
        // UIntegerValueT whose value prints as 2. No match aborts the mapping.
        if (valueT instanceof StdSingleValueRefT) {
          // A standard value reference resolves to the matching single value of the datatype
          final StdSingleValueRefT stdSingleValueRefT = (StdSingleValueRefT) valueT;
          final Optional<AbstractValueT> opt =
              uIntegerT.getSingleValueOrValueRange().stream()
                  .filter(
                      it ->
                          it instanceof UIntegerValueT
                              && Objects.equals(
                                  stdSingleValueRefT.getValue(),
                                  ((UIntegerValueT) it).getValue().toString()))
                  .findFirst();
          if (!opt.isPresent()) {
            throw new IllegalStateException(
                String.format("i18n|iodd11.std.value|%s", stdSingleValueRefT.getValue()));
          }
	  // After replacement the resolved value falls into the UIntegerValueT branch below and keeps
	  // the datatype's name for it.
	  valueT = opt.get();
        }
        // Single values add a point mask and ranges add an inclusive lower and upper mask; a
        // missing name becomes an empty label.
        if (valueT instanceof StdDataItemRefT.SingleValue) {
	      datatype.addValuesMask(
		  new BigDecimal(((StdDataItemRefT.SingleValue)valueT).getValue()),
		  Objects.isNull(((StdDataItemRefT.SingleValue)valueT).getName()) ? "" : getTextDefinition(((StdDataItemRefT.SingleValue)valueT).getName()));
        } else if (valueT instanceof UIntegerValueT) {
	      datatype.addValuesMask(
		  new BigDecimal(((UIntegerValueT)valueT).getValue()),
		  Objects.isNull(((UIntegerValueT)valueT).getName()) ? "" : getTextDefinition(((UIntegerValueT)valueT).getName()));
        } else if (valueT instanceof StdDataItemRefT.ValueRange) {
	      datatype.addValuesMask(
		  new BigDecimal(((StdDataItemRefT.ValueRange)valueT).getLowerValue()),
		  new BigDecimal(((StdDataItemRefT.ValueRange)valueT).getUpperValue()),
		  Objects.isNull(((StdDataItemRefT.ValueRange)valueT).getName()) ? "" : getTextDefinition(((StdDataItemRefT.ValueRange)valueT).getName()));
        } else if (valueT instanceof UIntegerValueRangeT) {
	  datatype.addValuesMask(
	      new BigDecimal(((UIntegerValueRangeT)valueT).getLowerValue()),
	      new BigDecimal(((UIntegerValueRangeT)valueT).getUpperValue()),
	      Objects.isNull(((UIntegerValueRangeT)valueT).getName()) ? "" : getTextDefinition(((UIntegerValueRangeT)valueT).getName()));
	}
      }
      return ValueConverter.from(datatype);
    }
    // Signed integers use only the datatype's own values and ignore any std ref.
    if (datatypeT instanceof IntegerT) {
      final IntegerT integerT = (IntegerT) datatypeT;
      final NumericDatatype datatype =
          new IntegerDatatype(integerT.getBitLength());
      for (final AbstractValueT valueT : integerT.getSingleValueOrValueRange()) {
        if (valueT instanceof IntegerValueT) {
          final IntegerValueT integerValueT = (IntegerValueT) valueT;
	  datatype.addValuesMask(
	      BigDecimal.valueOf(integerValueT.getValue()),
	      Objects.isNull(valueT.getName()) ? "" : getTextDefinition(valueT.getName()));
        } else if (valueT instanceof IntegerValueRangeT) {
          final IntegerValueRangeT integerValueRangeT = (IntegerValueRangeT) valueT;
	  datatype.addValuesMask(
	      BigDecimal.valueOf(integerValueRangeT.getLowerValue()),
	      BigDecimal.valueOf(integerValueRangeT.getUpperValue()),
	      Objects.isNull(valueT.getName()) ? "" : getTextDefinition(valueT.getName()));
	}
      }
      return ValueConverter.from(datatype);
    }
    if (datatypeT instanceof Float32T) {
      final Float32T float32T = (Float32T) datatypeT;
      final NumericDatatype datatype =
          new FloatDatatype();
      for (final AbstractValueT valueT : float32T.getSingleValueOrValueRange()) {
        if (valueT instanceof Float32ValueT) {
          final Float32ValueT float32ValueT = (Float32ValueT) valueT;
	  datatype.addValuesMask(
	      FloatDatatype.valueOf(float32ValueT.getValue()),
	      Objects.isNull(valueT.getName()) ? "" : getTextDefinition(valueT.getName()));
        } else if (valueT instanceof Float32ValueRangeT) {
          final Float32ValueRangeT float32ValueRangeT = (Float32ValueRangeT) valueT;
          datatype.addValuesMask(
              FloatDatatype.valueOf(float32ValueRangeT.getLowerValue()),
              FloatDatatype.valueOf(float32ValueRangeT.getUpperValue()),
              Objects.isNull(valueT.getName()) ? "" : getTextDefinition(valueT.getName()));
        }
      }
      // A float without declared values allows NaN, both infinities and the full finite range.
      if (float32T.getSingleValueOrValueRange().isEmpty()) {
	datatype.addValuesMask(
	    FloatDatatype.NAN, "");
	datatype.addValuesMask(
	    FloatDatatype.NEGATIVE_INF, "");
	datatype.addValuesMask(
	    FloatDatatype.POSITIVE_INF, "");
	datatype.addValuesMask(
	    FloatDatatype.MIN_VALUE, FloatDatatype.MAX_VALUE, "");
      }
      return ValueConverter.from(datatype);
    }
    if (datatypeT instanceof StringT) {
      final StringT stringT = (StringT) datatypeT;
      // String length may be restricted. Encodings outside ENCODING_CONV map to null through
      // HashMap.get.
      return ValueConverter.from(
          new StringDatatype(
              getFixedLength(stringT.getFixedLength(), datatypeT, fixedLengthRestriction),
              ENCODING_CONV.get(stringT.getEncoding())));
    }
    if (datatypeT instanceof OctetStringT) {
      final OctetStringT octetStringT = (OctetStringT) datatypeT;
      return ValueConverter.getDefaultOctetsConverter(
          getFixedLength(octetStringT.getFixedLength(), datatypeT, fixedLengthRestriction));
    }
    if (datatypeT instanceof TimeT) {
      return ValueConverter.getDefaultTimeConverter();
    }
    if (datatypeT instanceof TimeSpanT) {
      return ValueConverter.getDefaultTimeSpanConverter();
    }
    if (datatypeT instanceof ArrayT) {
      final ArrayT arrayT = (ArrayT) datatypeT;
      final SimpleDatatypeT simpleDatatypeT =
          (SimpleDatatypeT) getDatatype(arrayT.getSimpleDatatype(), datatypeTList, arrayT.getDatatypeRef());
      final ValueConverter converter =
          getValueConverter(simpleDatatypeT, true, datatypeTList, null, null);
      // An array is handled as raw octets whose byte count Datatype.toBytesNumber derives from
      // element count times element bit length, for example 3 × 8 = 24 bits.
      return ValueConverter.getDefaultOctetsConverter(
     				       Datatype.toBytesNumber(
          getFixedLength(arrayT.getCount(), datatypeT, fixedLengthRestriction)
              * converter.getBitLength()));
    }
    if (datatypeT instanceof RecordT) {
      final RecordT recordT = (RecordT) datatypeT;
      // A record is also raw octets, sized from the record's total bit length.
      return ValueConverter.getDefaultOctetsConverter(
          Datatype.toBytesNumber(recordT.getBitLength()));
    }
    // Any other datatype kind aborts with its datatype id.
    throw new IllegalStateException(String.format("i18n|iodd11.datatype.instance|%s", datatypeT.getId()));
  }

  private int getFixedLength(
      final int fixedLength, final DatatypeT datatypeT, final Short fixedLengthRestriction) {
    // Returns the declared length unless a restriction narrows it. Length 32 with restriction 16
    // gives 16; restriction 64 warns and keeps 32; no restriction keeps 32.
    if (Objects.isNull(fixedLengthRestriction)) {
      return fixedLength;
    } else if (fixedLengthRestriction > fixedLength) {
      addWarning(String.format("i18n|iodd11.std.length|%s|%d|%d", datatypeT.getId(), fixedLength, fixedLengthRestriction));
      return fixedLength;
    }
    return fixedLengthRestriction.shortValue();
  }

  private IODDStandardVariableT takeCopy(IODDStandardVariableT standardVariableT) {
    // Builds a new object with the listed fields copied. The record item info list is new, but its
    // elements are the same objects.
    final IODDStandardVariableT variableT = new IODDStandardVariableT();
    variableT.setId(standardVariableT.getId());
    variableT.setDatatype(standardVariableT.getDatatype());
    variableT.setDatatypeRef(standardVariableT.getDatatypeRef());
    variableT.getRecordItemInfo().addAll(standardVariableT.getRecordItemInfo());
    variableT.setName(standardVariableT.getName());
    variableT.setDescription(standardVariableT.getDescription());
    variableT.setAccessRights(standardVariableT.getAccessRights());
    variableT.setDynamic(standardVariableT.isDynamic());
    variableT.setModifiesOtherVariables(standardVariableT.isModifiesOtherVariables());
    variableT.setExcludedFromDataStorage(standardVariableT.isExcludedFromDataStorage());
    variableT.setIndex(standardVariableT.getIndex());
    variableT.setMandatory(standardVariableT.isMandatory());
    return variableT;
  }

  private DatatypeT getDatatype(
      final DatatypeT datatypeT,
      final Collection<DatatypeT> datatypeTList,
      final DatatypeRefT datatypeRefT) {
    // An inline datatype wins; otherwise the first datatype whose id equals the ref's id is used,
    // and no match aborts.
    if (Objects.nonNull(datatypeT)) {
      return datatypeT;
    }
    final Optional<DatatypeT> opt =
        datatypeTList.stream()
            .filter(type -> type.getId().equals(datatypeRefT.getDatatypeId()))
            .findFirst();
    if (!opt.isPresent()) {
      throw new IllegalStateException(
          String.format("i18n|iodd11.datatype.unknown|%s", datatypeRefT.getDatatypeId()));
    }
    return opt.get();
  }

  private Optional<NumericConverter> getNumericConverter(final ProcessDataInfoT dataInfoT) {
    final BigDecimal gradient = dataInfoT.getGradient();
    final BigDecimal offset = dataInfoT.getOffset();
    // Gradient and offset each default when missing: gradient null with offset 5 gives a linear
    // converter with gradient 1 and offset 5. A display format not starting with "Dec" only adds a
    // warning.
    if (Objects.isNull(gradient) && Objects.isNull(offset)) {
      return Optional.empty();
    }
    final String fmt = dataInfoT.getDisplayFormat();
    if (Objects.nonNull(fmt) && !fmt.startsWith("Dec")) {
      addWarning(String.format("i18n|iodd11.display.decimal|%s", fmt));
    }
    return Optional.of(
        NumericConverter.getLinear(
            Objects.isNull(gradient) ? BigDecimal.ONE : gradient,
            Objects.isNull(offset) ? BigDecimal.ZERO : offset));
  }

  private Optional<NumericFormatter> getNumericFormatter(
      final ProcessDataInfoT processDataInfoT) {
    // Accepts Bin, Hex, Dec and Dec followed by a dot and a single digit. "Dec.2" gives a decimal
    // formatter with 2 digits; any other text warns and yields no formatter.
    final String fmt = processDataInfoT.getDisplayFormat();
    if (Objects.isNull(fmt)) {
      return Optional.empty();
    }
    if (fmt.equals("Bin")) {
      return Optional.of(NumericFormatter.getBinaryFormatter());
    } else if (fmt.equals("Hex")) {
      return Optional.of(NumericFormatter.getHexadecimalFormatter());
    } else if (fmt.equals("Dec")) {
      return Optional.of(NumericFormatter.getDecimalFormatter());
    } else if (fmt.matches("Dec\\.\\d")) {
      return Optional.of(
          NumericFormatter.getDecimalFormatter(Integer.parseInt(fmt.substring(fmt.length() - 1))));
    }
    addWarning(String.format("i18n|iodd11.display.unknown|%s", fmt));
    return Optional.empty();
  }

  /**
   * Maps schema encodings to string datatype encodings; a key outside the two entries yields null.
   */
  private static final Map<CharacterEncodingT, StringDatatype.Encoding> ENCODING_CONV = new HashMap<>();

  static {
    ENCODING_CONV.put(CharacterEncodingT.US_ASCII, StringDatatype.Encoding.ASCII);
    ENCODING_CONV.put(CharacterEncodingT.UTF_8, StringDatatype.Encoding.UTF8);
  }

  /**
   * Maps schema access rights to entity access rights. Every lookup of a variable's or item's
   * rights passes through this map.
   */
  private static final Map<AccessRightsT, AccessRights> ACCESS_RIGHTS_CONV = new HashMap<>();

  static {
    ACCESS_RIGHTS_CONV.put(AccessRightsT.RO, AccessRights.RO);
    ACCESS_RIGHTS_CONV.put(AccessRightsT.WO, AccessRights.WO);
    ACCESS_RIGHTS_CONV.put(AccessRightsT.RW, AccessRights.RW);
  }

  /**
   * These four shared defaults feed combineWiresT. Wire 2 carries only a color and no function.
   */
  private static final WireT CONNECTION_WIRE1 =
      new WireT() {
        {
          setFunction("L+");
          setColor(WireColorT.BN);
        }
      };
  private static final WireT CONNECTION_WIRE2 =
      new WireT() {
        {
          setColor(WireColorT.WH);
        }
      };
  private static final WireT CONNECTION_WIRE3 =
      new WireT() {
        {
          setFunction("L-");
          setColor(WireColorT.BU);
        }
      };
  private static final WireT CONNECTION_WIRE4 =
      new WireT() {
        {
          setFunction("C/Q");
          setColor(WireColorT.BK);
        }
      };

  /**
   * The first wire wins and only its gaps are filled from the second. An empty function counts as
   * missing, while color and name count as missing only when null; wire1 itself is edited and
   * returned.
   */
  private WireT combineWiresT(WireT wire1, WireT wire2) {
    if (Objects.isNull(wire1)) {
      return wire2;
    }
    if (Objects.isNull(wire2)) {
      return wire1;
    }
    if (Objects.isNull(wire1.getFunction()) || wire1.getFunction().isEmpty()) {
      wire1.setFunction(wire2.getFunction());
    }
    if (Objects.isNull(wire1.getColor())) {
      wire1.setColor(wire2.getColor());
    }
    if (Objects.isNull(wire1.getName())) {
      wire1.setName(wire2.getName());
    }
    return wire1;
  }

  private boolean isEquals(final ConditionT t1, final ConditionT t2) {
    // Two absent conditions are equal. Otherwise variable id, subindex and value must all match.
    if (Objects.isNull(t1) && Objects.isNull(t2)) {
      return true;
    }
    return Objects.nonNull(t1)
        && Objects.nonNull(t2)
        && t1.getVariableId().equals(t2.getVariableId())
        && Objects.equals(t1.getSubindex(), t2.getSubindex())
        && t1.getValue() == t2.getValue();
  }

  // Combines the error code (high byte) with the additional code (low byte)
  private int pack(short high, short low) {
    // Additional code 0xFF with error code 0x80 gives 0x80FF. Masking keeps only the low byte of
    // the additional code, so a negative short adds just its last 8 bits.
    return (high << 8) | (low & 0xff);
  }
}
