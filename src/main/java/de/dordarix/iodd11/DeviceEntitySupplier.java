/*
 * Builds a DeviceEntity from a parsed IODD 1.1 device description: device identity, vendor,
 * process data, variables, error and event texts, and menus. get() drives the work. It first
 * creates process data and variable entities, whose value converters come from the datatype
 * definitions. It then builds menu trees that look those entities up again by id, so entity
 * creation has to come before menu building. Subclasses supply the standard definitions, the
 * standard units and the resource bundle. They also receive notifications, as "i18n|key|args"
 * strings, for text ids, units, display formats or length restrictions that cannot be honoured.
 */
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
import de.dordarix.domain.reference.ButtonVariableEntityReference;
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
import de.dordarix.iodd11.schema.ObjectT;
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

abstract class DeviceEntitySupplier implements Supplier<DeviceEntity> {

    /**
     * Maps the schema's three access-right values onto the domain enum; getVariableEntity and
     * getAccessRights read it.
     */
    private static final Map<AccessRightsT, VariableEntity.AccessRights> ACCESS_RIGHTS_CONV = new HashMap<>();
    /**
     * Maps the two schema character encodings to StringDatatype encodings; any other encoding
     * yields null from get, which is then passed into the StringDatatype constructor.
     */
    private static final Map<CharacterEncodingT, StringDatatype.Encoding> ENCODING_CONV;

    /**
     * Parsed device description; get() reads identity, functions and user interface from its
     * profile body.
     */
    private final IODevice device;
    /**
     * Text id to display string table that getText resolves against; a missing id falls back to an
     * "undefined" placeholder and a notification.
     */
    private final Map<String, String> textCollection;

    static {
        ACCESS_RIGHTS_CONV.put(AccessRightsT.RO, VariableEntity.AccessRights.RO);
        ACCESS_RIGHTS_CONV.put(AccessRightsT.WO, VariableEntity.AccessRights.WO);
        ACCESS_RIGHTS_CONV.put(AccessRightsT.RW, VariableEntity.AccessRights.RW);

        ENCODING_CONV = new HashMap<>();
        ENCODING_CONV.put(CharacterEncodingT.US_ASCII, StringDatatype.Encoding.ASCII);
        ENCODING_CONV.put(CharacterEncodingT.UTF_8, StringDatatype.Encoding.UTF8);
    }

    // region * Constructor
    DeviceEntitySupplier(IODevice device, Map<String, String> textCollection) {
        // Both arguments are required; a null fails here with NullPointerException rather than
        // later inside get().
        this.device = Objects.requireNonNull(device);
        this.textCollection = Objects.requireNonNull(textCollection);
    }
    // endregion

