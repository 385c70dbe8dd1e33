package de.dordarix.iodd11;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.VendorEntity;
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
import de.dordarix.domain.numeric.NumericConverter;
import de.dordarix.domain.reference.ButtonEntityReference;
import de.dordarix.domain.reference.PhysicalUnits;
import de.dordarix.domain.reference.ProcessDataEntityReference;
import de.dordarix.domain.reference.VariableEntityReference;
import de.dordarix.domain.util.Exceptions;
import de.dordarix.domain.value.ValueConverter;
import de.dordarix.iodd11.schema.AbstractValueT;
import de.dordarix.iodd11.schema.AccessRightsT;
import de.dordarix.iodd11.schema.ArrayT;
import de.dordarix.iodd11.schema.BooleanT;
import de.dordarix.iodd11.schema.BooleanValueT;
import de.dordarix.iodd11.schema.ButtonT;
import de.dordarix.iodd11.schema.CharacterEncodingT;
import de.dordarix.iodd11.schema.ConditionT;
import de.dordarix.iodd11.schema.DatatypeRefT;
import de.dordarix.iodd11.schema.DatatypeT;
import de.dordarix.iodd11.schema.DeviceFunctionT;
import de.dordarix.iodd11.schema.DeviceIdentityT;
import de.dordarix.iodd11.schema.DeviceVariantT;
import de.dordarix.iodd11.schema.ErrorTypeT;
import de.dordarix.iodd11.schema.EventDescT;
import de.dordarix.iodd11.schema.Float32T;
import de.dordarix.iodd11.schema.Float32ValueRangeT;
import de.dordarix.iodd11.schema.Float32ValueT;
import de.dordarix.iodd11.schema.IODDStandardDefinitionsT;
import de.dordarix.iodd11.schema.IODDStandardUnitDefinitionsT;
import de.dordarix.iodd11.schema.IODDStandardVariableT;
import de.dordarix.iodd11.schema.IODevice;
import de.dordarix.iodd11.schema.IntegerT;
import de.dordarix.iodd11.schema.IntegerValueRangeT;
import de.dordarix.iodd11.schema.IntegerValueT;
import de.dordarix.iodd11.schema.MenuSetT;
import de.dordarix.iodd11.schema.MenuT;
import de.dordarix.iodd11.schema.OctetStringT;
import de.dordarix.iodd11.schema.ProcessDataInfoT;
import de.dordarix.iodd11.schema.ProcessDataItemT;
import de.dordarix.iodd11.schema.ProcessDataRecordItemInfoT;
import de.dordarix.iodd11.schema.ProcessDataRefCollectionT;
import de.dordarix.iodd11.schema.ProcessDataRefT;
import de.dordarix.iodd11.schema.ProcessDataT;
import de.dordarix.iodd11.schema.RecordItemInfoT;
import de.dordarix.iodd11.schema.RecordItemT;
import de.dordarix.iodd11.schema.RecordT;
import de.dordarix.iodd11.schema.SimpleDatatypeT;
import de.dordarix.iodd11.schema.StdDataItemRefT;
import de.dordarix.iodd11.schema.StdSingleValueRefT;
import de.dordarix.iodd11.schema.StdVariableRefT;
import de.dordarix.iodd11.schema.StringT;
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
import de.dordarix.iodd11.schema.UnitCollectionT;
import de.dordarix.iodd11.schema.UserInterfaceT;
import de.dordarix.iodd11.schema.VariableCollectionT;
import de.dordarix.iodd11.schema.VariableT;

import java.math.BigDecimal;
import java.nio.file.Paths;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Supplier;
import java.util.stream.Stream;

import javafx.util.Pair;

/**
 * Provides the device entity object from parsed device description.
 */
abstract class DeviceEntitySupplier implements Supplier<DeviceEntity> {
    /**
     * Access rights converter.
     */
    private static final Map<AccessRightsT, VariableEntity.AccessRights> ACCESS_RIGHTS_CONV = new HashMap<>();

    static {
        ACCESS_RIGHTS_CONV.put(AccessRightsT.RO, VariableEntity.AccessRights.RO);
        ACCESS_RIGHTS_CONV.put(AccessRightsT.WO, VariableEntity.AccessRights.WO);
        ACCESS_RIGHTS_CONV.put(AccessRightsT.RW, VariableEntity.AccessRights.RW);
    }

    /**
     * Character encoding converter.
     */
    private static final Map<CharacterEncodingT, StringDatatype.Encoding> ENCODING_CONV = new HashMap<>();

    static {
        ENCODING_CONV.put(CharacterEncodingT.US_ASCII, StringDatatype.Encoding.ASCII);
        ENCODING_CONV.put(CharacterEncodingT.UTF_8, StringDatatype.Encoding.UTF8);
    }

    /**
     * The device description in JAXB model.
     */
    private final IODevice device;

    /**
     * The text collection of the device description which is used to get localized text.
     */
    private final Map<String, String> textCollection;

    /**
     * Constructs.
     * @param device the device description in JAXB model
     * @param textCollection the text collection of the device description
     */
    public DeviceEntitySupplier(IODevice device, Map<String, String> textCollection) {
        // Both arguments are required. Null is rejected at once, not on first use.
        this.device = Objects.requireNonNull(device);
        this.textCollection = Objects.requireNonNull(textCollection);
    }

    /**
     * Reports a notification like a message that something is not suitable for supplying an device entity.
     * @param message the message
     */
    public abstract void setNotification(String message);

    /**
     * Returns the standard definitions for the device.
     * @return the standard definitions
     */
    public abstract IODDStandardDefinitionsT getStandardDefinitions();

    /**
     * Returns the standard units of physics for the device.
     * @return the standard units of physics
     */
    public abstract IODDStandardUnitDefinitionsT getStandardUnits();

    /**
     * Returns the resource bundle used to get localized text.
     * @return the resource bundle
     */
    public abstract ResourceBundle getResources();