    // region * Public Methods
    @Override
    public DeviceEntity get() {
        // Each call to get() builds a new DeviceEntity from the same IODevice, so the method can
        // be called repeatedly without shared mutable results.
        DeviceIdentityT identityT = device.getProfileBody().getDeviceIdentity();
        DeviceFunctionT functionT = device.getProfileBody().getDeviceFunction();

        // The standard and device datatype collections are optional, so an absent collection
        // becomes an empty list and datatype lookups in it simply find nothing.
        final List<DatatypeT> stdDatatypeTList = Objects.nonNull(getStandardDefinitions().getDatatypeCollection()) ?
                getStandardDefinitions().getDatatypeCollection().getDatatype() : Collections.emptyList();
        final List<DatatypeT> datatypeTList = Objects.nonNull(functionT.getDatatypeCollection()) ?
                functionT.getDatatypeCollection().getDatatype() : Collections.emptyList();
        final List<ProcessDataT> processDataTList = functionT.getProcessDataCollection().getProcessData();
        final UserInterfaceT userInterfaceT = functionT.getUserInterface();

        // The release date is turned into a LocalDate through the JVM's default time zone, so the
        // same document can yield a different calendar date on machines in different zones.
        DeviceEntity.DocumentInfo documentInfo = new DeviceEntity.DocumentInfo(
                device.getDocumentInfo().getVersion(),
                device.getDocumentInfo().getReleaseDate().getTime().toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate(),
                device.getDocumentInfo().getCopyright()
        );

        // Only the first device variant supplies description, symbol and icon; further variants
        // are ignored, and an empty variant list throws IndexOutOfBoundsException.
        DeviceVariantT variantT =  identityT.getDeviceVariantCollection().getDeviceVariant().get(0);

        VendorEntity vendorEntity = new VendorEntity(identityT.getVendorId());
        // The vendor name is stored as literal text rather than resolved through getText, because
        // the identity holds the name itself and not a text id.
        vendorEntity.setName(new Pair<>("", identityT.getVendorName()));
        vendorEntity.setDescription(getText(identityT.getVendorText()));
        vendorEntity.setUrl(getText(identityT.getVendorUrl()));

        if (Objects.nonNull(identityT.getVendorLogo())) {
            vendorEntity.setLogoPath(Paths.get(identityT.getVendorLogo().getName()));
        }

        DeviceEntity.Features features = new DeviceEntity.Features(
                functionT.getFeatures().isBlockParameter(),
                functionT.getFeatures().isDataStorage()
        );

        // The device id is narrowed to int by a cast before the entity is created.
        DeviceEntity deviceEntity = new DeviceEntity(
                (int) identityT.getDeviceId(),
                documentInfo,
                vendorEntity,
                features
        );

        deviceEntity.setFamily(getText(identityT.getDeviceFamily()));
        deviceEntity.setName(getText(identityT.getDeviceName()));
        deviceEntity.setDescription(getText(variantT.getDescription()));

        if (Objects.nonNull(variantT.getDeviceSymbol())) {
            deviceEntity.setSymbolPath(Paths.get(variantT.getDeviceSymbol()));
        }

        if (Objects.nonNull(variantT.getDeviceIcon())) {
            deviceEntity.setLogoPath(Paths.get(variantT.getDeviceIcon()));
        }

        // Process data entities are registered before any variable or menu is built, because
        // getMenu later fetches them by id with an unchecked Optional.get().
        for (ProcessDataT processDataT : processDataTList) {
            if (Objects.nonNull(processDataT.getProcessDataIn())) {
                deviceEntity.addProcessDataEntity(getProcessDataEntity(processDataT.getProcessDataIn(),
                        ProcessDataEntity.Type.IN, datatypeTList));
            }

            if (Objects.nonNull(processDataT.getProcessDataOut())) {
                deviceEntity.addProcessDataEntity(getProcessDataEntity(processDataT.getProcessDataOut(),
                        ProcessDataEntity.Type.OUT, datatypeTList));
            }
        }

        // Standard variable references are resolved against a merged list holding the standard
        // datatypes first and the device datatypes after, so on a duplicate id findFirst picks the
        // standard definition. The double-brace list is rebuilt for each reference.
        functionT.getVariableCollection().getStdVariableRef()
                .forEach(refT -> deviceEntity.addVariableEntities(getVariableEntities(
                        getStandardDefinitions().getVariableCollection().getVariable(),
                        processDataTList,
                        new ArrayList<DatatypeT>(stdDatatypeTList) {{addAll(datatypeTList);}},
                        refT
                )));
        // Device-specific variables see only the device's own datatype collection, not the
        // standard one.
        functionT.getVariableCollection().getVariable()
                .forEach(variableT -> deviceEntity.addVariableEntity(getVariableEntity(variableT, datatypeTList)));

        // Resource keys iodd11.error.code.0, .1, … are read in order until the first missing
        // index; each matching name and description key must exist or getString throws
        // MissingResourceException.
        for (int i = 0; getResources().containsKey(String.format("iodd11.error.code.%d", i)); ++i) {
            int code = Integer.parseInt(getResources().getString(String.format("iodd11.error.code.%d", i)));

            deviceEntity.isduErrorsNamesProperty.put(code, new Pair<>("", getResources().getString(String.format("iodd11.error.name.%d", i))));
            deviceEntity.isduErrorsDescriptionsProperty.put(code, new Pair<>("", getResources().getString(String.format("iodd11.error.desc.%d", i))));
        }

        getStandardDefinitions().getErrorTypeCollection().getErrorType().forEach(typeT -> {
            // The error code and additional code are packed into one int key; an absent code
            // defaults to 128 here. For example code 128 with additional code 0x12 gives (128 <<
            // 8) | 0x12 = 32786. Entries with the same packed key replace the resource-bundle
            // texts put above.
            int code = pack(Objects.nonNull(typeT.getCode()) ? typeT.getCode().shortValue() : (short) 128, typeT.getAdditionalCode());

            deviceEntity.isduErrorsNamesProperty.put(code, getText(typeT.getName()));

            if (Objects.nonNull(typeT.getDescription())) {
                deviceEntity.isduErrorsDescriptionsProperty.put(code, getText(typeT.getDescription()));
            }
        });

        // Device-specific error types are applied after the standard ones, so on an equal packed
        // code they replace the standard name and description; their absent code defaults to 129
        // instead of 128.
        if (Objects.nonNull(functionT.getErrorTypeCollection())) {
            functionT.getErrorTypeCollection().getErrorType().forEach(typeT -> {
                int code = pack(Objects.nonNull(typeT.getCode()) ? typeT.getCode().shortValue() : (short) 129, typeT.getAdditionalCode());

                deviceEntity.isduErrorsNamesProperty.put(code, getText(typeT.getName()));

                if (Objects.nonNull(typeT.getDescription())) {
                    deviceEntity.isduErrorsDescriptionsProperty.put(code, getText(typeT.getDescription()));
                }
            });
        }

        // Standard events fill the name and description maps keyed by event code; a description is
        // stored only when present, so a code may have a name but no description entry.
        getStandardDefinitions().getEventCollection().getEvent().forEach(eventT  -> {
            deviceEntity.eventsNamesProperty.put(eventT.getCode(), getText(eventT.getName()));

            if (Objects.nonNull(eventT.getDescription())) {
                deviceEntity.eventsDescriptionsProperty.put(eventT.getCode(), getText(eventT.getDescription()));
            }
        });

        // Device events run after the standard ones and replace their entries on equal codes, the
        // same order rule as for error types.
        if (Objects.nonNull(functionT.getEventCollection())) {
            functionT.getEventCollection().getEvent().forEach(eventT -> {
                deviceEntity.eventsNamesProperty.put(eventT.getCode(), getText(eventT.getName()));

                if (Objects.nonNull(eventT.getDescription())) {
                    deviceEntity.eventsDescriptionsProperty.put(eventT.getCode(), getText(eventT.getDescription()));
                }
            });
        }

        // The process data menu is built only after all entities exist; a missing
        // ProcessDataRefCollection becomes an empty Optional and switches getMenu to its default
        // layout.
        deviceEntity.setProcessDataMenu(getProcessDataMenu(deviceEntity, processDataTList,
                Optional.ofNullable(userInterfaceT.getProcessDataRefCollection())));

        // One menu per user role, each built from that role's menu set against the same shared
        // menu collection.
        Stream.of(
                new Pair<>(userInterfaceT.getObserverRoleMenuSet(), DeviceEntity.UserRole.OBSERVER),
                new Pair<>(userInterfaceT.getMaintenanceRoleMenuSet(), DeviceEntity.UserRole.MAINTENANCE),
                new Pair<>(userInterfaceT.getSpecialistRoleMenuSet(), DeviceEntity.UserRole.SPECIALIST)
        ).forEach(pr -> {
            deviceEntity.addUserRoleMenu(pr.getValue(), getUserRoleMenu(deviceEntity, pr.getValue(),
                    processDataTList, userInterfaceT.getMenuCollection().getMenu(), pr.getKey()));
        });

        return deviceEntity;
    }
    // endregion

    // region * Abstract Methods
    public abstract void setNotification(String pathToMessage);
    /**
     * Called many times during get(), so implementations are expected to return the same
     * definitions on every call.
     */
    public abstract IODDStandardDefinitionsT getStandardDefinitions();
    public abstract IODDStandardUnitDefinitionsT getStandardUnits();
    /**
     * Source of the "iodd11.*" keys for menu titles, error tables and "undefined" placeholders; a
     * missing key makes getString throw MissingResourceException.
     */
    public abstract ResourceBundle getResources();
    // endregion

    // region * Private Methods
    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> getProcessDataMenu(DeviceEntity deviceEntity,
                                                                                                       List<ProcessDataT> processDataTList,
                                                                                                       Optional<ProcessDataRefCollectionT> refCollectionT) {
        // Top-level process data menu: one child per ProcessDataT, each possibly conditional, all
        // titled with the same resource key.
        MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> container = new MenuContainer<>();

        container.addChildren(processDataTList.stream()
                .map(pd -> getMenu(deviceEntity, pd, refCollectionT)).iterator());

        container.setTitle(byKey("iodd11.menuset.processdata"));

        return container;
    }

    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> getUserRoleMenu(DeviceEntity deviceEntity,
                                                                                                 DeviceEntity.UserRole userRole,
                                                                                                 List<ProcessDataT> processDataTList,
                                                                                                 List<MenuT> menuTList,
                                                                                                 MenuSetT menuSetT) {
        // Root of one role's menu tree; its children are the identification, parameter,
        // observation and diagnosis menus.
        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> container = new MenuContainer<>();

        // Menus absent from the set are filtered out before building, so a role can end up with
        // fewer than four submenus or none.
        container.addChildren(
                Stream.of(
                        new Pair<>(menuSetT.getIdentificationMenu(), byKey("iodd11.menu.identification")),
                        new Pair<>(menuSetT.getParameterMenu(), byKey("iodd11.menu.parameter")),
                        new Pair<>(menuSetT.getObservationMenu(), byKey("iodd11.menu.observation")),
                        new Pair<>(menuSetT.getDiagnosisMenu(), byKey("iodd11.menu.diagnosis"))
                )
                        .filter(pr -> Objects.nonNull(pr.getKey()))
                        .map(pr -> getMenu(deviceEntity, processDataTList, menuTList, pr.getKey(), pr.getValue()))
                        .iterator()
        );

        // Title key is derived from the role name, e.g. SPECIALIST gives
        // "iodd11.menuset.specialist".
        container.setTitle(byKey("iodd11.menuset.".concat(userRole.name().toLowerCase())));

        return container;
    }

    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> getMenu(DeviceEntity deviceEntity,
                                                                                         List<ProcessDataT> processDataTList,
                                                                                         List<MenuT> menuTList,
                                                                                         UIMenuRefSimpleT menuRefT,
                                                                                         Pair<String, String> title) {
        // Each top-level menu starts with a fresh, empty condition stack, so conditions never leak
        // between the four role submenus. The resource title set afterwards replaces any name
        // taken from the menu definition.
        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> container = getMenu(
                deviceEntity, processDataTList, menuTList, menuRefT, new ArrayList<>(), Optional.empty());
        container.setTitle(title);

        return container;
    }

    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> getMenu(DeviceEntity deviceEntity,
                                                                                            ProcessDataT processDataT,
                                                                                            Optional<ProcessDataRefCollectionT> refCollectionT) {
        // Process data sets with a condition get a container carrying that condition;
        // unconditioned sets get a plain container.
        MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> container = getConditionalMenu(deviceEntity, processDataT);
        container.setTitle(byKey("iodd11.menuset.processdata"));

        Optional<String> processDataInId = Optional.ofNullable(processDataT.getProcessDataIn()).map(ObjectT::getId);
        Optional<String> processDataOutId = Optional.ofNullable(processDataT.getProcessDataOut()).map(ObjectT::getId);

        // Without a ProcessDataRefCollection every existing In and Out entity is shown with no
        // display info, so no scaling, formatter or unit is applied.
        if (!refCollectionT.isPresent()) {
            if (processDataInId.isPresent()) {
                container.addChild(getMenuNode(deviceEntity.getProcessDataEntity(processDataInId.get()).get(), Optional.empty()));
            }

            if (processDataOutId.isPresent()) {
                container.addChild(getMenuNode(deviceEntity.getProcessDataEntity(processDataOutId.get()).get(), Optional.empty()));
            }

            return container;
        }

        // With a collection, only references whose id matches this set's In or Out id are added,
        // in the collection's order; references to other sets are left for their own container.
        for (ProcessDataRefT refT : refCollectionT.get().getProcessDataRef()) {
            if (Objects.equals(processDataInId.orElse(null), refT.getProcessDataId()) ||
                    Objects.equals(processDataOutId.orElse(null), refT.getProcessDataId())) {
                ProcessDataEntity entity = deviceEntity.getProcessDataEntity(refT.getProcessDataId()).get();

                // A reference with ProcessDataInfo gives a node covering the whole entity;
                // otherwise its record item infos give a container holding only the listed
                // subitems.
                container.addChild(Objects.nonNull(refT.getProcessDataInfo()) ?
                        getMenuNode(entity, Optional.of(refT.getProcessDataInfo())) :
                        getMenuContainer(entity, refT.getProcessDataRecordItemInfo())
                );
            }
        }

        return container;
    }

    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> getMenu(DeviceEntity deviceEntity,
                                                                                         List<ProcessDataT> processDataTList,
                                                                                         List<MenuT> menuTList,
                                                                                         UIMenuRefSimpleT menuRefT,
                                                                                         List<ConditionT> parentConditionTList,
                                                                                         Optional<ConditionT> conditionT) {
        // Resolves the referenced menu by id; an id missing from the menu collection throws
        // NoSuchElementException.
        MenuT menuT = menuTList.stream()
                .filter(menu -> menu.getId().equals(menuRefT.getMenuId())).findFirst().get();

        // The container's own condition, if any, is built from the condition on the menu reference
        // that led here.
        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> container = getConditionalMenu(deviceEntity, conditionT);

        // parentConditionTList acts as a stack shared through the recursion: the condition is
        // pushed before the children are built and removed before returning, so nested menus see
        // all conditions of their ancestors.
        conditionT.ifPresent(parentConditionTList::add);

        for (Object obj : menuT.getVariableRefOrRecordItemRefOrMenuRef()) {
            if (obj instanceof UIDataItemRefT) {
                UIDataItemRefT uiDataItemRefT = (UIDataItemRefT) obj;

                String variableId = uiDataItemRefT.getVariableId();

                // The two standard process data variables have no fixed entity id; they are mapped
                // to the In or Out entity of the process data set chosen by the surrounding menu
                // conditions.
                if (uiDataItemRefT.getVariableId().equals("V_ProcessDataInput") ||
                        uiDataItemRefT.getVariableId().equals("V_ProcessDataOutput")) {
                    // With more than one process data set, the first set's condition variable is
                    // taken as the selector. The ancestor condition on that variable picks the set
                    // whose condition equals it. For example, with sets conditioned V_X=0 and
                    // V_X=1 and a parent menu reference conditioned V_X=1, the second set's In id
                    // is used. With a single set, the lookup compares against null and finds that
                    // set when it has no condition.
                    Optional<String> conditionVariableId = processDataTList.size() > 1 ?
                            Optional.of(processDataTList.get(0).getCondition().getVariableId()) : Optional.empty();
                    Optional<ConditionT> parentConditionT = conditionVariableId.flatMap(id ->
                            parentConditionTList.stream().filter(condT -> condT.getVariableId().equals(id)).findFirst());
                    Optional<ProcessDataT> processDataT = processDataTList.stream()
                            .filter(pdT -> isEquals(pdT.getCondition(), parentConditionT.orElse(null)))
                            .findFirst();

                    // If no matching set exists or it lacks the requested direction, the entry is
                    // skipped with a notification instead of failing.
                    if (!processDataT.isPresent() ||
                            (uiDataItemRefT.getVariableId().equals("V_ProcessDataInput") && Objects.isNull(processDataT.get().getProcessDataIn())) ||
                            (uiDataItemRefT.getVariableId().equals("V_ProcessDataOutput") && Objects.isNull(processDataT.get().getProcessDataOut()))) {
                        setNotification(String.format("i18n|iodd11.std.processdata|%s", uiDataItemRefT.getVariableId()));

                        continue;
                    }

                    variableId = (uiDataItemRefT.getVariableId().equals("V_ProcessDataInput") ?
                            processDataT.get().getProcessDataIn() :
                            processDataT.get().getProcessDataOut()).getId();
                }

                // Every referenced variable must already be registered; an unknown id throws
                // NoSuchElementException.
                VariableEntity entity = deviceEntity.getVariableEntity(variableId).get();

                // A record item reference narrows the entry to the subitem at its subindex before
                // the node is built.
                if (obj instanceof UIRecordItemRefT) {
                    entity = entity.getSubitem(((UIRecordItemRefT) obj).getSubindex()).get();
                }

                container.addChild(getMenuNode(entity, uiDataItemRefT));
            }

            if (obj instanceof UIMenuRefT) {
                UIMenuRefT uiMenuRefT = (UIMenuRefT) obj;

                // Submenu references recurse with the same condition stack and add the submenu's
                // own condition when it has one.
                container.addChild(getMenu(deviceEntity, processDataTList, menuTList, uiMenuRefT,
                        parentConditionTList, Optional.ofNullable(uiMenuRefT.getCondition())));
            }
        }

        // A menu name, when given, becomes the container title; the two-argument getMenu overload
        // later overwrites it for top-level menus.
        if (Objects.nonNull(menuT.getName())) {
            container.setTitle(getText(menuT.getName()));
        }

        // Pops this level's condition so sibling menus do not inherit it.
        if (conditionT.isPresent()) {
            parentConditionTList.remove(conditionT.get());
        }

        return container;
    }

    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> getConditionalMenu(DeviceEntity deviceEntity,
                                                                                                       ProcessDataT processDataT) {
        // Process data sets without a condition get a plain container.
        if (Objects.isNull(processDataT.getCondition())) {
            return new MenuContainer<>();
        }

        ConditionT conditionT = processDataT.getCondition();

        // The condition variable, or its subitem when a subindex is given, must exist; otherwise
        // get() on the Optional throws.
        VariableEntity entity = deviceEntity.getVariableEntity(conditionT.getVariableId()).get();

        if (Objects.nonNull(conditionT.getSubindex())) {
            entity = entity.getSubitem(conditionT.getSubindex().shortValue()).get();
        }

        ValueConverter converter = entity.getValueSlot().getConverter();

        // The condition's raw short value is pushed through the entity's converter, text to bytes
        // and back, so it is stored in the same textual form the entity itself displays.
        String value = Exceptions.uncheck(() -> converter.toString(converter.toBytes(Short.toString(conditionT.getValue()))));

        return new MenuContainer<>(new DeviceEntity.Condition(entity, value));
    }

    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> getConditionalMenu(DeviceEntity deviceEntity,
                                                                                                    Optional<ConditionT> conditionT) {
        // Same conversion as the process data variant, but driven by an optional menu-reference
        // condition; empty gives an unconditioned container.
        if (!conditionT.isPresent()) {
            return new MenuContainer<>();
        }

        VariableEntity entity = deviceEntity.getVariableEntity(conditionT.get().getVariableId()).get();

        if (Objects.nonNull(conditionT.get().getSubindex())) {
            entity = entity.getSubitem(conditionT.get().getSubindex().shortValue()).get();
        }

        ValueConverter converter = entity.getValueSlot().getConverter();

        String value = Exceptions.uncheck(() -> converter.toString(converter.toBytes(Short.toString(conditionT.get().getValue()))));

        return new MenuContainer<>(new DeviceEntity.Condition(entity, value));
    }