    /** {@inheritDoc} */
    @Override
    public DeviceEntity get() {
        // Get parts of device description
        DeviceIdentityT deviceIdentity = device.getProfileBody().getDeviceIdentity();
        DeviceFunctionT deviceFunction = device.getProfileBody().getDeviceFunction();
        // Missing datatype collections are treated as empty lists. The process data collection,
        // variable collection and user interface are read without such a check and must be
        // present.
        List<DatatypeT> stdDatatypeList = Objects.nonNull(getStandardDefinitions().getDatatypeCollection()) ? getStandardDefinitions().getDatatypeCollection().getDatatype() : Collections.emptyList();
        List<DatatypeT> datatypeList = Objects.nonNull(deviceFunction.getDatatypeCollection()) ? deviceFunction.getDatatypeCollection().getDatatype() : Collections.emptyList();
        List<ProcessDataT> processDataList = deviceFunction.getProcessDataCollection().getProcessData();
        UserInterfaceT userInterface = deviceFunction.getUserInterface();
        // Create the document info
        DeviceEntity.DocumentInfo documentInfo = new DeviceEntity.DocumentInfo(device.getDocumentInfo().getVersion(), device.getDocumentInfo().getReleaseDate().getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate(), device.getDocumentInfo().getCopyright());
        // Create the device entity
        DeviceVariantT deviceVariantT = deviceIdentity.getDeviceVariantCollection().getDeviceVariant().get(0);
        VendorEntity vendor = new VendorEntity(deviceIdentity.getVendorId());
        // The vendor name is raw text and not a text id, so the key of the pair is left empty.
        vendor.setName(new Pair<>("", deviceIdentity.getVendorName()));
        vendor.setDescription(getText(deviceIdentity.getVendorText()));
        vendor.setUrl(getText(deviceIdentity.getVendorUrl()));
        if (Objects.nonNull(deviceIdentity.getVendorLogo())) vendor.setLogoPath(Paths.get(deviceIdentity.getVendorLogo().getName()));
        DeviceEntity deviceEntity = new DeviceEntity((int)deviceIdentity.getDeviceId(), documentInfo, vendor);
        deviceEntity.setFamily(getText(deviceIdentity.getDeviceFamily()));
        deviceEntity.setName(getText(deviceIdentity.getDeviceName()));
        // Only the first device variant is used for description, symbol and icon. An empty variant
        // list fails earlier with IndexOutOfBoundsException.
        deviceEntity.setDescription(getText(deviceVariantT.getDescription()));
        if (Objects.nonNull(deviceVariantT.getDeviceSymbol())) deviceEntity.setSymbolPath(Paths.get(deviceVariantT.getDeviceSymbol()));
        if (Objects.nonNull(deviceVariantT.getDeviceIcon())) deviceEntity.setLogoPath(Paths.get(deviceVariantT.getDeviceIcon()));
        // Create process data entities and add into device entity
        for (ProcessDataT processData : processDataList) {
            // Process data entities are registered before the menus, which fetch them by id with
            // get(). A process data with both directions adds an IN entity and then an OUT entity.
            if (Objects.nonNull(processData.getProcessDataIn())) deviceEntity.addProcessDataEntity(getProcessDataEntity(processData.getProcessDataIn(), ProcessDataEntity.Type.IN, datatypeList));
            if (Objects.nonNull(processData.getProcessDataOut())) deviceEntity.addProcessDataEntity(getProcessDataEntity(processData.getProcessDataOut(), ProcessDataEntity.Type.OUT, datatypeList));
        }
        // Create variable entities and add into device entity
        deviceFunction.getVariableCollection().getStdVariableRef().forEach(varRef -> deviceEntity.addVariableEntities(getVariableEntities(getStandardDefinitions().getVariableCollection().getVariable(), processDataList, new ArrayList<DatatypeT>(stdDatatypeList) {{
            addAll(datatypeList);
        }}, varRef)));
        // Variable entities must all exist before any menu is built. Menu items, conditional menus
        // and pseudo variable references look them up by id and fail on a missing one.
        deviceFunction.getVariableCollection().getVariable().forEach(var -> deviceEntity.addVariableEntity(getVariableEntity(var, datatypeList)));
        // Put error types into device entity
        if (Objects.nonNull(deviceFunction.getErrorTypeCollection())) {
            deviceFunction.getErrorTypeCollection().getStdErrorTypeRef().forEach(stdErrRef -> {
                // Fails with NoSuchElementException if the standard definitions have no error type
                // with this additional code.
                ErrorTypeT err = getStandardDefinitions().getErrorTypeCollection().getErrorType().stream().filter(errStd -> errStd.getAdditionalCode() == stdErrRef.getAdditionalCode()).findFirst().get();
                // Standard error references always get 128 as the high byte, so the key is 0x80
                // followed by the additional code. This keeps them apart from device-specific
                // errors, which default to 129.
                int code = pack((short)128, stdErrRef.getAdditionalCode());
                deviceEntity.isduErrorsNamesProperty.put(code, getText(err.getName()));
                if (Objects.nonNull(err.getDescription())) deviceEntity.isduErrorsDescriptionsProperty.put(code, getText(err.getDescription()));
            });
            // Device-specific errors are put after the standard ones, so an equal packed code
            // replaces the standard name. A standard description stays unless the device error
            // brings its own.
            deviceFunction.getErrorTypeCollection().getErrorType().forEach(err -> {
                // An error without its own code gets 129 as the high byte. Example: additional
                // code 0x05 without a code gives 0x8105.
                int code = pack(Objects.nonNull(err.getCode()) ? err.getCode().shortValue() : (short)129, err.getAdditionalCode());
                deviceEntity.isduErrorsNamesProperty.put(code, getText(err.getName()));
                if (Objects.nonNull(err.getDescription())) deviceEntity.isduErrorsDescriptionsProperty.put(code, getText(err.getDescription()));
            });
        }
        // Put events into device entity
        if (Objects.nonNull(deviceFunction.getEventCollection())) {
            deviceFunction.getEventCollection().getStdEventRef().forEach(stdEvent -> {
                // Fails with NoSuchElementException if the standard definitions have no event with
                // the referenced code.
                EventDescT event = getStandardDefinitions().getEventCollection().getEvent().stream().filter(eventStd -> eventStd.getCode() == stdEvent.getCode()).findFirst().get();
                deviceEntity.eventsNamesProperty.put(event.getCode(), getText(event.getName()));
                if (Objects.nonNull(event.getDescription())) deviceEntity.eventsDescriptionsProperty.put(event.getCode(), getText(event.getDescription()));
            });
            // Device events are put after the standard events, so a device event with the same
            // code replaces the standard name. It replaces the standard description only if it has
            // a description of its own.
            deviceFunction.getEventCollection().getEvent().forEach(event -> {
                deviceEntity.eventsNamesProperty.put(event.getCode(), getText(event.getName()));
                if (Objects.nonNull(event.getDescription())) deviceEntity.eventsDescriptionsProperty.put(event.getCode(), getText(event.getDescription()));
            });
        }
        // Put process data menu into device entity
        deviceEntity.setProcessDataMenu(getProcessDataMenu(deviceEntity, processDataList, Optional.ofNullable(userInterface.getProcessDataRefCollection())));
        // Put menus of user roles into device entity
        Stream.of(new Pair<>(userInterface.getObserverRoleMenuSet(), DeviceEntity.UserRole.OBSERVER), new Pair<>(userInterface.getMaintenanceRoleMenuSet(), DeviceEntity.UserRole.MAINTENANCE), new Pair<>(userInterface.getSpecialistRoleMenuSet(), DeviceEntity.UserRole.SPECIALIST)).forEach(pair -> deviceEntity.addUserRoleMenu((DeviceEntity.UserRole)pair.getValue(), getUserRoleMenu(deviceEntity, (DeviceEntity.UserRole)pair.getValue(), processDataList, userInterface.getMenuCollection().getMenu(), (MenuSetT)pair.getKey())));
        return deviceEntity;
    }

    /**
     * Returns the menu for process data.
     * @param deviceEntity the device entity contains the returned menu
     * @param processDataList the list of process data of the device
     * @param refCollection the reference to a collection of process data, can be default or condition-dependent, should be empty to get the default
     * @return the menu for process data
     */
    private MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getProcessDataMenu(DeviceEntity deviceEntity, List<ProcessDataT> processDataList, Optional<ProcessDataRefCollectionT> refCollection) {
        // One child menu per process data, in list order. Each child is conditional when its
        // process data has a condition.
        MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> menu = new MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference>().addChildren(processDataList.stream().map(processData -> getMenu(deviceEntity, processData, refCollection)).iterator());
        menu.setTitle(byKey("iodd11.menuset.processdata"));
        return menu;
    }