    private MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference> getMenuNode(ProcessDataEntity entity,
                                                                                           Optional<ProcessDataInfoT> dataInfoT) {
        // Entities with subitems become containers of per-subitem leaves; plain entities become a
        // single leaf.
        return entity.hasSubitems() ?
                getMenuContainer(entity, dataInfoT) : getMenuLeaf(entity, dataInfoT);
    }

    private MenuNode<Pair<VariableEntity, String>, VariableEntityReference> getMenuNode(VariableEntity entity,
                                                                                        UIDataItemRefT uiDataItemRefT) {
        // Same choice for variables: a record or array becomes a container of leaves, one per
        // subitem, all sharing the same data item reference settings.
        return entity.hasSubitems() ?
                getMenuContainer(entity, uiDataItemRefT) : getMenuLeaf(entity, uiDataItemRefT);
    }

    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> getMenuContainer(ProcessDataEntity entity,
                                                                                                     List<ProcessDataRecordItemInfoT> itemInfoTs) {
        // Only subitems named by the record item infos appear, each using its own info for
        // scaling, format and unit; a subindex with no subitem throws NoSuchElementException.
        MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> container = new MenuContainer<>();

        container.addChildren(
                itemInfoTs.stream()
                        .map(infoT -> getMenuLeaf(entity.getSubitem(infoT.getSubindex()).get(), Optional.of(infoT)))
                        .iterator()
        );

        // The title is bound both ways to the entity name, so renaming either keeps the other in
        // sync.
        container.titleProperty.bindBidirectional(entity.nameProperty);

        return container;
    }

    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> getMenuContainer(ProcessDataEntity entity,
                                                                                                     Optional<ProcessDataInfoT> dataInfoT) {
        MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> container = new MenuContainer<>();

        // Every subitem is shown and each reuses the single ProcessDataInfo given for the whole
        // entity.
        container.addChildren(
                entity.getSubitemsProperty().values().stream()
                        .map(ref -> getMenuLeaf(ref, dataInfoT))
                        .iterator()
        );

        container.titleProperty.bindBidirectional(entity.nameProperty);

        return container;
    }

    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> getMenuContainer(VariableEntity entity,
                                                                                                  UIDataItemRefT uiDataItemRefT) {
        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> container = new MenuContainer<>();

        // Each subitem leaf reuses the parent's UI data item reference, so a button or display
        // settings apply to every subitem.
        container.addChildren(
                entity.getSubitemsProperty().values().stream()
                        .map(ref -> getMenuLeaf(ref, uiDataItemRefT))
                        .iterator()
        );

        container.titleProperty.bindBidirectional(entity.nameProperty);

        return container;
    }

    private MenuLeaf<Pair<VariableEntity, String>, ProcessDataEntityReference> getMenuLeaf(ProcessDataEntity entity,
                                                                                           Optional<ProcessDataInfoT> dataInfoT) {
        // Converter and formatter are derived only when display info is present; otherwise both
        // stay empty.
        ProcessDataEntityReference reference = new ProcessDataEntityReference(entity,
                dataInfoT.flatMap(this::getNumericConverter),
                dataInfoT.flatMap(this::getNumericFormatter));

        // A unit code, when present, is looked up in the standard unit table; an unknown code
        // still yields a PhysicalUnits with an "undefined" abbreviation.
        if (dataInfoT.isPresent() && Objects.nonNull(dataInfoT.get().getUnitCode())) {
            reference.setPhysicalUnits(getPhysicalUnits(dataInfoT.get().getUnitCode()));
        }

        MenuLeaf<Pair<VariableEntity, String>, ProcessDataEntityReference> leaf = new MenuLeaf<>(reference);

        leaf.titleProperty.bindBidirectional(entity.nameProperty);

        return leaf;
    }

    private MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> getMenuLeaf(VariableEntity entity,
                                                                                        UIDataItemRefT uiDataItemRefT) {
        // A reference carrying a button becomes a button reference; all others become display
        // references with access rights, scaling, format and unit.
        MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> leaf = new MenuLeaf<>(
                Objects.nonNull(uiDataItemRefT.getButton()) ? getButtonVariableEntityReference(entity, uiDataItemRefT) :
                        getDisplayVariableEntityReference(entity, uiDataItemRefT));

        leaf.titleProperty.bindBidirectional(entity.nameProperty);

        return leaf;
    }