    /**
     * Returns the menu for corresponding user role.
     * @param deviceEntity the device entity contains the returned menu
     * @param role the user role
     * @param processDataList the list of process data of the device
     * @param menuList the list of menus of the device
     * @param menuSet the menu set of the user role
     * @return the menu for corresponding user role
     */
    private MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> getUserRoleMenu(DeviceEntity deviceEntity, DeviceEntity.UserRole role, List<ProcessDataT> processDataList, List<MenuT> menuList, MenuSetT menuSet) {
        // Absent submenus are left out. The ones present keep the order identification, parameter,
        // observation, diagnosis.
        MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> menu = new MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference>().addChildren(Stream.of(new Pair<>(menuSet.getIdentificationMenu(), byKey("iodd11.menu.identification")), new Pair<>(menuSet.getParameterMenu(), byKey("iodd11.menu.parameter")), new Pair<>(menuSet.getObservationMenu(), byKey("iodd11.menu.observation")), new Pair<>(menuSet.getDiagnosisMenu(), byKey("iodd11.menu.diagnosis"))).filter(pair -> Objects.nonNull(pair.getKey())).map(pair -> getMenu(deviceEntity, processDataList, menuList, pair.getKey(), pair.getValue())).iterator());
        // The i18n key comes from the role name in lower case. Example: OBSERVER gives
        // "iodd11.menuset.observer".
        menu.setTitle(byKey("iodd11.menuset.".concat(role.name().toLowerCase())));
        return menu;
    }

    /**
     * Returns the menu pointed by the menu reference with the specified title.
     * @param deviceEntity the device entity contains the returned menu
     * @param processDataList the list of process data of the device
     * @param menuList the list of menus of the device
     * @param ref the reference to a menu
     * @param title the title of the menu represented with i18n or raw string
     * @return the menu pointed by the menu reference
     */
    private MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> getMenu(DeviceEntity deviceEntity, List<ProcessDataT> processDataList, List<MenuT> menuList, UIMenuRefSimpleT ref, Pair<String, String> title) {
        // Each top-level menu starts with an empty condition list of its own.
        MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> menu = getMenu(deviceEntity, processDataList, menuList, ref, new ArrayList<>(), Optional.empty());
        menu.setTitle(title);
        return menu;
    }

    /**
     * Returns the menu process data.
     * @param deviceEntity the device entity contains the returned menu
     * @param procData the process data
     * @param tar the reference to a collection of process data, can be default or condition-dependent, should be empty to get the default
     * @return the menu process data
     */
    private MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getMenu(DeviceEntity deviceEntity, ProcessDataT procData, Optional<ProcessDataRefCollectionT> tar) {
        MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> menu = getConditionalMenu(deviceEntity, procData);
        menu.setTitle(byKey("iodd11.menuset.processdata"));
        Optional<String> procIn = Optional.ofNullable(procData.getProcessDataIn()).map(ProcessDataItemT::getId);
        Optional<String> procOut = Optional.ofNullable(procData.getProcessDataOut()).map(ProcessDataItemT::getId);
        // Without a reference collection, the default view lists the input first and then the
        // output of this process data.
        if (!tar.isPresent()) {
            if (procIn.isPresent()) menu.addChild(getMenuNode(deviceEntity.getProcessDataEntity(procIn.get()).get(), Optional.empty()));
            if (procOut.isPresent()) menu.addChild(getMenuNode(deviceEntity.getProcessDataEntity(procOut.get()).get(), Optional.empty()));
        } else {
            for (ProcessDataRefT ref : tar.get().getProcessDataRef()) {
                // Only references to the input or output of this process data are taken
                if (Objects.equals(procIn.orElse(null), ref.getProcessDataId()) || Objects.equals(procOut.orElse(null), ref.getProcessDataId())) {
                    ProcessDataEntity procDataEntity = deviceEntity.getProcessDataEntity(ref.getProcessDataId()).get();
                    // A reference with process data info shows the whole entity. Otherwise only
                    // the record items listed in the reference are shown.
                    MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference> node = Objects.nonNull(ref.getProcessDataInfo()) ? getMenuNode(procDataEntity, Optional.of(ref.getProcessDataInfo())) : getMenuContainer(procDataEntity, ref.getProcessDataRecordItemInfo());
                    menu.addChild(node);
                }
            }
        }
        return menu;
    }

    /**
     * Returns the menu for a variable collection.
     * @param deviceEntity the device entity contains the returned menu
     * @param processDataList the list of process data of the device
     * @param menuList the list of menus of the device
     * @param menuRef the reference to a variable collection
     * @param parentConditions the list of parent conditions
     * @param condition the condition of the menu of pointed variable collection, may be empty for normal processing
     * @return the menu for a variable collection
     */
    private MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> getMenu(DeviceEntity deviceEntity, List<ProcessDataT> processDataList, List<MenuT> menuList, UIMenuRefSimpleT menuRef, List<ConditionT> parentConditions, Optional<ConditionT> condition) {
        MenuT menu = menuList.stream().filter(m -> m.getId().equals(menuRef.getMenuId())).findFirst().get();
        MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> menuContainer = getConditionalMenu(deviceEntity, condition);
        // The condition is pushed for the nested menus and removed again on exit. This way a
        // condition applies only inside its own subtree and not to sibling menus.
        if (condition.isPresent()) parentConditions.add(condition.get());
        // Process all elements in pointed menu
        for (Object element : menu.getVariableRefOrRecordItemRefOrMenuRef()) {
            // Process variable references
            if (element instanceof UIDataItemRefT) {
                UIDataItemRefT variableRef = (UIDataItemRefT)element;
                String variableId = variableRef.getVariableId();
                // Handle any reference to one of pseudo variables V_ProcessDataInput or V_ProcessDataOutput
                if (((UIDataItemRefT)element).getVariableId().equals("V_ProcessDataInput") || ((UIDataItemRefT)element).getVariableId().equals("V_ProcessDataOutput")) {
                    // If mainly have plurality of process data, then we must conditionally found a right involved process data instead of first found element in collection
                    Optional<String> condVarId = processDataList.size() > 1 ? Optional.of(processDataList.get(0).getCondition().getVariableId()) : Optional.empty();
                    // Looks for the enclosing menu condition on the selector variable. With one
                    // process data, condD is empty, and isEquals then matches only a process data
                    // without a condition.
                    Optional<ConditionT> condD = condVarId.flatMap(condVarIdNirvana -> parentConditions.stream().filter(condP -> condP.getVariableId().equals(condVarIdNirvana)).findFirst());
                    Optional<ProcessDataT> procData = processDataList.stream().filter(processData -> isEquals(processData.getCondition(), condD.orElse(null))).findFirst();
                    // The reference is skipped, with a notification, if no process data matches or
                    // the matching one lacks the requested direction.
                    if (!procData.isPresent() || ((UIDataItemRefT)element).getVariableId().equals("V_ProcessDataInput") && Objects.isNull(procData.get().getProcessDataIn()) || ((UIDataItemRefT)element).getVariableId().equals("V_ProcessDataOutput") && Objects.isNull(procData.get().getProcessDataOut())) {
                        setNotification(String.format("i18n|iodd11.std.processdata|%s", ((UIDataItemRefT)element).getVariableId()));
                        continue;
                    }
                    // Replaces the pseudo id with the real process data id. This is the same id
                    // getVariableEntities gave the entity, so the lookup below finds it.
                    variableId = (((UIDataItemRefT)element).getVariableId().equals("V_ProcessDataInput") ? procData.get().getProcessDataIn() : procData.get().getProcessDataOut()).getId();
                }
                VariableEntity var = deviceEntity.getVariableEntity(variableId).get();
                // A record item reference narrows the item to one subitem of the variable. Fails
                // if that subindex does not exist.
                if (element instanceof UIRecordItemRefT) var = var.getSubitem(((UIRecordItemRefT)element).getSubindex()).get();
                // The original reference is passed on, so button and access right restriction come
                // from the menu item.
                menuContainer.addChild(getMenuNode(var, variableRef));
            }
            if (element instanceof UIMenuRefT) {
                UIMenuRefT menuRefT = (UIMenuRefT)element;
                menuContainer.addChild(getMenu(deviceEntity, processDataList, menuList, menuRefT, parentConditions, Optional.ofNullable(menuRefT.getCondition())));
            }
        }
        // A menu name from the device description sets the title. For the top-level menus of a
        // role, the caller later replaces it with the fixed i18n title.
        if (Objects.nonNull(menu.getName())) menuContainer.setTitle(getText(menu.getName()));
        if (condition.isPresent()) parentConditions.remove(condition.get());
        return menuContainer;
    }

    /**
     * Returns the conditional menu for process data.
     * @param deviceEntity the device entity contains the returned menu
     * @param indexer the condition indexer used to get the condition which can index the pointed process data
     * @return the conditional menu for process data
     */
    private MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getConditionalMenu(DeviceEntity deviceEntity, ProcessDataT indexer) {
        // If there's no condition indexer, then a empty menu container returned
        if (Objects.isNull(indexer.getCondition())) return new MenuContainer<>();
        // Fetch condition which pointed by the indexer
        ConditionT condition = indexer.getCondition();
        // Find variable entity pointed by the indexer
        VariableEntity variableEntity = deviceEntity.getVariableEntity(condition.getVariableId()).get();
        // If the condition points to a subitem, then take it
        if (Objects.nonNull(condition.getSubindex())) variableEntity = variableEntity.getSubitem(condition.getSubindex().shortValue()).get();
        // As variable it must always have presented value converter so we don't need to check
        ValueConverter converter = variableEntity.getValueSlot().getConverter();
        // An pointed variable value for the condition expressed as a raw string for further processing
        String variableValue = Exceptions.uncheck(() -> converter.toString(converter.toBytes(Short.toString(condition.getValue()))));
        // Construct a payload which consists of variable entity of condition and value string expressed as a raw string
        DeviceEntity.ConditionPayload payload = new DeviceEntity.ConditionPayload(variableEntity, variableValue);
        // Construct a conditional menu which consists of a payload and a binding telling whether the variable value equals the condition value
        MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> container = new MenuContainer<>(new Pair(payload, variableEntity.getValueProperty().isEqualTo(variableValue)));
        // The binding stays live, so the menu follows the current value of the condition variable.
        return container;
    }

    /**
     * Returns the conditional menu for common variable collection.
     * @param deviceEntity the device entity contains the returned menu
     * @param condOpt the optional condition indexer used to get the condition which can index the pointed variable collection
     * @return the conditional menu for common variable collection
     */
    private MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> getConditionalMenu(DeviceEntity deviceEntity, Optional<ConditionT> condOpt) {
        // If there's no condition indexer, then a empty menu container returned
        if (!condOpt.isPresent()) return new MenuContainer<>();
        // Find variable entity pointed by the indexer
        VariableEntity variableEntity = deviceEntity.getVariableEntity(condOpt.get().getVariableId()).get();
        // If the condition points to a subitem, then take it
        if (Objects.nonNull(condOpt.get().getSubindex())) variableEntity = variableEntity.getSubitem(condOpt.get().getSubindex().shortValue()).get();
        // As variable it must always have presented value converter so we don't need to check
        ValueConverter converter = variableEntity.getValueSlot().getConverter();
        // An pointed variable value for the condition expressed as a raw string for further processing
        String variableValue = Exceptions.uncheck(() -> converter.toString(converter.toBytes(Short.toString(condOpt.get().getValue()))));
        // Construct a payload which consists of variable entity of condition and value string expressed as a raw string
        DeviceEntity.ConditionPayload payload = new DeviceEntity.ConditionPayload(variableEntity, variableValue);
        // Construct a conditional menu which consists of a payload and a binding telling whether the variable value equals the condition value
        MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> container = new MenuContainer<>(new Pair(payload, variableEntity.getValueProperty().isEqualTo(variableValue)));
        return container;
    }

    /**
     * Returns the menu node with corresponding process data entity.
     * @param procDataEntity the process data entity
     * @param tar the target which represents process data entity, may be empty
     * @return the menu node with corresponding process data entity
     */
    private MenuNode<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getMenuNode(ProcessDataEntity procDataEntity, Optional<ProcessDataInfoT> tar) {
        // An entity with subitems becomes a container of leaves. Otherwise it becomes a single
        // leaf.
        return procDataEntity.hasSubitems() ? getMenuContainer(procDataEntity, tar) : getMenuLeaf(procDataEntity, tar);
    }

    /**
     * Returns the menu node with corresponding variable entity.
     * @param var the variable entity
     * @param varRef the reference of the variable entity
     * @return the menu node with corresponding variable entity
     */
    private MenuNode<DeviceEntity.ConditionPayload, VariableEntityReference> getMenuNode(VariableEntity var, UIDataItemRefT varRef) {
        return var.hasSubitems() ? getMenuContainer(var, varRef) : getMenuLeaf(var, varRef);
    }

    /**
     * Returns the menu container with corresponding process data entity targeted with record item infos.
     * @param procDataEntity the process data entity
     * @param tar the target which represents process data entity
     * @return the menu container with corresponding process data entity
     */
    private MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getMenuContainer(ProcessDataEntity procDataEntity, List<ProcessDataRecordItemInfoT> tar) {
        // Only the listed record items are shown, in the order given. An unknown subindex fails
        // with NoSuchElementException.
        MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> container = new MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference>().addChildren(tar.stream().map(it -> getMenuLeaf(procDataEntity.getSubitem(it.getSubindex()).get(), Optional.of(it))).iterator());
        // The binding is two-way, so renaming the entity renames the menu title and the other way
        // round.
        container.titleProperty.bindBidirectional(procDataEntity.nameProperty);
        return container;
    }

    /**
     * Returns the menu container with corresponding process data entity targeted with process data info, may be empty, in this case a ordinary menu container has returned.
     * @param procDataEntity the process data entity
     * @param tar the target which represents process data entity, may be empty
     * @return the menu container with corresponding process data entity
     */
    private MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getMenuContainer(ProcessDataEntity procDataEntity, Optional<ProcessDataInfoT> tar) {
        // Every subitem leaf shares the same process data info, so all of them get the same
        // scaling, format and unit.
        MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference> container = new MenuContainer<DeviceEntity.ConditionPayload, ProcessDataEntityReference>().addChildren(procDataEntity.getSubitemsProperty().values().stream().map(it -> getMenuLeaf(it, tar)).iterator());
        container.titleProperty.bindBidirectional(procDataEntity.nameProperty);
        return container;
    }

    /**
     * Returns the menu container with corresponding variable entity targeted with reference to variable.
     * @param var the variable entity
     * @param varRef the reference of the variable entity
     * @return the menu container with corresponding variable entity
     */
    private MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> getMenuContainer(VariableEntity var, UIDataItemRefT varRef) {
        MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference> container = new MenuContainer<DeviceEntity.ConditionPayload, VariableEntityReference>().addChildren(var.getSubitemsProperty().values().stream().map(it -> getMenuLeaf(it, varRef)).iterator());
        container.titleProperty.bindBidirectional(var.nameProperty);
        return container;
    }

    /**
     * Returns the menu leaf with corresponding process data entity targeted with process data info.
     * @param procDataEntity the process data entity
     * @param tar the target which represents process data entity, may be empty
     * @return the menu leaf with corresponding process data entity
     */
    private MenuLeaf<DeviceEntity.ConditionPayload, ProcessDataEntityReference> getMenuLeaf(ProcessDataEntity procDataEntity, Optional<ProcessDataInfoT> tar) {
        // A numeric converter and a formatter are only set when process data info is present.
        // Without it, the raw value is shown.
        ProcessDataEntityReference ref = new ProcessDataEntityReference(procDataEntity, tar.flatMap(this::getNumericConverter), tar.flatMap(this::getNumericFormatter));
        if (tar.isPresent() && Objects.nonNull(tar.get().getUnitCode())) ref.setPhysicalUnits(getPhysicalUnits(tar.get().getUnitCode().intValue()));
        MenuLeaf<DeviceEntity.ConditionPayload, ProcessDataEntityReference> leaf = new MenuLeaf<>(ref);
        leaf.titleProperty.bindBidirectional(procDataEntity.nameProperty);
        return leaf;
    }