    private VariableEntityReference getButtonVariableEntityReference(VariableEntity entity,
                                                                     UIDataItemRefT uiDataItemRefT) {
        ButtonT buttonT = Objects.requireNonNull(uiDataItemRefT.getButton());

        // The button value is normalised through the entity's converter, text to bytes and back,
        // so it matches the form the entity itself produces.
        ButtonVariableEntityReference reference = new ButtonVariableEntityReference(entity,
                Exceptions.uncheck(() -> entity.getConverter().toString(entity.getConverter().toBytes(buttonT.getButtonValue()))));

        if (Objects.nonNull(buttonT.getDescription())) {
            reference.setActionDescription(getText(buttonT.getDescription()));
        }

        if (Objects.nonNull(buttonT.getActionStartedMessage())) {
            // The action-started message is what is stored as the reference's complete message.
            reference.setCompleteMessage(getText(buttonT.getActionStartedMessage()));
        }

        return reference;
    }

    private VariableEntityReference getDisplayVariableEntityReference(VariableEntity entity,
                                                                      UIDataItemRefT uiDataItemRefT) {
        // A restriction on the UI reference replaces the variable's own access rights; without one
        // the variable's rights are kept.
        VariableEntityReference reference = new VariableEntityReference(entity,
                getAccessRights(uiDataItemRefT.getAccessRightRestriction(), entity),
                getNumericConverter(uiDataItemRefT), getNumericFormatter(uiDataItemRefT));

        if (Objects.nonNull(uiDataItemRefT.getUnitCode())) {
            reference.setPhysicalUnits(getPhysicalUnits(uiDataItemRefT.getUnitCode()));
        }

        return reference;
    }

    private ProcessDataEntity getProcessDataEntity(ProcessDataItemT dataItemT, ProcessDataEntity.Type type,
                                                   List<DatatypeT> datatypeTList) {
        // The item's datatype is used directly when given, otherwise resolved by reference in the
        // device datatype list.
        DatatypeT datatypeT = getDatatype(dataItemT.getDatatype(), datatypeTList, dataItemT.getDatatypeRef());
        ProcessDataEntity entity = new ProcessDataEntity(dataItemT.getId(), type,
                getValueConverter(datatypeT, datatypeTList));

        if (datatypeT instanceof ArrayT) {
            ArrayT arrayT = (ArrayT) datatypeT;
            ValueConverter converter = getValueConverter(arrayT.getSimpleDatatype(), datatypeTList, arrayT.getDatatypeRef());

            // Array elements are numbered from 1 and laid out with element 1 at the highest bit
            // offset. For count 3 and 8-bit elements, element 1 sits at offset 16, element 2 at 8
            // and element 3 at 0.
            for (int i = 1; i <= arrayT.getCount(); ++i) {
                ProcessDataEntity subitem = entity.putSubitem(i, (arrayT.getCount() - i) * converter.getBitLength(), converter);
                subitem.setName(new Pair<>("", String.format("[%d]", i)));
            }
        }

        if (datatypeT instanceof RecordT) {
            RecordT recordT = (RecordT) datatypeT;

            for (RecordItemT itemT : recordT.getRecordItem()) {
                ValueConverter converter = getValueConverter(itemT.getSimpleDatatype(), datatypeTList, itemT.getDatatypeRef());
                // Record items keep the subindex and bit offset from the record definition, with a
                // converter built from their own or referenced simple datatype.
                ProcessDataEntity subitem = entity.putSubitem(itemT.getSubindex(), itemT.getBitOffset(), converter);

                subitem.setName(getText(itemT.getName()));

                if (Objects.nonNull(itemT.getDescription())) {
                    subitem.setDescription(getText(itemT.getDescription()));
                }
            }
        }

        entity.setName(getText(dataItemT.getName()));

        return entity;
    }

    private VariableEntity[] getVariableEntities(List<IODDStandardVariableT> tList, List<ProcessDataT> processDataTList,
                                                 List<DatatypeT> datatypeTList, StdVariableRefT refT) {
        // The standard variable is copied because the switch below overwrites id and datatype; the
        // overwrites then touch only the copy and not the standard definition entry. A reference
        // to an id not in the list throws NoSuchElementException.
        IODDStandardVariableT variableT = takeCopy(tList.stream()
                .filter(varT -> Objects.equals(refT.getId(), varT.getId()))
                .findFirst().get()
        );
        List<VariableEntity> entities = new ArrayList<>();

        // The two process data variables expand into one entity per process data set that has the
        // matching direction; any other id gives exactly one entity.
        switch (variableT.getId()) {
            case "V_ProcessDataInput":
                processDataTList.stream()
                        .filter(processDataT -> Objects.nonNull(processDataT.getProcessDataIn()))
                        .forEach(processDataT -> {
                            // The same copy is rewritten for each set before building, so each
                            // entity takes that set's In id and datatype. getVariableEntity reads
                            // these values at call time.
                            variableT.setId(processDataT.getProcessDataIn().getId());
                            variableT.setDatatype(processDataT.getProcessDataIn().getDatatype());
                            variableT.setDatatypeRef(processDataT.getProcessDataIn().getDatatypeRef());

                            entities.add(getVariableEntity(variableT, datatypeTList, Optional.ofNullable(refT.getDefaultValue()), Optional.of(refT)));
                        });

                break;
            case "V_ProcessDataOutput":
                processDataTList.stream()
                        .filter(processDataT -> Objects.nonNull(processDataT.getProcessDataOut()))
                        .forEach(processDataT -> {
                            variableT.setId(processDataT.getProcessDataOut().getId());
                            variableT.setDatatype(processDataT.getProcessDataOut().getDatatype());
                            variableT.setDatatypeRef(processDataT.getProcessDataOut().getDatatypeRef());

                            entities.add(getVariableEntity(variableT, datatypeTList, Optional.ofNullable(refT.getDefaultValue()), Optional.of(refT)));
                        });

                break;
            default:
                // The reference's default value and the reference itself, with its value list and
                // length restriction, are passed along.
                entities.add(getVariableEntity(variableT, datatypeTList, Optional.ofNullable(refT.getDefaultValue()), Optional.of(refT)));
        }

        // Returned as an array, possibly empty when no process data set has the requested
        // direction.
        return entities.toArray(new VariableEntity[entities.size()]);
    }

    private VariableEntity getVariableEntity(VariableCollectionT.Variable variable, List<DatatypeT> datatypeTList) {
        // Device-defined variables carry their own default value and have no standard reference,
        // so no length restriction or value list override applies.
        return getVariableEntity(variable, datatypeTList, Optional.ofNullable(variable.getDefaultValue()), Optional.empty());
    }