    /**
     * Returns the menu leaf with corresponding variable entity targeted with reference to variable.
     * @param var the variable entity
     * @param varRef the reference of the variable entity
     * @return the menu leaf with corresponding variable entity
     */
    private MenuLeaf<DeviceEntity.ConditionPayload, VariableEntityReference> getMenuLeaf(VariableEntity var, UIDataItemRefT varRef) {
        // A reference with a button becomes a button reference. Anything else becomes a display
        // reference.
        MenuLeaf<DeviceEntity.ConditionPayload, VariableEntityReference> leaf = new MenuLeaf<>(Objects.nonNull(varRef.getButton()) ? getButtonVariableEntityReference(var, varRef) : getDisplayVariableEntityReference(var, varRef));
        leaf.titleProperty.bindBidirectional(var.nameProperty);
        return leaf;
    }

    /**
     * Returns the reference of variable entity for button.
     * @param var the variable entity
     * @param varRef the reference of the variable entity
     * @return the reference of variable entity for button
     */
    private VariableEntityReference getButtonVariableEntityReference(VariableEntity var, UIDataItemRefT varRef) {
        ButtonT buttonT = Objects.requireNonNull(varRef.getButton());
        // The button value goes through a round trip, bytes and back to a string, so it has the
        // same form the converter produces for the variable value.
        ButtonEntityReference ref = new ButtonEntityReference(var, Exceptions.uncheck(() -> var.getConverter().toString(var.getConverter().toBytes(buttonT.getButtonValue()))));
        if (Objects.nonNull(buttonT.getDescription())) ref.setActionDescription(getText(buttonT.getDescription()));
        if (Objects.nonNull(buttonT.getActionStartedMessage())) ref.setCompleteMessage(getText(buttonT.getActionStartedMessage()));
        return ref;
    }

    /**
     * Returns the reference of variable entity.
     * @param var the variable entity
     * @param varRef the reference of the variable entity
     * @return the reference of variable entity
     */
    private VariableEntityReference getDisplayVariableEntityReference(VariableEntity var, UIDataItemRefT varRef) {
        // An access right restriction on the reference replaces the rights of the variable.
        // Without one, the variable's rights are kept.
        VariableEntityReference ref = new VariableEntityReference(var, getAccessRights(varRef.getAccessRightRestriction(), var), getNumericConverter(varRef), getNumericFormatter(varRef));
        if (Objects.nonNull(varRef.getUnitCode())) ref.setPhysicalUnits(getPhysicalUnits(varRef.getUnitCode().intValue()));
        return ref;
    }

    /**
     * Returns process data entity which is created by process data object.
     * @param procData the process data object
     * @param type the type of the process data
     * @param datatypeList the datatype list belongs to this process data object
     * @return the process data entity
     */
    private ProcessDataEntity getProcessDataEntity(ProcessDataItemT procData, ProcessDataEntity.Type type, List<DatatypeT> datatypeList) {
        DatatypeT dtype = getDatatype(procData.getDatatype(), datatypeList, procData.getDatatypeRef());
        ProcessDataEntity procDataEntity = new ProcessDataEntity(procData.getId(), type, getValueConverter(dtype, datatypeList));
        if (dtype instanceof ArrayT) {
            ArrayT array = (ArrayT)dtype;
            ValueConverter vconv = getValueConverter(array.getSimpleDatatype(), datatypeList, array.getDatatypeRef());
            for (int subindex = 1; subindex <= array.getCount(); subindex++) {
                // Element 1 sits at the highest bit offset. Example: 4 elements of 8 bits give
                // offsets 24, 16, 8, 0 for subindex 1 to 4.
                ProcessDataEntity entity = procDataEntity.putSubitem(subindex, (array.getCount() - subindex) * vconv.getBitLength(), vconv);
                entity.setName(new Pair<String, String>("", String.format("[%d]", subindex)));
            }
        }
        if (dtype instanceof RecordT) {
            RecordT record = (RecordT)dtype;
            for (RecordItemT recordItem : record.getRecordItem()) {
                ValueConverter vconv = getValueConverter(recordItem.getSimpleDatatype(), datatypeList, recordItem.getDatatypeRef());
                // Record items use the bit offset stated in the datatype directly.
                ProcessDataEntity entity = procDataEntity.putSubitem(recordItem.getSubindex(), recordItem.getBitOffset(), vconv);
                entity.setName(getText(recordItem.getName()));
                if (Objects.nonNull(recordItem.getDescription())) entity.setDescription(getText(recordItem.getDescription()));
            }
        }
        procDataEntity.setName(getText(procData.getName()));
        return procDataEntity;
    }

    /**
     * Returns the variable entity array which is created by standard variable object.
     * @param standardVariableList the list of standard variables
     * @param processDataList the list of process data of this device
     * @param datatypeList the datatype list belongs to this standard variable
     * @param standardVariableRef the reference to standard variable object
     * @return the variable entity array
     */
    private VariableEntity[] getVariableEntities(List<IODDStandardVariableT> standardVariableList, List<ProcessDataT> processDataList, List<DatatypeT> datatypeList, StdVariableRefT standardVariableRef) {
        // Works on a copy, because the pseudo variable cases below overwrite id and datatype.
        // Doing that on the shared standard definition would change it for every later lookup.
        // Fails if no standard variable has the referenced id.
        IODDStandardVariableT stdVariable = takeCopy(standardVariableList.stream().filter(it -> Objects.equals(standardVariableRef.getId(), it.getId())).findFirst().get());
        List<VariableEntity> varList = new ArrayList<>();
        // The pseudo variables V_ProcessDataInput and V_ProcessDataOutput produce one variable entity per corresponding process data of device,
        // any other standard variable produces just one variable entity
        switch (stdVariable.getId()) {
            case "V_ProcessDataInput":
                processDataList.stream().filter(processData -> Objects.nonNull(processData.getProcessDataIn())).forEach(processData -> {
                    // The same copy is reused for each process data. Each getVariableEntity call
                    // reads the fields before the next iteration overwrites them, so the entity
                    // ids become the process data ids.
                    stdVariable.setId(processData.getProcessDataIn().getId());
                    stdVariable.setDatatype(processData.getProcessDataIn().getDatatype());
                    stdVariable.setDatatypeRef(processData.getProcessDataIn().getDatatypeRef());
                    // Every entity produced from one reference gets the same default value from
                    // that reference.
                    varList.add(getVariableEntity(stdVariable, datatypeList, Optional.ofNullable(standardVariableRef.getDefaultValue()), Optional.of(standardVariableRef)));
                });
                break;
            case "V_ProcessDataOutput":
                processDataList.stream().filter(processData -> Objects.nonNull(processData.getProcessDataOut())).forEach(processData -> {
                    stdVariable.setId(processData.getProcessDataOut().getId());
                    stdVariable.setDatatype(processData.getProcessDataOut().getDatatype());
                    stdVariable.setDatatypeRef(processData.getProcessDataOut().getDatatypeRef());
                    varList.add(getVariableEntity(stdVariable, datatypeList, Optional.ofNullable(standardVariableRef.getDefaultValue()), Optional.of(standardVariableRef)));
                });
                break;
            default:
                varList.add(getVariableEntity(stdVariable, datatypeList, Optional.ofNullable(standardVariableRef.getDefaultValue()), Optional.of(standardVariableRef)));
        }
        return varList.toArray(new VariableEntity[varList.size()]);
    }

    /**
     * Returns variable entity which is created by common variable object.
     * @param variable the common variable object
     * @param datatypeList the datatype list belongs to this process data object
     * @return the variable entity
     */
    private VariableEntity getVariableEntity(VariableCollectionT.Variable variable, List<DatatypeT> datatypeList) {
        return getVariableEntity(variable, datatypeList, Optional.ofNullable(variable.getDefaultValue()), Optional.empty());
    }

    /**
     * Returns the variable entity which is created by common variable object.
     * @param var the common variable object
     * @param datatypeList the datatype list belongs to this process data object
     * @param defaultOpt the optional default value of the variable in IODD-compliant string expression
     * @param stdVariableRef the optional reference to the standard variable
     * @return the variable entity
     */
    private VariableEntity getVariableEntity(VariableT var, List<DatatypeT> datatypeList, Optional<String> defaultOpt, Optional<StdVariableRefT> stdVariableRef) {
        DatatypeT dtype = getDatatype(var.getDatatype(), datatypeList, var.getDatatypeRef());
        // ACCESS_RIGHTS_CONV gives null for any access rights value other than RO, WO and RW. A
        // fixed length restriction only applies when this comes from a standard variable
        // reference.
        VariableEntity variableEntity = new VariableEntity(var.getId(), var.getIndex(), ACCESS_RIGHTS_CONV.get(var.getAccessRights()), var.isDynamic(), var.isModifiesOtherVariables(), getValueConverter(dtype, datatypeList, stdVariableRef, stdVariableRef.map(StdVariableRefT::getFixedLengthRestriction)));
        if (dtype instanceof ArrayT) {
            ArrayT array = (ArrayT)dtype;
            ValueConverter vconv = getValueConverter(array.getSimpleDatatype(), datatypeList, array.getDatatypeRef());
            // A fixed length restriction can only shorten the array. Example: count 8 with
            // restriction 4 gives 4 subitems.
            int length = getFixedLength(array.getCount(), dtype, stdVariableRef.map(StdVariableRefT::getFixedLengthRestriction));
            for (int subindex = 1; subindex <= length; subindex++) {
                VariableEntity entity = variableEntity.putSubitem(subindex, (length - subindex) * vconv.getBitLength(), vconv);
                entity.setName(new Pair<String, String>("", String.format("[%d]", subindex)));
            }
        }
        if (dtype instanceof RecordT) {
            RecordT record = (RecordT)dtype;
            for (RecordItemT recordItem : record.getRecordItem()) {
                // Record item info is matched to the record item by subindex, and it may be
                // absent.
                Optional<RecordItemInfoT> recordItemInfo = var.getRecordItemInfo().stream().filter(it -> recordItem.getSubindex() == it.getSubindex()).findFirst();
                VariableEntity.AccessRights ar = getAccessRights(recordItem.getAccessRightRestriction(), variableEntity);
                // A standard record item reference with the same subindex may replace the value
                // list of the item.
                Optional<? extends StdDataItemRefT> stdDataItemRef = !stdVariableRef.isPresent() ? Optional.empty() : stdVariableRef.get().getStdRecordItemRef().stream().filter(it -> it.getSubindex() == recordItem.getSubindex()).findFirst();
                ValueConverter vconv = getValueConverter(recordItem.getSimpleDatatype(), datatypeList, recordItem.getDatatypeRef(), stdDataItemRef);
                // A subitem takes its dynamic flag from the parent variable. It modifies other
                // variables only if its record item info says so.
                VariableEntity entity = variableEntity.putSubitem(recordItem.getSubindex(), recordItem.getBitOffset(), ar, variableEntity.isDynamic(), recordItemInfo.isPresent() && recordItemInfo.get().isModifiesOtherVariables(), vconv);
                entity.setName(getText(recordItem.getName()));
                if (Objects.nonNull(recordItem.getDescription())) entity.setDescription(getText(recordItem.getDescription()));
                // Default values are set in this order, and the later one wins: first from record
                // item info, then the whole-variable default for every subitem, then the standard
                // record item defaults for each subindex.
                if (recordItemInfo.isPresent() && Objects.nonNull(recordItemInfo.get().getDefaultValue())) entity.setDefaultValue(recordItemInfo.get().getDefaultValue());
            }
        }
        variableEntity.setName(getText(var.getName()));
        if (Objects.nonNull(var.getDescription())) variableEntity.setDescription(getText(var.getDescription()));
        // A variable with subitems hands its default value to each subitem. Only a variable
        // without subitems keeps the default itself.
        if (defaultOpt.isPresent() && variableEntity.hasSubitems()) variableEntity.forEach(e -> e.setDefaultValue(defaultOpt.get()));
        else if (defaultOpt.isPresent()) {
            variableEntity.setDefaultValue(defaultOpt.get());
        }
        // Fails if a standard record item default names a subindex the variable does not have.
        if (stdVariableRef.isPresent()) stdVariableRef.get().getStdRecordItemRef().stream().filter(stdRecordItemRef -> Objects.nonNull(stdRecordItemRef.getDefaultValue())).forEach(rec -> variableEntity.getSubitem(rec.getSubindex()).get().setDefaultValue(rec.getDefaultValue()));
        return variableEntity;
    }

    /**
     * Returns the mapped restriction when one is given. A null restriction inherits the rights of
     * the entity.
     */
    private VariableEntity.AccessRights getAccessRights(AccessRightsT r, VariableEntity e) {
        return Objects.nonNull(r) ? ACCESS_RIGHTS_CONV.get(r) : e.getAccessRights();
    }

    /**
     * Returns the value converter created by corresponding datatype object.
     * @param dtype the datatype object
     * @param datatypeList the list of standard datatypes
     * @return the value converter
     */
    private ValueConverter getValueConverter(DatatypeT dtype, List<DatatypeT> datatypeList) {
        return getValueConverter(dtype, datatypeList, Optional.empty(), Optional.empty());
    }

    /**
     * Returns the value converter created by corresponding datatype object.
     * @param dtype the datatype object
     * @param datatypeList the list of standard datatypes
     * @param dtypeRef the reference to datatype object
     * @return the value converter
     */
    private ValueConverter getValueConverter(DatatypeT dtype, List<DatatypeT> datatypeList, DatatypeRefT dtypeRef) {
        return getValueConverter(getDatatype(dtype, datatypeList, dtypeRef), datatypeList, Optional.empty(), Optional.empty());
    }

    /**
     * Returns the value converter created by corresponding datatype object.
     * @param dtype the datatype object
     * @param datatypeList the list of standard datatypes
     * @param dtypeRef the reference to datatype object
     * @param refT the optional reference to data item may point to dtype and take extension information
     * @return the value converter
     */
    private ValueConverter getValueConverter(DatatypeT dtype, List<DatatypeT> datatypeList, DatatypeRefT dtypeRef, Optional<? extends StdDataItemRefT> refT) {
        return getValueConverter(getDatatype(dtype, datatypeList, dtypeRef), datatypeList, refT, Optional.empty());
    }