    private VariableEntity getVariableEntity(VariableT variableT, List<DatatypeT> datatypeTList,
                                             Optional<String> defaultValue,
                                             Optional<StdVariableRefT> refT) {
        DatatypeT datatypeT = getDatatype(variableT.getDatatype(), datatypeTList, variableT.getDatatypeRef());

        // The top-level converter may be shortened by the standard reference's fixed length
        // restriction; access rights come straight from the conversion map.
        VariableEntity entity = new VariableEntity(
                variableT.getId(),
                variableT.getIndex(),
                ACCESS_RIGHTS_CONV.get(variableT.getAccessRights()),
                variableT.isDynamic(),
                variableT.isModifiesOtherVariables(),
                getValueConverter(datatypeT, datatypeTList, refT, refT.map(StdVariableRefT::getFixedLengthRestriction))
        );

        if (datatypeT instanceof ArrayT) {
            ArrayT arrayT = (ArrayT) datatypeT;
            ValueConverter converter = getValueConverter(arrayT.getSimpleDatatype(), datatypeTList, arrayT.getDatatypeRef());
            // The element count can be reduced by the restriction, e.g. a count of 10 with
            // restriction 4 creates only subitems 1 to 4.
            int count = getFixedLength(arrayT.getCount(), datatypeT, refT.map(StdVariableRefT::getFixedLengthRestriction));

            for (int i = 1; i <= count; ++i) {
                VariableEntity subitem = entity.putSubitem(i, (count - i) * converter.getBitLength(), converter);
                subitem.setName(new Pair<>("", String.format("[%d]", i)));
            }
        }

        if (datatypeT instanceof RecordT) {
            RecordT recordT = (RecordT) datatypeT;

            for (RecordItemT itemT : recordT.getRecordItem()) {
                // Record item info is matched to the record item by subindex and may supply a
                // default value and the modifies-other-variables flag.
                Optional<RecordItemInfoT> itemInfoT = variableT.getRecordItemInfo().stream()
                        .filter(infoT -> itemT.getSubindex() == infoT.getSubindex())
                        .findFirst();

                VariableEntity.AccessRights accessRights = getAccessRights(itemT.getAccessRightRestriction(), entity);
                // A standard reference can carry per-item value lists; the one with the same
                // subindex is passed into the item's converter.
                Optional<? extends StdDataItemRefT> dataItemRefT = !refT.isPresent() ? Optional.empty() :
                        refT.get().getStdRecordItemRef().stream()
                                .filter(it -> it.getSubindex() == itemT.getSubindex())
                                .findFirst();
                ValueConverter converter = getValueConverter(itemT.getSimpleDatatype(), datatypeTList, itemT.getDatatypeRef(), dataItemRefT);
                // Subitems inherit the parent's dynamic flag, and its access rights unless the
                // record item restricts them.
                VariableEntity subitem = entity.putSubitem(itemT.getSubindex(), itemT.getBitOffset(), accessRights, entity.isDynamic(),
                        itemInfoT.isPresent() && itemInfoT.get().isModifiesOtherVariables(), converter);

                subitem.setName(getText(itemT.getName()));

                if (Objects.nonNull(itemT.getDescription())) {
                    subitem.setDescription(getText(itemT.getDescription()));
                }

                // Record item info defaults are applied first, so the whole-variable default and
                // the standard item reference defaults set below replace them.
                if (itemInfoT.isPresent() && Objects.nonNull(itemInfoT.get().getDefaultValue())) {
                    subitem.setDefaultValue(itemInfoT.get().getDefaultValue());
                }
            }
        }

        entity.setName(getText(variableT.getName()));

        if (Objects.nonNull(variableT.getDescription())) {
            entity.setDescription(getText(variableT.getDescription()));
        }

        // For entities with subitems, the whole-variable default is handed to the entity's forEach
        // callback instead of being set on the entity itself.
        if (defaultValue.isPresent() && entity.hasSubitems()) {
            entity.forEach(subitem -> subitem.setDefaultValue(defaultValue.get()));
        }
        else if (defaultValue.isPresent()) {
            entity.setDefaultValue(defaultValue.get());
        }

        // Per-item defaults from the standard reference are applied last and win over every
        // earlier default; a subindex with no subitem throws NoSuchElementException.
        if (refT.isPresent()) {
            refT.get().getStdRecordItemRef().stream()
                    .filter(itemRefT -> Objects.nonNull(itemRefT.getDefaultValue()))
                    .forEach(itemRefT -> entity.getSubitem(itemRefT.getSubindex()).get()
                            .setDefaultValue(itemRefT.getDefaultValue()));
        }

        return entity;
    }

    private VariableEntity.AccessRights getAccessRights(AccessRightsT accessRightsT, VariableEntity variableEntity) {
        // Null means no restriction, so the entity's own rights are returned.
        return Objects.nonNull(accessRightsT) ? ACCESS_RIGHTS_CONV.get(accessRightsT) : variableEntity.getAccessRights();
    }

    /**
     * Shorthand for a converter with no value list override and no length restriction.
     */
    private ValueConverter getValueConverter(DatatypeT datatypeT, List<DatatypeT> datatypeTList) {
        return getValueConverter(datatypeT, datatypeTList, Optional.empty(), Optional.empty());
    }

    private ValueConverter getValueConverter(DatatypeT datatypeT, List<DatatypeT> datatypeTList, DatatypeRefT datatypeRefT) {
        // Resolves a referenced datatype first, for places where a datatype is given either inline
        // or by reference.
        return getValueConverter(getDatatype(datatypeT, datatypeTList, datatypeRefT), datatypeTList, Optional.empty(), Optional.empty());
    }

    private ValueConverter getValueConverter(DatatypeT datatypeT, List<DatatypeT> datatypeTList,
                                             DatatypeRefT datatypeRefT, Optional<? extends StdDataItemRefT> refT) {
        // Passes an item-level standard reference but no length restriction; used for record
        // items.
        return getValueConverter(getDatatype(datatypeT, datatypeTList, datatypeRefT), datatypeTList, refT, Optional.empty());
    }