    /**
     * Returns the value converter created by corresponding datatype object.
     * @param dtype the datatype object
     * @param datatypeList the list of standard datatypes
     * @param refT the reference to data item may point to dtype and take extension information
     * @param fixedLengthRestriction the optional fixed length restriction value allow to reduce corresponding component to obtain required length
     * @return the value converter
     */
    private ValueConverter getValueConverter(DatatypeT dtype, List<DatatypeT> datatypeList, Optional<? extends StdDataItemRefT> refT, Optional<Short> fixedLengthRestriction) {
        if (dtype instanceof BooleanT) {
            BooleanT b = (BooleanT)dtype;
            NumericDatatype nd = new BooleanDatatype();
            // true maps to 1 and false maps to 0.
            for (BooleanValueT value : b.getSingleValue()) nd.addValuesMask(value.isValue() ? BigDecimal.ONE : BigDecimal.ZERO, Objects.isNull(value.getName()) ? Optional.empty() : Optional.of(getText(value.getName())));
            return ValueConverter.from(nd);
        } else if (dtype instanceof UIntegerT) {
            UIntegerT u = (UIntegerT)dtype;
            NumericDatatype nd = new UIntegerDatatype(u.getBitLength());
            // If the reference has any value entries, they replace the datatype's own list
            // entirely. An empty list on the reference keeps the datatype's values.
            List<? super AbstractValueT> elements = refT.isPresent() && refT.get().getStdSingleValueRefOrSingleValueOrValueRange().size() != 0 ? refT.get().getStdSingleValueRefOrSingleValueOrValueRange() : u.getSingleValueOrValueRange();
            for (Object value : elements) {
                if (value instanceof StdSingleValueRefT) {
                    StdSingleValueRefT stdRef = (StdSingleValueRefT)value;
                    // A standard single value reference is resolved against the datatype's own
                    // single values by comparing decimal strings. Example: "16" matches 16. It
                    // fails if there is no match.
                    value = u.getSingleValueOrValueRange().stream().filter(it -> it instanceof UIntegerValueT && Objects.equals(stdRef.getValue(), ((UIntegerValueT)it).getValue().toString())).findFirst().get();
                }
                if (value instanceof StdDataItemRefT.SingleValue) {
                    StdDataItemRefT.SingleValue stdValue = (StdDataItemRefT.SingleValue)value;
                    nd.addValuesMask(new BigDecimal(stdValue.getValue()), Objects.isNull(stdValue.getName()) ? Optional.empty() : Optional.of(getText(stdValue.getName())));
                } else if (value instanceof UIntegerValueT) {
                    UIntegerValueT uiInteger = (UIntegerValueT)value;
                    nd.addValuesMask(new BigDecimal(uiInteger.getValue()), Objects.isNull(uiInteger.getName()) ? Optional.empty() : Optional.of(getText(uiInteger.getName())));
                } else if (value instanceof StdDataItemRefT.ValueRange) {
                    StdDataItemRefT.ValueRange stdValueRange = (StdDataItemRefT.ValueRange)value;
                    nd.addValuesMask(new BigDecimal(stdValueRange.getLowerValue()), new BigDecimal(stdValueRange.getUpperValue()), Objects.isNull(stdValueRange.getName()) ? Optional.empty() : Optional.of(getText(stdValueRange.getName())));
                } else if (value instanceof UIntegerValueRangeT) {
                    UIntegerValueRangeT uiIntegerValueRange = (UIntegerValueRangeT)value;
                    nd.addValuesMask(new BigDecimal(uiIntegerValueRange.getLowerValue()), new BigDecimal(uiIntegerValueRange.getUpperValue()), Objects.isNull(uiIntegerValueRange.getName()) ? Optional.empty() : Optional.of(getText(uiIntegerValueRange.getName())));
                }
            }
            return ValueConverter.from(nd);
        } else if (dtype instanceof IntegerT) {
            IntegerT i = (IntegerT)dtype;
            NumericDatatype nd = new IntegerDatatype(i.getBitLength());
            // Integer and Float32 values always come from the datatype. Values on a reference are
            // not used for these types.
            for (AbstractValueT value : i.getSingleValueOrValueRange()) {
                if (value instanceof IntegerValueT) {
                    IntegerValueT integerValue = (IntegerValueT)value;
                    nd.addValuesMask(BigDecimal.valueOf(integerValue.getValue()), Objects.isNull(value.getName()) ? Optional.empty() : Optional.of(getText(value.getName())));
                } else if (value instanceof IntegerValueRangeT) {
                    IntegerValueRangeT integerValueRange = (IntegerValueRangeT)value;
                    nd.addValuesMask(BigDecimal.valueOf(integerValueRange.getLowerValue()), BigDecimal.valueOf(integerValueRange.getUpperValue()), Objects.isNull(value.getName()) ? Optional.empty() : Optional.of(getText(value.getName())));
                }
            }
            return ValueConverter.from(nd);
        } else if (dtype instanceof Float32T) {
            Float32T f = (Float32T)dtype;
            NumericDatatype nd = new FloatDatatype();
            for (AbstractValueT value : f.getSingleValueOrValueRange()) {
                if (value instanceof Float32ValueT) {
                    Float32ValueT float32Value = (Float32ValueT)value;
                    nd.addValuesMask(BigDecimal.valueOf(float32Value.getValue()), Objects.isNull(value.getName()) ? Optional.empty() : Optional.of(getText(value.getName())));
                } else if (value instanceof Float32ValueRangeT) {
                    Float32ValueRangeT float32ValueRange = (Float32ValueRangeT)value;
                    nd.addValuesMask(BigDecimal.valueOf(float32ValueRange.getLowerValue()), BigDecimal.valueOf(float32ValueRange.getUpperValue()), Objects.isNull(value.getName()) ? Optional.empty() : Optional.of(getText(value.getName())));
                }
            }
            return ValueConverter.from(nd);
        } else if (dtype instanceof StringT) {
            StringT s = (StringT)dtype;
            // ENCODING_CONV gives null for encodings other than US-ASCII and UTF-8.
            return ValueConverter.from(new StringDatatype(getFixedLength(s.getFixedLength(), dtype, fixedLengthRestriction), ENCODING_CONV.get(s.getEncoding())));
        } else if (dtype instanceof OctetStringT) {
            OctetStringT o = (OctetStringT)dtype;
            return ValueConverter.getDefaultOctetsConverter(getFixedLength(o.getFixedLength(), dtype, fixedLengthRestriction));
        } else if (dtype instanceof TimeT) {
            return ValueConverter.getDefaultTimeConverter();
        } else if (dtype instanceof TimeSpanT) {
            return ValueConverter.getDefaultTimeSpanConverter();
        } else if (dtype instanceof ArrayT) {
            ArrayT a = (ArrayT)dtype;
            SimpleDatatypeT simpleDatatype = (SimpleDatatypeT)getDatatype(a.getSimpleDatatype(), datatypeList, a.getDatatypeRef());
            ValueConverter vconv = getValueConverter(simpleDatatype, datatypeList);
            // The size is the element count, after any restriction, times the element bit length.
            // Example: 4 x 8 = 32 bits, turned into a byte count by Datatype.toBytesNumber.
            return ValueConverter.getDefaultOctetsConverter(Datatype.toBytesNumber(getFixedLength(a.getCount(), dtype, fixedLengthRestriction) * vconv.getBitLength()));
        } else if (dtype instanceof RecordT) {
            RecordT r = (RecordT)dtype;
            return ValueConverter.getDefaultOctetsConverter(Datatype.toBytesNumber(r.getBitLength()));
        } else {
            // Any datatype not handled above is rejected.
            throw new IllegalStateException();
        }
    }