    private ValueConverter getValueConverter(DatatypeT datatypeT, List<DatatypeT> datatypeTList,
                                             Optional<? extends StdDataItemRefT> refT, Optional<Short> fixedLengthRestriction) {
        // Builds a value converter by the datatype's schema class. Only the UInteger branch
        // consults refT's value list, and only String, OctetString and Array use the length
        // restriction.
        if (datatypeT instanceof BooleanT) {
            BooleanT booleanT = (BooleanT) datatypeT;
            NumericDatatype datatype = new BooleanDatatype();

            for (BooleanValueT valueT : booleanT.getSingleValue()) {
                datatype.addValuesMask(valueT.isValue() ? BooleanDatatype.TRUE : BooleanDatatype.FALSE,
                        Objects.isNull(valueT.getName()) ?
                                Optional.empty() : Optional.of(getText(valueT.getName())));
            }

            // A boolean with no declared values still accepts both FALSE and TRUE, with no names.
            if (booleanT.getSingleValue().size() == 0) {
                datatype.addValuesMask(BooleanDatatype.FALSE, Optional.empty());
                datatype.addValuesMask(BooleanDatatype.TRUE, Optional.empty());
            }

            return ValueConverter.from(datatype);
        }

        if (datatypeT instanceof UIntegerT) {
            UIntegerT uIntegerT = (UIntegerT) datatypeT;
            NumericDatatype datatype = new UIntegerDatatype(uIntegerT.getBitLength());

            // The standard reference's value list replaces the datatype's own only when it is
            // non-empty.
            List<? super AbstractValueT> values = (refT.isPresent() && refT.get().getStdSingleValueRefOrSingleValueOrValueRange().size() != 0) ?
                    refT.get().getStdSingleValueRefOrSingleValueOrValueRange() : uIntegerT.getSingleValueOrValueRange();

            for (Object valueT : values) {
                if (valueT instanceof StdSingleValueRefT) {
                    StdSingleValueRefT stdSingleValueRefT = (StdSingleValueRefT) valueT;

                    // A standard single value reference is swapped for the datatype's own value
                    // whose text equals it, so the name comes from the datatype; no match throws
                    // NoSuchElementException.
                    valueT = uIntegerT.getSingleValueOrValueRange().stream()
                            .filter(it -> (it instanceof UIntegerValueT) && Objects.equals(stdSingleValueRefT.getValue(), ((UIntegerValueT) it).getValue().toString()))
                            .findFirst().get();
                }

                if (valueT instanceof StdDataItemRefT.SingleValue) {
                    StdDataItemRefT.SingleValue singleValue = (StdDataItemRefT.SingleValue) valueT;

                    // Reference-level single values and ranges are parsed from their string form
                    // into BigDecimal, while the datatype's own values are converted from their
                    // numeric getters.
                    datatype.addValuesMask(new BigDecimal(singleValue.getValue()),
                            Objects.isNull(singleValue.getName()) ?
                                    Optional.empty() : Optional.of(getText(singleValue.getName())));
                } else if (valueT instanceof UIntegerValueT) {
                    UIntegerValueT uIntegerValueT = (UIntegerValueT) valueT;

                    datatype.addValuesMask(new BigDecimal(uIntegerValueT.getValue()),
                            Objects.isNull(uIntegerValueT.getName()) ?
                                    Optional.empty() : Optional.of(getText(uIntegerValueT.getName())));
                } else if (valueT instanceof StdDataItemRefT.ValueRange) {
                    StdDataItemRefT.ValueRange valueRange = (StdDataItemRefT.ValueRange) valueT;

                    datatype.addValuesMask(new BigDecimal(valueRange.getLowerValue()), new BigDecimal(valueRange.getUpperValue()),
                            Objects.isNull(valueRange.getName()) ?
                                    Optional.empty() : Optional.of(getText(valueRange.getName())));
                } else if (valueT instanceof UIntegerValueRangeT) {
                    UIntegerValueRangeT uIntegerValueRangeT = (UIntegerValueRangeT) valueT;

                    datatype.addValuesMask(new BigDecimal(uIntegerValueRangeT.getLowerValue()), new BigDecimal(uIntegerValueRangeT.getUpperValue()),
                            Objects.isNull(uIntegerValueRangeT.getName()) ?
                                    Optional.empty() : Optional.of(getText(uIntegerValueRangeT.getName())));
                }
            }

            return ValueConverter.from(datatype);
        }

        // Signed integers take their named single values and ranges from the datatype only.
        if (datatypeT instanceof IntegerT) {
            IntegerT integerT = (IntegerT) datatypeT;
            NumericDatatype datatype = new IntegerDatatype(integerT.getBitLength());

            for (AbstractValueT valueT : integerT.getSingleValueOrValueRange()) {
                if (valueT instanceof IntegerValueT) {
                    IntegerValueT integerValueT = (IntegerValueT) valueT;

                    datatype.addValuesMask(BigDecimal.valueOf(integerValueT.getValue()),
                            Objects.isNull(valueT.getName()) ?
                                    Optional.empty() : Optional.of(getText(valueT.getName())));
                } else if (valueT instanceof IntegerValueRangeT) {
                    IntegerValueRangeT integerValueRangeT = (IntegerValueRangeT) valueT;

                    datatype.addValuesMask(BigDecimal.valueOf(integerValueRangeT.getLowerValue()), BigDecimal.valueOf(integerValueRangeT.getUpperValue()),
                            Objects.isNull(valueT.getName()) ?
                                    Optional.empty() : Optional.of(getText(valueT.getName())));
                }
            }

            return ValueConverter.from(datatype);
        }

        // Float values go through FloatDatatype.valueOf before being registered as masks.
        if (datatypeT instanceof Float32T) {
            Float32T float32T = (Float32T) datatypeT;
            NumericDatatype datatype = new FloatDatatype();

            for (AbstractValueT valueT : float32T.getSingleValueOrValueRange()) {
                if (valueT instanceof Float32ValueT) {
                    Float32ValueT float32ValueT = (Float32ValueT) valueT;

                    datatype.addValuesMask(FloatDatatype.valueOf(float32ValueT.getValue()),
                            Objects.isNull(valueT.getName()) ?
                                    Optional.empty() : Optional.of(getText(valueT.getName())));
                } else if (valueT instanceof Float32ValueRangeT) {
                    Float32ValueRangeT float32ValueRangeT = (Float32ValueRangeT) valueT;

                    datatype.addValuesMask(FloatDatatype.valueOf(float32ValueRangeT.getLowerValue()), FloatDatatype.valueOf(float32ValueRangeT.getUpperValue()),
                            Objects.isNull(valueT.getName()) ?
                                    Optional.empty() : Optional.of(getText(valueT.getName())));
                }
            }

            // A float with no declared values accepts NaN, both infinities and the range MIN_VALUE
            // to MAX_VALUE.
            if (float32T.getSingleValueOrValueRange().size() == 0) {
                datatype.addValuesMask(FloatDatatype.NAN, Optional.empty());
                datatype.addValuesMask(FloatDatatype.NEGATIVE_INF, Optional.empty());
                datatype.addValuesMask(FloatDatatype.POSITIVE_INF, Optional.empty());
                datatype.addValuesMask(FloatDatatype.MIN_VALUE, FloatDatatype.MAX_VALUE, Optional.empty());
            }

            return ValueConverter.from(datatype);
        }

        if (datatypeT instanceof StringT) {
            StringT stringT = (StringT) datatypeT;

            // The declared fixed length may be shortened by the restriction; the encoding is
            // mapped through ENCODING_CONV.
            return ValueConverter.from(new StringDatatype(getFixedLength(stringT.getFixedLength(), datatypeT,
                    fixedLengthRestriction), ENCODING_CONV.get(stringT.getEncoding())));
        }

        if (datatypeT instanceof OctetStringT) {
            OctetStringT octetStringT = (OctetStringT) datatypeT;

            // Octet strings get the default octet converter of the possibly restricted length.
            return ValueConverter.getDefaultOctetsConverter(getFixedLength(octetStringT.getFixedLength(), datatypeT,
                    fixedLengthRestriction));
        }

        if (datatypeT instanceof TimeT) {
            return ValueConverter.getDefaultTimeConverter();
        }

        if (datatypeT instanceof TimeSpanT) {
            return ValueConverter.getDefaultTimeSpanConverter();
        }

        // An array as a whole is treated as raw octets of count × element bits, e.g. 4 × 8 = 32
        // bits, with the byte count taken from Datatype.toBytesNumber.
        if (datatypeT instanceof ArrayT) {
            ArrayT arrayT = (ArrayT) datatypeT;

            // The element datatype is cast to SimpleDatatypeT, so a referenced non-simple datatype
            // throws ClassCastException.
            SimpleDatatypeT simpleDatatypeT = (SimpleDatatypeT) getDatatype(arrayT.getSimpleDatatype(),
                    datatypeTList, arrayT.getDatatypeRef());
            ValueConverter converter = getValueConverter(simpleDatatypeT, datatypeTList, Optional.empty(), Optional.empty());

            return ValueConverter.getDefaultOctetsConverter(Datatype.toBytesNumber(
                    getFixedLength(arrayT.getCount(), datatypeT, fixedLengthRestriction) * converter.getBitLength()));
        }

        // A record as a whole is raw octets sized from its total bit length.
        if (datatypeT instanceof RecordT) {
            RecordT recordT = (RecordT) datatypeT;

            return ValueConverter.getDefaultOctetsConverter(Datatype.toBytesNumber(recordT.getBitLength()));
        }

        // Reached for any datatype class not handled above.
        throw new IllegalStateException();
    }