    /**
     * Returns the fixed length obtained by using fixed length restriction if is present or using fixed length value from datatype object.
     * @param stdLen the standard value of fixed length from datatype object
     * @param dtype the datatype object
     * @param fixedLengthRestriction the optional fixed length restriction value allow to reduce corresponding component to obtain required length
     * @return the fixed length obtained by using fixed length
     */
    private int getFixedLength(int stdLen, DatatypeT dtype, Optional<Short> fixedLengthRestriction) {
        // A restriction may only shorten the length. Example: stdLen 32 with restriction 16 gives
        // 16. Restriction 64 gives 32 and a notification.
        if (!fixedLengthRestriction.isPresent()) return stdLen;
        else if (fixedLengthRestriction.get().shortValue() > stdLen) {
            // Notifications are pipe-separated: first an i18n marker, then the key, then the
            // arguments.
            setNotification(String.format("i18n|iodd11.std.length|%s|%d|%d", dtype.getId(), stdLen, fixedLengthRestriction.get()));
            return stdLen;
        } else return fixedLengthRestriction.get().shortValue();
    }

    /**
     * Returns standard variable which copies all properties from another standard variable.
     * @param std the another standard variable
     * @return the standard variable
     */
    private IODDStandardVariableT takeCopy(IODDStandardVariableT std) {
        IODDStandardVariableT newOne = new IODDStandardVariableT();
        newOne.setId(std.getId());
        newOne.setDatatype(std.getDatatype());
        newOne.setDatatypeRef(std.getDatatypeRef());
        newOne.getRecordItemInfo().addAll(std.getRecordItemInfo());
        newOne.setName(std.getName());
        newOne.setDescription(std.getDescription());
        newOne.setAccessRights(std.getAccessRights());
        newOne.setDynamic(std.isDynamic());
        newOne.setModifiesOtherVariables(std.isModifiesOtherVariables());
        newOne.setExcludedFromDataStorage(std.isExcludedFromDataStorage());
        newOne.setIndex(std.getIndex());
        newOne.setMandatory(std.isMandatory());
        return newOne;
    }

    /**
     * Returns complete datatype which is one of followings: abstract derived datatype, constrained/extended datatype or standard datatype.
     * @param source the datatype primarily obtained from another container
     * @param datatypeList the list of datatypes where a new datatype may be found
     * @param datatypeRef the optional reference to datatype object
     * @return the complete datatype which is one of followings: abstract derived datatype, constrained/extended datatype or standard datatype
     */
    private DatatypeT getDatatype(DatatypeT source, List<DatatypeT> datatypeList, DatatypeRefT datatypeRef) {
        // An inline datatype always wins. Otherwise datatypeRef must be non-null, and an id that
        // is missing from the list fails with NoSuchElementException.
        return Objects.nonNull(source) ? source : datatypeList.stream().filter(a -> a.getId().equals(datatypeRef.getDatatypeId())).findFirst().get();
    }

    /**
     * Returns a linear numeric converter if the process data info required.
     * @param dataInfoT the process data info
     * @return the linear numeric converter
     */
    private Optional<NumericConverter> getNumericConverter(ProcessDataInfoT dataInfoT) {
        BigDecimal g = dataInfoT.getGradient();
        BigDecimal o = dataInfoT.getOffset();
        // Scaling applies only if gradient or offset is given. A missing gradient counts as 1 and
        // a missing offset as 0.
        if (Objects.isNull(g) && Objects.isNull(o)) return Optional.empty();
        String fmt = dataInfoT.getDisplayFormat();
        // A non-decimal display format is only reported. The linear converter is still returned.
        if (Objects.nonNull(fmt) && !fmt.startsWith("Dec")) setNotification(String.format("i18n|iodd11.display.decimal|%s", fmt));
        return Optional.of(NumericConverter.getLinear(Objects.isNull(g) ? BigDecimal.ONE : g, Objects.isNull(o) ? BigDecimal.ZERO : o));
    }

    /**
     * Returns a numeric formatter if the process data info required.
     * @param processDataInfo the process data info
     * @return the numeric formatter
     */
    private Optional<NumericFormatter> getNumericFormatter(ProcessDataInfoT processDataInfo) {
        String pattern = processDataInfo.getDisplayFormat();
        if (Objects.isNull(pattern)) return Optional.empty();
        if (pattern.equals("Bin")) return Optional.of(NumericFormatter.getBinaryFormatter());
        if (pattern.equals("Hex")) return Optional.of(NumericFormatter.getHexadecimalFormatter());
        if (pattern.equals("Dec")) return Optional.of(NumericFormatter.getDecimalFormatter());
        // Only one digit after the dot is accepted. Example: "Dec.2" gives 2 decimals, while
        // "Dec.10" falls through to the unknown-format notification.
        if (pattern.matches("Dec\\.\\d")) return Optional.of(NumericFormatter.getDecimalFormatter(Integer.parseInt(pattern.substring(pattern.length() - 1))));
        setNotification(String.format("i18n|iodd11.display.unknown|%s", pattern));
        return Optional.empty();
    }

    /**
     * Returns the pair of specified i18n key and corresponding localized text.
     * @param key the i18n key
     * @return the pair of specified i18n key and corresponding localized text
     */
    private Pair<String, String> byKey(String key) {
        // ResourceBundle.getString throws MissingResourceException if the key is missing.
        return new Pair<>(key, getResources().getString(key));
    }

    /**
     * Returns the pair of text reference and corresponding localized text.
     * @param ref the text reference
     * @return the pair of text reference and corresponding localized text
     */
    private Pair<String, String> getText(TextRefT ref) {
        return getText(ref.getTextId());
    }

    /**
     * Returns the pair of text identifier and corresponding localized text.
     * @param id the text identifier
     * @return the pair of text identifier and corresponding localized text
     */
    private Pair<String, String> getText(String id) {
        if (!textCollection.containsKey(id)) setNotification(String.format("i18n|iodd11.text|%s", id));
        // The key is always the text id. A missing id gives a placeholder made of the undefined
        // label and the id in quotes, in addition to the notification.
        return new Pair<>(id, textCollection.getOrDefault(id, String.format("%s ('%s')", getResources().getString("label.undefined"), id)));
    }

    /**
     * Returns the physical units entity which is determined by corresponding code of unit in collection with this code.
     * @param code the code of unit
     * @return the physical units entity
     */
    private PhysicalUnits getPhysicalUnits(int code) {
        // Try to get a unit which identified uniquely by specified code from standard units
        Optional<UnitCollectionT.Unit> unitOpt = getStandardUnits().getUnitCollection().getUnit().stream().filter(it -> it.getCode().intValue() == code).findFirst();
        // An unknown unit code is reported and keeps its code, with the undefined label as
        // abbreviation.
        if (!unitOpt.isPresent()) {
            setNotification(String.format("i18n|iodd11.unit|%d", code));
            return new PhysicalUnits(code, getResources().getString("label.undefined"));
        }
        PhysicalUnits units = new PhysicalUnits(code, unitOpt.get().getAbbr());
        units.description.set(getText(unitOpt.get().getTextId()));
        return units;
    }

    /**
     * Test whether conditions are equivalents.
     * @param l left value
     * @param r right value
     * @return whether conditions are equivalents
     */
    private boolean isEquals(ConditionT l, ConditionT r) {
        // Two missing conditions count as equal. A missing condition never equals a present one.
        return (Objects.isNull(l) && Objects.isNull(r)) || (Objects.nonNull(l) && Objects.nonNull(r) && l.getVariableId().equals(r.getVariableId()) && Objects.equals(l.getSubindex(), r.getSubindex()) && l.getValue() == r.getValue());
    }

    /**
     * Returns an integer composed of 2 shorts joined by bits operations.
     * @param high high bits
     * @param low low bits
     * @return an integer composed of 2 shorts joined by bits operations
     */
    private int pack(short high, short low) {
        // Packs two bytes into one code: high goes to bits 8 and up, and only the low 8 bits of
        // low are kept. The & binds tighter than the |. Example: high 128 (0x80) and low 0x11 give
        // 0x8011.
        return high << 8 | low & 0xff;
    }
}