    /**
     * Returns the restriction only when it does not exceed the declared length. For length 32,
     * restriction 16 gives 16; restriction 40 gives 32 and sends a notification.
     */
    private int getFixedLength(int fixedLength, DatatypeT datatypeT, Optional<Short> fixedLengthRestriction) {
        if (!fixedLengthRestriction.isPresent()) {
            return fixedLength;
        }

        if (fixedLengthRestriction.get() > fixedLength) {
            setNotification(String.format("i18n|iodd11.std.length|%s|%d|%d", datatypeT.getId(), fixedLength, fixedLengthRestriction.get()));

            return fixedLength;
        }

        return fixedLengthRestriction.get();
    }

    /**
     * Copies the fields that getVariableEntity and the switch in getVariableEntities use, so the
     * copy can be rewritten freely.
     */
    private IODDStandardVariableT takeCopy(IODDStandardVariableT standardVariableT) {
        IODDStandardVariableT variableT = new IODDStandardVariableT();

        variableT.setId(standardVariableT.getId());
        variableT.setDatatype(standardVariableT.getDatatype());
        variableT.setDatatypeRef(standardVariableT.getDatatypeRef());
        // Only the list is new; the record item info objects in it are the same instances as in
        // the standard definition.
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

    /**
     * An inline datatype wins; otherwise the first list entry whose id equals the reference's id
     * is used, and no match throws NoSuchElementException.
     */
    private DatatypeT getDatatype(DatatypeT datatypeT, List<DatatypeT> datatypeTList, DatatypeRefT datatypeRefT) {
        return Objects.nonNull(datatypeT) ? datatypeT : datatypeTList.stream()
                .filter(type -> type.getId().equals(datatypeRefT.getDatatypeId()))
                .findFirst().get();
    }

    /**
     * Only a given gradient or offset produces a linear converter, with missing parts defaulting
     * to 1 and 0; e.g. offset 5 alone gives gradient 1, offset 5.
     */
    private Optional<NumericConverter> getNumericConverter(ProcessDataInfoT dataInfoT) {
        BigDecimal gradient = dataInfoT.getGradient();
        BigDecimal offset = dataInfoT.getOffset();

        if (Objects.isNull(gradient) && Objects.isNull(offset)) {
            return Optional.empty();
        }

        String fmt = dataInfoT.getDisplayFormat();

        // A converter is still returned for non-decimal display formats, but the mismatch is
        // reported through a notification.
        if (Objects.nonNull(fmt) && !fmt.startsWith("Dec")) {
            setNotification(String.format("i18n|iodd11.display.decimal|%s", fmt));
        }

        return Optional.of(NumericConverter.getLinear(
                Objects.isNull(gradient) ? BigDecimal.ONE : gradient,
                Objects.isNull(offset) ? BigDecimal.ZERO : offset
        ));
    }

    /**
     * Maps display format strings to formatters; null means no formatter.
     */
    private Optional<NumericFormatter> getNumericFormatter(ProcessDataInfoT processDataInfoT) {
        String fmt = processDataInfoT.getDisplayFormat();

        if (Objects.isNull(fmt)) {
            return Optional.empty();
        }

        if (fmt.equals("Bin")) {
            return Optional.of(NumericFormatter.getBinaryFormatter());
        }

        if (fmt.equals("Hex")) {
            return Optional.of(NumericFormatter.getHexadecimalFormatter());
        }

        if (fmt.equals("Dec")) {
            return Optional.of(NumericFormatter.getDecimalFormatter());
        }

        // "Dec." followed by one digit sets that many places, e.g. "Dec.3" gives 3. A two-digit
        // suffix such as "Dec.10" falls through to the unknown-format notification.
        if (fmt.matches("Dec\\.\\d")) {
            return Optional.of(NumericFormatter.getDecimalFormatter(Integer.parseInt(
                    fmt.substring(fmt.length() - 1))
            ));
        }

        setNotification(String.format("i18n|iodd11.display.unknown|%s", fmt));

        return Optional.empty();
    }

    private Pair<String, String> byKey(String key) {
        // Returns the key paired with its localised text, matching the id-and-text pairs getText
        // produces.
        return new Pair<>(key, getResources().getString(key));
    }

    private Pair<String, String> getText(TextRefT refT) {
        return getText(refT.getTextId());
    }

    /**
     * Unknown ids are reported and replaced by the localised "undefined" text followed by the id
     * in quotes, so the result is never missing.
     */
    private Pair<String, String> getText(String id) {
        if (!textCollection.containsKey(id)) {
            setNotification(String.format("i18n|iodd11.text|%s", id));
        }

        return new Pair<>(id, textCollection.getOrDefault(id,
                String.format("%s ('%s')", getResources().getString("iodd11.undefined"), id)));
    }

    private PhysicalUnits getPhysicalUnits(int code) {
        // Finds the first standard unit with this code.
        Optional<UnitCollectionT.Unit> unit = getStandardUnits().getUnitCollection().getUnit().stream()
                .filter(it -> it.getCode() == code)
                .findFirst();

        if (!unit.isPresent()) {
            setNotification(String.format("i18n|iodd11.unit|%d", code));

            return new PhysicalUnits(code, getResources().getString("iodd11.undefined"));
        }

        PhysicalUnits units = new PhysicalUnits(code, unit.get().getAbbr());

        // The unit description is resolved through getText, so a missing text id also sends a
        // notification.
        units.description.set(getText(unit.get().getTextId()));

        return units;
    }

    private boolean isEquals(ConditionT t1, ConditionT t2) {
        // Two conditions are equal when both are null or when variable id, subindex and value all
        // match; a condition with a null variable id throws NullPointerException here.
        return (Objects.isNull(t1) && Objects.isNull(t2)) ||
                (Objects.nonNull(t1) && Objects.nonNull(t2) &&
                        t1.getVariableId().equals(t2.getVariableId()) &&
                        Objects.equals(t1.getSubindex(), t2.getSubindex()) &&
                        t1.getValue() == t2.getValue());
    }

    private int pack(short high, short low) {
        // Packs high into the bits above 8 and keeps only the low 8 bits of low. For example high
        // 1, low 0x1FF gives 0x100 | 0xFF = 0x1FF, and a negative high stays negative after the
        // shift.
        return (((int) high << 8) | ((int) low & 0xFF));
    }
    // endregion

}
