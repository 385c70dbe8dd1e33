/*
 * Converts a parsed IODD 1.0 device description (an IODevice tree) into a DeviceEntity with its
 * process data, variables, variants, errors, events and menus. The entry point apply builds the
 * entities in a fixed order: process data entities first, then standard and device-specific
 * variables, then the direct-parameter sync, variants, ISDU errors and events, and menus last.
 * This order matters because the later steps look up the entities the earlier steps added.
 * Subclasses supply the standard definitions, the unit table, text and resource lookups, and a
 * sink for warnings. Hard failures are thrown as IllegalStateException with messages of the form
 * "i18n|key|args"; softer problems go to addWarning and the mapping carries on.
 */
package de.dordarix.iodd101;

import de.dordarix.domain.DeviceEntity;
import de.dordarix.domain.ProcessDataEntity;
import de.dordarix.domain.VariableEntity;
import de.dordarix.domain.VariantEntity;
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
import de.dordarix.iodd101.schema.AbstractValueT;
import de.dordarix.iodd101.schema.AbstractVariableT;
import de.dordarix.iodd101.schema.AccessRightsT;
import de.dordarix.iodd101.schema.ArrayT;
import de.dordarix.iodd101.schema.BooleanT;
import de.dordarix.iodd101.schema.BooleanValueT;
import de.dordarix.iodd101.schema.CharacterEncodingT;
import de.dordarix.iodd101.schema.ConditionT;
import de.dordarix.iodd101.schema.DatatypeRefT;
import de.dordarix.iodd101.schema.DatatypeT;
import de.dordarix.iodd101.schema.DeviceFunctionT;
import de.dordarix.iodd101.schema.DeviceIdentityT;
import de.dordarix.iodd101.schema.DeviceVariantT;
import de.dordarix.iodd101.schema.Float32T;
import de.dordarix.iodd101.schema.Float32ValueRangeT;
import de.dordarix.iodd101.schema.Float32ValueT;
import de.dordarix.iodd101.schema.IODDStandardDefinitionsT;
import de.dordarix.iodd101.schema.IODDStandardUnitDefinitionsT;
import de.dordarix.iodd101.schema.IODDStandardVariableT;
import de.dordarix.iodd101.schema.IODevice;
import de.dordarix.iodd101.schema.IOLinkCommNetworkProfileT;
import de.dordarix.iodd101.schema.IOLinkInterfaceT;
import de.dordarix.iodd101.schema.IntegerT;
import de.dordarix.iodd101.schema.IntegerValueRangeT;
import de.dordarix.iodd101.schema.IntegerValueT;
import de.dordarix.iodd101.schema.MenuSetT;
import de.dordarix.iodd101.schema.MenuT;
import de.dordarix.iodd101.schema.ObjectT;
import de.dordarix.iodd101.schema.OctetStringT;
import de.dordarix.iodd101.schema.ProcessDataItemT;
import de.dordarix.iodd101.schema.ProcessDataT;
import de.dordarix.iodd101.schema.RecordItemInfoT;
import de.dordarix.iodd101.schema.RecordItemT;
import de.dordarix.iodd101.schema.RecordT;
import de.dordarix.iodd101.schema.SimpleDatatypeT;
import de.dordarix.iodd101.schema.StdDataItemRefT;
import de.dordarix.iodd101.schema.StdSingleValueRefT;
import de.dordarix.iodd101.schema.StdVariableRefT;
import de.dordarix.iodd101.schema.StringT;
import de.dordarix.iodd101.schema.TextRefT;
import de.dordarix.iodd101.schema.TimeSpanT;
import de.dordarix.iodd101.schema.TimeT;
import de.dordarix.iodd101.schema.UIDataItemRefT;
import de.dordarix.iodd101.schema.UIMenuRefSimpleT;
import de.dordarix.iodd101.schema.UIMenuRefT;
import de.dordarix.iodd101.schema.UIRecordItemRefT;
import de.dordarix.iodd101.schema.UIntegerT;
import de.dordarix.iodd101.schema.UIntegerValueRangeT;
import de.dordarix.iodd101.schema.UIntegerValueT;
import de.dordarix.iodd101.schema.UnitCollectionT;
import de.dordarix.iodd101.schema.UserInterfaceT;
import de.dordarix.iodd101.std.CycleTimeNumericConverter;
import de.dordarix.iodd101.std.FrameCapabilityFormatter;
import de.dordarix.iodd101.std.OffsetTimeNumericConverter;
import de.dordarix.iodd101.std.ProcessDataFormatter;
import de.dordarix.iodd101.std.RevisionIdFormatter;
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
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javafx.util.Pair;

/**
 * Maps IODD 1.0 schema data into {@link DeviceEntity} structures.
 */
abstract class Iodd101Mapper implements Function<IODevice, DeviceEntity> {

    /**
     * Lookup from schema access rights to domain access rights. It is used for variables, for
     * record items and for UI access restrictions. A schema value without an entry maps to null.
     */
    private static final Map<AccessRightsT, VariableEntity.AccessRights> ACCESS_RIGHTS_CONV = new HashMap<>();
    /**
     * Lookup from schema character encodings to StringDatatype encodings. Only US-ASCII and UTF-8
     * have entries, so any other encoding reaches the StringDatatype constructor as null.
     */
    private static final Map<CharacterEncodingT, StringDatatype.Encoding> ENCODING_CONV;

    static {
        // The three schema access rights map one-to-one onto the domain enum of the same names.
        ACCESS_RIGHTS_CONV.put(AccessRightsT.RO, VariableEntity.AccessRights.RO);
        ACCESS_RIGHTS_CONV.put(AccessRightsT.WO, VariableEntity.AccessRights.WO);
        ACCESS_RIGHTS_CONV.put(AccessRightsT.RW, VariableEntity.AccessRights.RW);
        // ENCODING_CONV is final but not initialized at its declaration, so it has to be assigned
        // exactly once here.
        ENCODING_CONV = new HashMap<>();
        ENCODING_CONV.put(CharacterEncodingT.US_ASCII, StringDatatype.Encoding.ASCII);
        ENCODING_CONV.put(CharacterEncodingT.UTF_8, StringDatatype.Encoding.UTF8);
    }

    /* Returns the standard device definitions. */
    public abstract IODDStandardDefinitionsT getStandardDefinitions();

    /* Returns the standard device unit definitions. */
    public abstract IODDStandardUnitDefinitionsT getStandardUnitDefinitions();

    /* Returns the text referenced by the given text reference. */
    public abstract String getTextDefinition(TextRefT textRef);

    /* Returns the resource definition for the given key. */
    public abstract String getResourcesDefinition(String key);

    /* Returns any I18N string from internal resources. */
    public abstract Optional<String> getResourcesString(String key);

    /* Register any warning or issue while generating the domain objects. */
    public abstract void addWarning(String msg);

    /**
     * Maps IODD 1.0 schema data into a {@link DeviceEntity}.
     *
     * @param ioDevice the root IODD schema device.
     * @return the generated device entity.
     */
    @Override
    public DeviceEntity apply(IODevice ioDevice) {
        // Identity (vendor, device id, variants) and function (datatypes, variables, process data,
        // UI, events) are the two profile-body sections that everything below reads from.
        DeviceIdentityT identityT = ioDevice.getProfileBody().getDeviceIdentity();
        DeviceFunctionT functionT = ioDevice.getProfileBody().getDeviceFunction();
        // The datatype collection is optional. With the empty list, any variable or process data
        // that uses a datatype reference instead of an inline datatype fails in getDatatype with
        // iodd101.datatype.unknown.
        List<DatatypeT> datatypeTList =
                Objects.nonNull(functionT.getDatatypeCollection())
                        ? functionT.getDatatypeCollection().getDatatype()
                        : Collections.emptyList();
        // The process data collection is read without a null check, so it has to be present. Every
        // ProcessDataT in it may carry an In item, an Out item, or both.
        List<ProcessDataT> processDataTList = functionT.getProcessDataCollection().getProcessData();
        UserInterfaceT userInterfaceT = functionT.getUserInterface();
        // The comm network profile is cast to the IO-Link profile. Any other profile type raises
        // ClassCastException here. Baudrate, minimum cycle time and SIO support are read from its
        // physical layer.
        IOLinkInterfaceT physicalLayerT =
                ((IOLinkCommNetworkProfileT) ioDevice.getCommNetworkProfile()).getTransportLayers().getPhysicalLayer();

        // The release date is turned into a LocalDate in the host's default time zone, so the
        // calendar date comes from that zone.
        DeviceEntity.DocumentInfo documentInfo = new DeviceEntity.DocumentInfo(
                ioDevice.getDocumentInfo().getVersion(),
                ioDevice.getDocumentInfo().getReleaseDate()
                        .getTime().toInstant()
                        .atZone(ZoneId.systemDefault())
                        .toLocalDate(),
                ioDevice.getDocumentInfo().getCopyright());
        VendorEntity vendorEntity = buildVendorEntity(identityT);
        // Only SIO support comes from the description; the other two feature flags are always
        // false for this format.
        DeviceEntity.Features features = new DeviceEntity.Features(
                physicalLayerT.isSioSupported(), false, false);
        // The device id is narrowed to int. The device name is the product name of the first
        // variant, so at least one variant has to be listed; an empty variant list fails here.
        DeviceEntity entity = new DeviceEntity.Builder(
                (int) identityT.getDeviceId(), Version.V10, documentInfo, vendorEntity, features)
                .family(getTextDefinition(identityT.getDeviceFamily()))
                .name(getTextDefinition(identityT.getDeviceVariantCollection().getDeviceVariant().get(0).getProductName()))
                .baudrate(Baudrate.valueOf(physicalLayerT.getBaudrate()))
                .minCycleTime(physicalLayerT.getMinCycleTime())
                .build();

        // Process data entities are added before anything else. The direct-page sync reads their
        // summed bit lengths, and both the process data menu and the V_ProcessDataIn/Out menu
        // items find them by id.
        for (ProcessDataT processDataT : processDataTList) {
            // A ProcessDataT may describe only one direction. The missing side is skipped rather
            // than added as an empty entity.
            if (Objects.nonNull(processDataT.getProcessDataIn())) {
                entity.addProcessDataEntity(buildProcessDataEntity(
                        processDataT.getProcessDataIn(), ProcessDataEntity.Type.IN, datatypeTList));
            }
            if (Objects.nonNull(processDataT.getProcessDataOut())) {
                entity.addProcessDataEntity(buildProcessDataEntity(
                        processDataT.getProcessDataOut(), ProcessDataEntity.Type.OUT, datatypeTList));
            }
        }

        // Each standard variable reference is resolved against the standard definitions. The
        // V_ProcessDataIn and V_ProcessDataOut references can expand into several entities, one
        // per process data item, so the result is a collection.
        for (StdVariableRefT refT : functionT.getVariableCollection().getStdVariableRef()) {
            buildVariableEntities(refT, getStandardDefinitions()
                            .getVariableCollection().getVariable(),
                    processDataTList, datatypeTList)
                    .forEach(entity::addVariableEntity);
        }

        // The direct-parameter page reference is optional. When present it is always built with
        // index 1, and its default comes from the reference itself.
        if (Objects.nonNull(functionT.getVariableCollection().getStdDirectParameterRef())) {
            entity.addVariableEntity(buildVariableEntity(1,
                    functionT.getVariableCollection().getStdDirectParameterRef(), datatypeTList));
        }

        // Syncing physically driven information with the entity

        Optional<VariableEntity> directVariableEntity = entity.getAnyVariableEntity(IsduIndex.DIRECT_PAGE_1.getValue());

        // The sync only runs when a variable exists at the DIRECT_PAGE_1 index. Each subitem is
        // filled only if it has no value yet, so values given in the description always win over
        // the derived ones.
        if (directVariableEntity.isPresent()) {
            // Sync: MinCycleTime, ProcessDataIn, ProcessDataOut
            directVariableEntity.get().getSubitem(3).filter(ValueSlot.Mixin::isValueNotExist)
                    .ifPresent(it -> it.setIrrelevantBytes(CycleTimeNumericConverter.fromUSeconds(physicalLayerT.getMinCycleTime())));
            directVariableEntity.get().getSubitem(6).filter(ValueSlot.Mixin::isValueNotExist)
                    .ifPresent(it -> it.setIrrelevantBytes(ProcessDataFormatter.fromBitsLength(entity.getProcessDataLength(ProcessDataEntity.Type.IN))));
            directVariableEntity.get().getSubitem(7).filter(ValueSlot.Mixin::isValueNotExist)
                    .ifPresent(it -> it.setIrrelevantBytes(ProcessDataFormatter.fromBitsLength(entity.getProcessDataLength(ProcessDataEntity.Type.OUT))));

            // Sync: VendorID
            if (directVariableEntity.get().getSubitem(8).get().isValueNotExist()) {
                // The vendor id is encoded as a 16-bit unsigned value. Its first byte goes to
                // subitem 8 and its second to subitem 9.
                byte[] bytes = Exceptions.uncheck(() -> new UIntegerDatatype(16)
                        .reconvert(BigDecimal.valueOf(entity.getVendorEntity().getId())));
                directVariableEntity.get().getSubitem(8).get().setIrrelevantBytes(bytes[0]);
                directVariableEntity.get().getSubitem(9).get().setIrrelevantBytes(bytes[1]);
            }

            // Sync: DeviceID
            if (directVariableEntity.get().getSubitem(10).get().isValueNotExist()) {
                // The device id is encoded as a 24-bit unsigned value. The bytes at positions 1, 2
                // and 3 of the result go to subitems 10, 11 and 12, and only subitem 10 is checked
                // for an existing value.
                byte[] bytes = Exceptions.uncheck(() -> new UIntegerDatatype(24)
                        .reconvert(BigDecimal.valueOf(entity.getId())));
                directVariableEntity.get().getSubitem(10).get().setIrrelevantBytes(bytes[1]);
                directVariableEntity.get().getSubitem(11).get().setIrrelevantBytes(bytes[2]);
                directVariableEntity.get().getSubitem(12).get().setIrrelevantBytes(bytes[3]);
            }
        }

        // Device variables are added after the standard variables.
        functionT.getVariableCollection().getVariable()
                .forEach(var -> entity.addVariableEntity(buildVariableEntity(
                        var.getIndex(), var, datatypeTList)));

        // One VariantEntity is added for each listed device variant, in document order.
        identityT.getDeviceVariantCollection().getDeviceVariant().stream()
                .map(this::buildVariantEntity)
                .forEach(entity::addVariantEntity);

        // The warning is raised when the device does not have exactly one variant and also has no
        // PRODUCT_ID variable to tell variants apart.
        if (!entity.hasSingleVariantEntity() && !entity.getAnyVariableEntity(
                IsduIndex.PRODUCT_ID.getValue()).isPresent()) {
            this.addWarning("i18n|iodd101.std.variants");
        }

        // Error definitions are read from the resource file.

        for (int i = 0; this.getResourcesString(String.format("iodd101.error.code.%d", i)).isPresent(); i++) {
            // The loop runs while the resource key iodd101.error.code.i exists, so the codes have
            // to be numbered 0, 1, 2 … without gaps. For example, with code.0 and code.1 present
            // and code.2 missing, exactly two errors are added. A code that is not a decimal
            // integer throws NumberFormatException, and the matching name and desc keys are
            // expected for every index.
            entity.addIsduError(Integer.parseInt(this.getResourcesString(
                            String.format("iodd101.error.code.%d", i)).get()),
                    this.getResourcesDefinition(String.format("iodd101.error.name.%d", i)),
                    this.getResourcesDefinition(String.format("iodd101.error.desc.%d", i)));
        }

        // The event collection is optional. An event without a description is added with a null
        // description instead of a looked-up text.
        if (Objects.nonNull(functionT.getEventCollection())) {
            functionT.getEventCollection().getEvent().forEach(eventT -> {
                entity.addEvent(
                        eventT.getCode(),
                        this.getTextDefinition(eventT.getName()),
                        Objects.nonNull(eventT.getDescription()) ?
                                this.getTextDefinition(eventT.getDescription()) : null);
            });
        }

        // The process data menu needs the process data entities added above, and the role menus
        // need all variables. That is why menu building comes last.
        entity.setProcessDataMenu(buildProcessDataMenu(entity, processDataTList));

        // Each of the three roles gets its own menu set, but all of them draw from the same shared
        // menu collection. The role is both the map key on the entity and the source of the menu
        // title.
        Stream.of(
                        new Pair<>(userInterfaceT.getObserverRoleMenuSet(), DeviceEntity.UserRole.OBSERVER),
                        new Pair<>(userInterfaceT.getMaintenanceRoleMenuSet(), DeviceEntity.UserRole.MAINTENANCE),
                        new Pair<>(userInterfaceT.getSpecialistRoleMenuSet(), DeviceEntity.UserRole.SPECIALIST))
                .forEach(pr -> entity.addUserRoleMenu(pr.getValue(), buildUserRoleMenu(
                        entity, pr.getValue(), processDataTList, userInterfaceT.getMenuCollection().getMenu(), pr.getKey())));

        return entity;
    }

    /**
     * Vendor id and name are taken as given. Description and URL are text references resolved
     * through getTextDefinition, and the logo path is set only when a logo is declared.
     */
    private VendorEntity buildVendorEntity(DeviceIdentityT identityT) {
        VendorEntity.Builder builder = new VendorEntity.Builder(identityT.getVendorId())
                .name(identityT.getVendorName())
                .description(getTextDefinition(identityT.getVendorText()))
                .url(getTextDefinition(identityT.getVendorUrl()));

        if (Objects.nonNull(identityT.getVendorLogo())) {
            builder.logoPath(Paths.get(identityT.getVendorLogo().getName()));
        }

        return builder.build();
    }

    /**
     * The process data menu has one child per ProcessDataT, each built by the two-argument
     * buildMenu, which may carry a condition. The root and every child all get the same resource
     * title.
     */
    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
    buildProcessDataMenu(DeviceEntity deviceEntity, Collection<ProcessDataT> processDataTList) {
        MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> ins = new MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>()
                .addChildren(processDataTList.stream().map(pd -> buildMenu(deviceEntity, pd)).iterator());
        ins.setTitle(getResourcesDefinition("iodd101.menuset.processdata"));
        return ins;
    }

    /**
     * The four role submenus are offered in the fixed order identification, parameter,
     * observation, diagnosis, and any the menu set leaves null are dropped. The root title key is
     * "iodd101.menuset." plus the lower-cased role name; for example, MAINTENANCE gives
     * "iodd101.menuset.maintenance".
     */
    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>
    buildUserRoleMenu(DeviceEntity deviceEntity, DeviceEntity.UserRole userRole,
                      Collection<ProcessDataT> processDataTList,
                      Collection<MenuT> menuTList, MenuSetT menuSetT) {
        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins = new MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>()
                .addChildren(Stream.of(
                                new Pair<>(menuSetT.getIdentificationMenu(), getResourcesDefinition("iodd101.menu.identification")),
                                new Pair<>(menuSetT.getParameterMenu(), getResourcesDefinition("iodd101.menu.parameter")),
                                new Pair<>(menuSetT.getObservationMenu(), getResourcesDefinition("iodd101.menu.observation")),
                                new Pair<>(menuSetT.getDiagnosisMenu(), getResourcesDefinition("iodd101.menu.diagnosis")))
                        .filter(pr -> Objects.nonNull(pr.getKey()))
                        .map(pr -> buildMenu(deviceEntity, processDataTList, menuTList, pr.getKey(), pr.getValue()))
                        .iterator());
        ins.setTitle(getResourcesDefinition("iodd101.menuset.".concat(userRole.name().toLowerCase())));
        return ins;
    }

    /**
     * This is the entry into the recursive builder for one top-level role submenu. It starts with
     * an empty enclosing-condition list and no condition of its own. The title is set after the
     * build, so the resource title replaces any name the menu defines.
     */
    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>
    buildMenu(DeviceEntity deviceEntity,
              Collection<ProcessDataT> processDataTList,
              Collection<MenuT> menuTList,
              UIMenuRefSimpleT menuRefT, String title) {
        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins =
                this.buildMenu(deviceEntity, processDataTList, menuTList, menuRefT,
                        new ArrayList<>(), null);
        ins.setTitle(title);
        return ins;
    }

    /**
     * One process data menu entry: a container, conditional if the ProcessDataT has a condition,
     * holding the In node and then the Out node. The get() calls rely on apply having added
     * entities with these exact ids.
     */
    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
    buildMenu(DeviceEntity deviceEntity, ProcessDataT processDataT) {
        MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> ins
                = this.buildConditionalMenu(deviceEntity, processDataT);
        Optional<String> processDataInId = Optional.ofNullable(processDataT.getProcessDataIn()).map(ObjectT::getId);
        Optional<String> processDataOutId = Optional.ofNullable(processDataT.getProcessDataOut()).map(ObjectT::getId);
        processDataInId.ifPresent(s -> ins.addChild(buildMenuNode(deviceEntity.findProcessDataEntity(s).get())));
        processDataOutId.ifPresent(s -> ins.addChild(buildMenuNode(deviceEntity.findProcessDataEntity(s).get())));
        ins.setTitle(getResourcesDefinition("iodd101.menuset.processdata"));
        return ins;
    }

    /**
     * Recursive builder for one referenced menu. parentConditionTList works as a stack of the
     * conditions of enclosing menus: this menu's condition is pushed before its children are built
     * and removed afterwards. That way, when a V_ProcessDataIn/Out item is resolved, it sees only
     * the conditions on its own path and not those of sibling submenus.
     */
    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>
    buildMenu(DeviceEntity deviceEntity, Collection<ProcessDataT> processDataTList,
              Collection<MenuT> menuTList, UIMenuRefSimpleT menuRefT,
              Collection<ConditionT> parentConditionTList,
              ConditionT conditionT) {
        // The menu is found by id in the shared menu collection; the first match wins. An unknown
        // id aborts the whole mapping.
        Optional<MenuT> menuT = menuTList.stream()
                .filter(menu -> menu.getId().equals(menuRefT.getMenuId()))
                .findFirst();

        if (!menuT.isPresent()) {
            throw new IllegalStateException(String.format(
                    "i18n|iodd101.menu.unknown|%s", menuRefT.getMenuId()));
        }

        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins
                = this.buildConditionalMenu(deviceEntity, conditionT);

        if (Objects.nonNull(conditionT)) {
            parentConditionTList.add(conditionT);
        }

        // The children are visited in document order, so menu items keep the order of the
        // description. Variable and record item references become nodes, and menu references
        // recurse.
        for (Object o : menuT.get().getVariableRefOrMenuRefOrRecordItemRef()) {
            if (o instanceof UIDataItemRefT) {
                UIDataItemRefT uiDataItemRefT = (UIDataItemRefT) o;
                // variableId starts as the referenced id. It is replaced only for the
                // V_ProcessDataIn/V_ProcessDataOut placeholders, which stand for whichever process
                // data item the enclosing conditions select.
                String variableId = uiDataItemRefT.getVariableId();

                if (uiDataItemRefT.getVariableId().equals("V_ProcessDataIn")
                        || uiDataItemRefT.getVariableId().equals("V_ProcessDataOut")) {
                    // With more than one ProcessDataT, the condition variable is taken from the
                    // first one, which therefore must have a condition. With exactly one, no
                    // condition is looked for, and parentConditionT stays empty, which matches a
                    // ProcessDataT without a condition.
                    Optional<String> conditionVariableId = processDataTList.size() > 1 ?
                            Optional.of(processDataTList.iterator().next().getCondition().getVariableId()) : Optional.empty();
                    // An enclosing menu condition on that same variable is searched for; the first
                    // such condition on the current path is used.
                    Optional<ConditionT> parentConditionT = conditionVariableId.flatMap(
                            id -> parentConditionTList.stream().filter(condT -> condT.getVariableId().equals(id)).findFirst());
                    // The chosen ProcessDataT is the first whose condition equals the enclosing
                    // one in variable id, subindex and value. For example, an enclosing condition
                    // on one variable with value 2 selects the ProcessDataT conditioned on that
                    // variable and value 2.
                    Optional<ProcessDataT> processDataT = processDataTList.stream()
                            .filter(pdT -> this.isEquals(pdT.getCondition(), parentConditionT.orElse(null)))
                            .findFirst();

                    // If no ProcessDataT matches, or the matching one lacks the requested
                    // direction, the item is left out with a warning instead of aborting the
                    // mapping.
                    if (!processDataT.isPresent()
                            || (uiDataItemRefT.getVariableId().equals("V_ProcessDataIn")
                            && Objects.isNull(processDataT.get().getProcessDataIn()))
                            || (uiDataItemRefT.getVariableId().equals("V_ProcessDataOut")
                            && Objects.isNull(processDataT.get().getProcessDataOut()))) {
                        this.addWarning(String.format(
                                "i18n|iodd101.std.processdata|%s", uiDataItemRefT.getVariableId()));
                        continue;
                    }

                    variableId = (uiDataItemRefT.getVariableId().equals("V_ProcessDataIn")
                            ? processDataT.get().getProcessDataIn() : processDataT.get().getProcessDataOut()).getId();
                }

                // By this point all variables, including the per-process-data standard ones, are
                // on the entity. An id that still cannot be found aborts the mapping.
                Optional<VariableEntity> opt = deviceEntity.findVariableEntity(variableId);

                if (!opt.isPresent()) {
                    throw new IllegalStateException(String.format(
                            "i18n|iodd101.variable.unknown|%s", variableId));
                }

                // When the item is a record item reference, the referenced subindex has to exist
                // on the variable. Reserved items skipped during building count as missing here
                // too. The error names the menu id, not the variable.
                if (o instanceof UIRecordItemRefT
                        && !opt.get().getSubitem(((UIRecordItemRefT) o).getSubindex()).isPresent()) {
                    throw new IllegalStateException(String.format(
                            "i18n|iodd101.variable.subindex|%s", menuRefT.getMenuId()));
                }

                // A record item reference puts only that one subitem into the menu; a plain
                // variable reference puts in the whole variable.
                VariableEntity entity = o instanceof UIRecordItemRefT ?
                        opt.get().getSubitem(((UIRecordItemRefT) o).getSubindex()).get() : opt.get();
                ins.addChild(this.buildMenuNode(deviceEntity, entity, uiDataItemRefT));
            }

            // A submenu reference recurses with the submenu's own condition. The same list object
            // is passed down so the condition stack keeps growing along the path.
            if (o instanceof UIMenuRefT) {
                UIMenuRefT uiMenuRefT = (UIMenuRefT) o;
                ins.addChild(this.buildMenu(deviceEntity, processDataTList, menuTList,
                        uiMenuRefT, parentConditionTList, uiMenuRefT.getCondition()));
            }
        }

        // Nested menus take their title from their own name when they have one. Top-level menus
        // get it overwritten by the caller.
        if (Objects.nonNull(menuT.get().getName())) {
            ins.setTitle(getTextDefinition(menuT.get().getName()));
        }

        // The condition pushed above is popped here, after all children, so siblings built later
        // do not inherit it.
        if (Objects.nonNull(conditionT)) {
            parentConditionTList.remove(conditionT);
        }

        return ins;
    }

    /**
     * Without a condition the container is unconditional. Otherwise the condition's variable, and
     * its subitem if a subindex is given, has to exist, or a descriptive IllegalStateException is
     * thrown.
     */
    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
    buildConditionalMenu(DeviceEntity deviceEntity, ProcessDataT processDataT) {
        if (Objects.isNull(processDataT.getCondition())) {
            return new MenuContainer<>();
        }
        ConditionT conditionT = processDataT.getCondition();
        Optional<VariableEntity> opt = deviceEntity.findVariableEntity(conditionT.getVariableId());

        if (!opt.isPresent()) {
            throw new IllegalStateException(String.format(
                    "i18n|iodd101.cond.unknown|%s", conditionT.getVariableId()));
        }
        if (Objects.nonNull(conditionT.getSubindex())
                && !opt.get().getSubitem(conditionT.getSubindex().shortValue()).isPresent()) {
            throw new IllegalStateException(String.format(
                    "i18n|iodd101.cond.subindex|%s|%d", conditionT.getVariableId(), conditionT.getSubindex()));
        }

        VariableEntity entity = Objects.nonNull(conditionT.getSubindex()) ?
                opt.get().getSubitem(conditionT.getSubindex().shortValue()).get() : opt.get();
        // The condition value is run through the variable's own converter, from string to bytes
        // and back to string. The resulting value is in the same textual form the converter
        // produces for the variable's values.
        ValueConverter converter = entity.getValueSlot().getConverter();
        String value = Exceptions.uncheck(() -> converter.toString(converter.toBytes(Short.toString(conditionT.getValue()))));
        return new MenuContainer<>(new DeviceEntity.Condition(entity, value));
    }

    /**
     * This is the menu-reference counterpart of the process data version. It has no explicit
     * checks: an unknown variable or subindex surfaces as NoSuchElementException from get(). The
     * condition value is normalized through the converter in the same way.
     */
    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>
    buildConditionalMenu(DeviceEntity deviceEntity, ConditionT conditionT) {
        if (Objects.isNull(conditionT)) {
            return new MenuContainer<>();
        }
        VariableEntity entity = deviceEntity.findVariableEntity(conditionT.getVariableId()).get();

        if (Objects.nonNull(conditionT.getSubindex())) {
            entity = entity.getSubitem(conditionT.getSubindex().shortValue()).get();
        }

        ValueConverter converter = entity.getValueSlot().getConverter();
        String value = Exceptions.uncheck(() -> converter.toString(converter.toBytes(Short.toString(conditionT.getValue()))));
        return new MenuContainer<>(new DeviceEntity.Condition(entity, value));
    }

    /**
     * A process data entity with subitems becomes a container; one without becomes a leaf. Any
     * runtime failure is rewrapped with the entity id in an i18n message, and the original stays
     * as the cause.
     */
    private MenuNode<Pair<VariableEntity, String>, ProcessDataEntityReference>
    buildMenuNode(ProcessDataEntity processDataEntity) {
        try {
            return processDataEntity.hasSubitems() ?
                    this.buildMenuContainer(processDataEntity) : this.buildMenuLeaf(processDataEntity);
        } catch (RuntimeException ex) {
            throw new RuntimeException(String.format(
                    "i18n|iodd101.processdata.info|%s", processDataEntity.getId()), ex);
        }
    }

    /**
     * This is the variable counterpart of the process data node builder: a container or a leaf
     * depending on subitems, with failures rewrapped to carry the variable id.
     */
    private MenuNode<Pair<VariableEntity, String>, VariableEntityReference>
    buildMenuNode(DeviceEntity deviceEntity, VariableEntity variableEntity, UIDataItemRefT uiDataItemRefT) {
        try {
            return variableEntity.hasSubitems() ?
                    this.buildMenuContainer(deviceEntity, variableEntity, uiDataItemRefT)
                    : this.buildMenuLeaf(deviceEntity, variableEntity, uiDataItemRefT);
        } catch (RuntimeException ex) {
            throw new RuntimeException(String.format(
                    "i18n|iodd101.variable.info|%s", variableEntity.getId()), ex);
        }
    }

    /**
     * Only one level of nesting is built: every subitem becomes a leaf, even if it has subitems of
     * its own. The container title is the entity name when present.
     */
    private MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>
    buildMenuContainer(ProcessDataEntity processDataEntity) {
        MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference> ins
                = new MenuContainer<Pair<VariableEntity, String>, ProcessDataEntityReference>()
                .addChildren(StreamSupport.stream(processDataEntity.spliterator(), false)
                .map(this::buildMenuLeaf).iterator());
        processDataEntity.getName().ifPresent(ins::setTitle);
        return ins;
    }

    /**
     * Every subitem leaf gets the same UI item reference as the parent. Button values, access
     * restrictions, scaling and units therefore apply to each element of an array or record.
     */
    private MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>
    buildMenuContainer(DeviceEntity deviceEntity, VariableEntity variableEntity, UIDataItemRefT uiDataItemRefT) {
        MenuContainer<Pair<VariableEntity, String>, VariableEntityReference> ins
                = new MenuContainer<Pair<VariableEntity, String>, VariableEntityReference>()
                .addChildren(StreamSupport.stream(variableEntity.spliterator(), false)
                .map(ref -> this.buildMenuLeaf(deviceEntity, ref, uiDataItemRefT)).iterator());
        variableEntity.getName().ifPresent(ins::setTitle);
        return ins;
    }

    /**
     * The leaf reference uses the process data entity's own converter unchanged; no display
     * formatting is added here.
     */
    private MenuLeaf<Pair<VariableEntity, String>, ProcessDataEntityReference>
    buildMenuLeaf(ProcessDataEntity processDataEntity) {
        ProcessDataEntityReference.Builder builder =
                new ProcessDataEntityReference.Builder(processDataEntity, processDataEntity.getConverter());
        MenuLeaf<Pair<VariableEntity, String>, ProcessDataEntityReference> ins =
                new MenuLeaf<>(builder.build());
        processDataEntity.getName().ifPresent(ins::setTitle);
        return ins;
    }

    /**
     * A UI item with a button value becomes a button reference. Every other item gets a display
     * reference with the special-case or display-format handling.
     */
    private MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference>
    buildMenuLeaf(DeviceEntity deviceEntity, VariableEntity variableEntity, UIDataItemRefT uiDataItemRefT) {
        MenuLeaf<Pair<VariableEntity, String>, VariableEntityReference> ins =
                new MenuLeaf<>(Objects.nonNull(uiDataItemRefT.getButtonValue()) ?
                        buildButtonVariableEntityReference(variableEntity, uiDataItemRefT) :
                        buildDisplayVariableEntityReference(deviceEntity, variableEntity, uiDataItemRefT));
        variableEntity.getName().ifPresent(ins::setTitle);
        return ins;
    }

    /**
     * The button value string goes through the variable's converter from string to bytes and back
     * to string, so the stored value is in the converter's own textual form. Checked conversion
     * exceptions are rethrown unchecked.
     */
    private VariableEntityReference buildButtonVariableEntityReference(
            VariableEntity variableEntity,
            UIDataItemRefT uiDataItemRefT) {
        return new ButtonVariableEntityReference.Builder(
                variableEntity, Exceptions.uncheck(() -> variableEntity.getConverter()
                .toString(variableEntity.getConverter().toBytes(uiDataItemRefT.getButtonValue())))).build();
    }

    /**
     * A few fixed ISDU index/subindex pairs get dedicated converters or formatters before the
     * generic path runs. For those pairs, the UI item's access restriction, gradient, offset,
     * display format and unit code are not used.
     */
    private VariableEntityReference buildDisplayVariableEntityReference(
            DeviceEntity deviceEntity, VariableEntity variableEntity,
            UIDataItemRefT uiDataItemRefT) {
        switch (variableEntity.getIsduIndex()) {
            case 0:

                // Some variables have special formatting.
                switch (variableEntity.getIsduSubindex()) {
                    // Subindices 3 and 2 share the same handling: CycleTimeNumericConverter, a
                    // three-place decimal formatter and unit code 1056.
                    case 3:
                    case 2:
                        return new VariableEntityReference.Builder(
                                variableEntity, variableEntity.getAccessRights(),
                                variableEntity.getConverter().with(new CycleTimeNumericConverter(),
                                        NumericFormatter.getDecimalFormatter(3)))
                                .physicalUnits(this.buildPhysicalUnits(1056))
                                .build();
                    // The frame capability formatter is given the byte counts of the total In and
                    // Out process data, derived from their bit lengths with
                    // Datatype.toBytesNumber.
                    case 4:
                        return new VariableEntityReference.Builder(variableEntity, variableEntity.getAccessRights(),
                                variableEntity.getConverter().with(
                                        new FrameCapabilityFormatter(
                                                Datatype.toBytesNumber(
                                                        deviceEntity.getProcessDataLength(ProcessDataEntity.Type.IN)),
                                                Datatype.toBytesNumber(
                                                        deviceEntity.getProcessDataLength(ProcessDataEntity.Type.OUT))
                                        ))).build();
                    case 5:
                        return new VariableEntityReference.Builder(variableEntity, variableEntity.getAccessRights(),
                                variableEntity.getConverter().with(new RevisionIdFormatter())).build();
                    case 6:
                        return new VariableEntityReference.Builder(variableEntity, variableEntity.getAccessRights(),
                                variableEntity.getConverter().with(new ProcessDataFormatter(
                                        ProcessDataFormatter.Type.IN))).build();
                    case 7:
                        return new VariableEntityReference.Builder(variableEntity, variableEntity.getAccessRights(),
                                variableEntity.getConverter().with(new ProcessDataFormatter(
                                        ProcessDataFormatter.Type.OUT))).build();
                }
                // Other subindices of index 0 drop through to the generic display path below.
                break;

            case 2:
                switch (variableEntity.getIsduSubindex()) {
                    // Subindex 12 of index 2 uses OffsetTimeNumericConverter, a three-place
                    // decimal formatter and unit code 1056.
                    case 12:
                        return new VariableEntityReference.Builder(variableEntity, variableEntity.getAccessRights(),
                                variableEntity.getConverter().with(new OffsetTimeNumericConverter(),
                                        NumericFormatter.getDecimalFormatter(3)))
                                .physicalUnits(this.buildPhysicalUnits(1056))
                                .build();
                }
                break;

            // Index 33 references use the one-argument builder, so none of the UI item's
            // restriction, scaling, format or unit is applied.
            case 33:
                return new VariableEntityReference.Builder(variableEntity).build();
        }

        // A UI access-right restriction replaces the variable's own rights for this menu entry
        // only; the variable entity itself is not changed.
        VariableEntity.AccessRights accessRights = Objects.nonNull(uiDataItemRefT.getAccessRightRestriction()) ?
                ACCESS_RIGHTS_CONV.get(uiDataItemRefT.getAccessRightRestriction()) : variableEntity.getAccessRights();
        // Non-numeric datatypes keep their converter. Numeric ones are wrapped with a linear
        // converter from gradient and offset, or the identity when neither is given, and with the
        // display-format formatter, or null when there is none.
        ValueConverter converter = !variableEntity.hasNumericDatatype() ? variableEntity.getConverter() :
                variableEntity.getConverter().with(
                        this.getNumericConverter(uiDataItemRefT).orElse(NumericConverter.getIdentity()),
                        this.getNumericFormatter(uiDataItemRefT).orElse(null));
        VariableEntityReference.Builder builder = new VariableEntityReference.Builder(
                variableEntity, accessRights, converter);
        // A unit code on the UI item attaches physical units looked up in the standard unit table.
        // An unknown code still produces a placeholder unit, plus a warning.
        if (Objects.nonNull(uiDataItemRefT.getUnitCode())) {
            builder.physicalUnits(this.buildPhysicalUnits(uiDataItemRefT.getUnitCode().intValue()));
        }

        return builder.build();
    }

    /**
     * Builds a process data entity whose converter covers the whole item. For arrays and records
     * it also adds one subitem per element, each with its own bit offset and element converter.
     */
    private ProcessDataEntity buildProcessDataEntity(ProcessDataItemT dataItemT, ProcessDataEntity.Type type,
                                                     Collection<DatatypeT> datatypeTList) {
        DatatypeT datatypeT = getDatatype(dataItemT.getDatatype(),
                datatypeTList, dataItemT.getDatatypeRef());
        ProcessDataEntity.Builder builder =
                new ProcessDataEntity.Builder(dataItemT.getId(), type,
                        this.getValueConverter(datatypeT, datatypeTList));

        if (datatypeT instanceof ArrayT) {
            ArrayT arrayT = (ArrayT) datatypeT;
            ValueConverter converter = this.getValueConverter(arrayT.getSimpleDatatype(), datatypeTList,
                    arrayT.getDatatypeRef());

            // Array elements are numbered from 1, and element 1 sits at the highest bit offset.
            // For example, 4 elements of 8 bits each give offsets 24, 16, 8 and 0 for elements 1
            // to 4.
            for (int i = 1; i <= arrayT.getCount(); i++) {
                String id = String.format("%s/%d", dataItemT.getId(), i);
                int bitOffset = ((int) arrayT.getCount() - i) * converter.getBitLength();
                builder.subitem(
                        new ProcessDataEntity.Builder(id, type, i, bitOffset, converter)
                                .name(String.format("[%d]", i)));
            }
        }
        if (datatypeT instanceof RecordT) {
            RecordT recordT = (RecordT) datatypeT;

            // Record items keep the subindex and bit offset declared in the description. The
            // subitem id is the parent id, a slash and the subindex, for example "PD_In/3" for
            // subindex 3 of an item whose id is PD_In.
            for (RecordItemT itemT : recordT.getRecordItem()) {
                String id = String.format("%s/%d", dataItemT.getId(), itemT.getSubindex());
                ValueConverter converter = this.getValueConverter(itemT.getSimpleDatatype(), datatypeTList,
                        itemT.getDatatypeRef());
                builder.subitem(
                        new ProcessDataEntity.Builder(id, type, itemT.getSubindex(), itemT.getBitOffset(), converter)
                                .name(this.getTextDefinition(itemT.getName())));
            }
        }

        return builder.name(this.getTextDefinition(dataItemT.getName()))
                .build();
    }

    /**
     * Resolves one standard variable reference into entities. An unknown id aborts with
     * iodd101.std.unknown. The process data placeholders produce one entity per ProcessDataT that
     * has the matching direction, so zero, one or several entities can come back.
     */
    private Collection<VariableEntity> buildVariableEntities(StdVariableRefT refT,
                                                             Collection<IODDStandardVariableT> tList,
                                                             Collection<ProcessDataT> processDataTList,
                                                             Collection<DatatypeT> datatypeTList) {
        Optional<IODDStandardVariableT> opt = tList.stream()
                .filter(varT -> Objects.equals(varT.getId(), refT.getId()))
                .findFirst();

        if (!opt.isPresent()) {
            throw new IllegalStateException(String.format(
                    "i18n|iodd101.std.unknown|%s", refT.getId()));
        }

        // The standard definition is copied because the cases below overwrite id and datatype.
        // Changing the shared standard definitions would affect every later reference and every
        // later mapping.
        IODDStandardVariableT variableT = takeCopy(opt.get());
        List<VariableEntity> coll = new ArrayList<>();

        switch (variableT.getId()) {
            case "V_ProcessDataIn":
                // The same copy is re-pointed at each process data item's id and datatype before
                // each build. Every resulting entity therefore takes its id and datatype from a
                // process data item, and keeps the standard variable's index, name and access
                // rights.
                processDataTList.stream()
                        .filter(processDataT -> Objects.nonNull(processDataT.getProcessDataIn()))
                        .forEach(processDataT -> {
                            variableT.setId(processDataT.getProcessDataIn().getId());
                            variableT.setDatatype(processDataT.getProcessDataIn().getDatatype());
                            variableT.setDatatypeRef(processDataT.getProcessDataIn().getDatatypeRef());
                            coll.add(buildVariableEntity(variableT.getIndex(), variableT,
                                    datatypeTList, refT.getDefaultValue(), refT));
                        });
                break;
            case "V_ProcessDataOut":
                processDataTList.stream()
                        .filter(processDataT -> Objects.nonNull(processDataT.getProcessDataOut()))
                        .forEach(processDataT -> {
                            variableT.setId(processDataT.getProcessDataOut().getId());
                            variableT.setDatatype(processDataT.getProcessDataOut().getDatatype());
                            variableT.setDatatypeRef(processDataT.getProcessDataOut().getDatatypeRef());
                            coll.add(buildVariableEntity(variableT.getIndex(), variableT,
                                    datatypeTList, refT.getDefaultValue(), refT));
                        });
                break;
            default:
                // Any other standard variable yields exactly one entity. The reference supplies
                // the default value, value lists and fixed-length restriction.
                coll.add(buildVariableEntity(variableT.getIndex(), variableT,
                        datatypeTList, refT.getDefaultValue(), refT));
                break;
        }

        return coll;
    }

    /**
     * Device-specific variables come without a standard reference. They use their own default
     * value and never get a fixed-length restriction or standard value lists.
     */
    private VariableEntity buildVariableEntity(int index, AbstractVariableT variable,
                                               Collection<DatatypeT> datatypeTList) {
        return this.buildVariableEntity(index, variable, datatypeTList, variable.getDefaultValue(), null);
    }

    /**
     * Builds one variable entity. The top-level converter is built as not embedded. Array and
     * record children get embedded element converters and their own ids, bit offsets and access
     * rights. Defaults are applied after build, because subitems only exist on the built entity.
     */
    private VariableEntity buildVariableEntity(int index, AbstractVariableT variableT,
                                               Collection<DatatypeT> datatypeTList, String defaultValue,
                                               StdVariableRefT refT) {
        DatatypeT datatypeT = getDatatype(variableT.getDatatype(),
                datatypeTList, variableT.getDatatypeRef());
        // Fixed-length restrictions come only from standard references. A null restriction leaves
        // the declared lengths untouched.
        Short isFixedLengthRestriction = Objects.isNull(refT) ? null :
                refT.getFixedLengthRestriction();
        VariableEntity.Builder builder = new VariableEntity.Builder(
                variableT.getId(), index, ACCESS_RIGHTS_CONV.get(variableT.getAccessRights()),
                variableT.isDynamic(), false, false,
                getValueConverter(datatypeT, false, datatypeTList, refT, isFixedLengthRestriction));

        if (datatypeT instanceof ArrayT) {
            ArrayT arrayT = (ArrayT) datatypeT;
            ValueConverter converter = this.getValueConverter(arrayT.getSimpleDatatype(),
                    datatypeTList, arrayT.getDatatypeRef());
            // The number of array subitems can be reduced by the restriction, but never increased,
            // because getFixedLength keeps the declared count when the restriction is larger.
            int count = getFixedLength((int) arrayT.getCount(),
                    datatypeT, isFixedLengthRestriction);

            for (int i = 1; i <= count; i++) {
                String id = String.format("%s/%d", variableT.getId(), i);
                // As with process data, element i gets offset (count - i) times the element bit
                // length. For example, count 3 with 16-bit elements gives offsets 32, 16 and 0.
                int bitOffset = (count - i) * converter.getBitLength();
                builder.subitem(
                        new VariableEntity.Builder(id, index, i, bitOffset,
                                ACCESS_RIGHTS_CONV.get(variableT.getAccessRights()), variableT.isDynamic(), false, false,
                                converter)
                                .name(String.format("[%d]", i)));
            }
        }

        if (datatypeT instanceof RecordT) {
            RecordT recordT = (RecordT) datatypeT;

            for (RecordItemT itemT : recordT.getRecordItem()) {
                // A record item's own access restriction takes precedence over the variable's
                // access rights. Otherwise the item inherits them.
                VariableEntity.AccessRights accessRights = ACCESS_RIGHTS_CONV.get(
                        Objects.nonNull(itemT.getAccessRightRestriction()) ? itemT.getAccessRightRestriction()
                                : variableT.getAccessRights());
                // For standard variables, the record item reference with the same subindex
                // supplies that item's value list to the converter. Device variables never have
                // one.
                Optional<? extends StdDataItemRefT> dataItemRefT = Objects.isNull(refT) ? Optional.empty() :
                        refT.getStdRecordItemRef().stream()
                                .filter(it -> it.getSubindex() == itemT.getSubindex())
                                .findFirst();
                ValueConverter converter = this.getValueConverter(
                        this.getDatatype(itemT.getSimpleDatatype(),
                                datatypeTList, itemT.getDatatypeRef()),
                        true, datatypeTList, dataItemRefT.orElse(null), null);

                // Skipping reserved record items of index 0.
                if (index == 0 && Objects.equals(itemT.getName().getTextId(), "STD_TI_Reserved")) {
                    // Reserved record items are left out only for index 0, so they never appear as
                    // subitems, menu entries or default targets there.
                    continue;
                }

                // The subitem id follows the same "parent/subindex" scheme as process data, so
                // subitems of different variables stay distinct.
                String id = String.format("%s/%d", variableT.getId(), itemT.getSubindex());
                VariableEntity.Builder subBuilder =
                        new VariableEntity.Builder(id, index, itemT.getSubindex(),
                                itemT.getBitOffset(), accessRights, variableT.isDynamic(), false, false,
                                converter);
                builder.subitem(subBuilder.name(this.getTextDefinition(itemT.getName())));
            }
        }

        builder.name(this.getTextDefinition(variableT.getName()));
        if (Objects.nonNull(variableT.getDescription())) {
            builder.description(this.getTextDefinition(variableT.getDescription()));
        }
        // Defaults are applied only after build, because setDefaultValue works on the built
        // subitems and not on the builders.
        VariableEntity entity = builder.build();

        // Per-item defaults from the record item info are applied to subitems that exist. The
        // isPresent check skips reserved items left out above.
        if (datatypeT instanceof RecordT) {
            RecordT recordT = (RecordT) datatypeT;

            for (RecordItemT itemT : recordT.getRecordItem()) {
                if (!entity.getSubitem(itemT.getSubindex()).isPresent()) {
                    continue;
                }
                Optional<RecordItemInfoT> itemInfoT = variableT.getRecordItemInfo().stream()
                        .filter(infoT -> itemT.getSubindex() == infoT.getSubindex())
                        .findFirst();
                if (itemInfoT.isPresent() && Objects.nonNull(itemInfoT.get().getDefaultValue())) {
                    entity.getSubitem(itemT.getSubindex()).get()
                            .setDefaultValue(itemInfoT.get().getDefaultValue());
                }
            }
        }

        // A variable-level default is applied on top of the record item defaults. When the entity
        // has subitems, the same string is set on every subitem and replaces any per-item default
        // set above. Otherwise it is set on the entity itself.
        if (Objects.nonNull(defaultValue) && entity.hasSubitems()) {
            entity.forEach(subitem -> subitem.setDefaultValue(defaultValue));
        } else if (Objects.nonNull(defaultValue)) {
            entity.setDefaultValue(defaultValue);
        }

        return entity;
    }

    /**
     * Product id, name and text come straight from the variant. Symbol and icon paths are set only
     * when declared.
     */
    private VariantEntity buildVariantEntity(DeviceVariantT variantT) {
        VariantEntity.Builder builder = new VariantEntity.Builder(variantT.getProductId())
                .name(this.getTextDefinition(variantT.getProductName()))
                .description(this.getTextDefinition(variantT.getProductText()));
        if (Objects.nonNull(variantT.getDeviceSymbol())) {
            builder.symbolPath(Paths.get(variantT.getDeviceSymbol()));
        }
        if (Objects.nonNull(variantT.getDeviceIcon())) {
            builder.logoPath(Paths.get(variantT.getDeviceIcon()));
        }
        return builder.build();
    }

    /**
     * Looks up a unit code in the standard unit table. An unknown code is reported as a warning,
     * and the result is a unit whose abbreviation is the "iodd101.undefined" resource, or the
     * literal "undefined" when that resource is missing.
     */
    private PhysicalUnits buildPhysicalUnits(int code) {
        Optional<UnitCollectionT.Unit> unit = this.getStandardUnitDefinitions().getUnitCollection().getUnit()
                .stream().filter(it -> it.getCode().intValue() == code).findFirst();

        if (!unit.isPresent()) {
            this.addWarning(String.format("i18n|iodd101.unit|%d", code));
            return new PhysicalUnits.Builder(code,
                    this.getResourcesString("iodd101.undefined").orElse("undefined")).build();
        }

        PhysicalUnits.Builder builder = new PhysicalUnits.Builder(code, unit.get().getAbbr());
        // The unit's text id is wrapped in an ad-hoc TextRefT so that it can go through the same
        // getTextDefinition lookup as other texts.
        builder.description(
                this.getTextDefinition(new TextRefT() {{
                    setTextId(unit.get().getTextId());
                }}));
        return builder.build();
    }

    /**
     * Converter for a top-level datatype that is already resolved: not embedded, with no standard
     * reference and no length restriction.
     */
    private ValueConverter getValueConverter(DatatypeT datatypeT, Collection<DatatypeT> datatypeTList) {
        return this.getValueConverter(datatypeT, false, datatypeTList, null, null);
    }

    /**
     * Converter for an element datatype given either inline or by reference. It is resolved
     * through getDatatype and built as embedded, without standard values or restriction.
     */
    private ValueConverter getValueConverter(DatatypeT datatypeT, Collection<DatatypeT> datatypeTList,
                                             DatatypeRefT datatypeRefT) {
        return this.getValueConverter(getDatatype(datatypeT, datatypeTList, datatypeRefT),
                true, datatypeTList, null, null);
    }

    /**
     * Builds the value converter for one resolved datatype. The numeric types collect named single
     * values and ranges as value masks. String, octet string and array lengths can be narrowed by
     * the fixed-length restriction. Arrays and records become plain octet converters sized from
     * their bit lengths. Any other type aborts with iodd101.datatype.instance.
     */
    private ValueConverter getValueConverter(DatatypeT datatypeT, boolean isEmbedded,
                                             Collection<DatatypeT> datatypeTList,
                                             StdDataItemRefT refT, Short fixedLengthRestriction) {
        if (datatypeT instanceof BooleanT) {
            BooleanT booleanT = (BooleanT) datatypeT;

            NumericDatatype datatype = new BooleanDatatype(isEmbedded);
            // Each declared single value becomes a TRUE or FALSE mask named by its text, or by an
            // empty name when it has none.
            for (BooleanValueT valueT : booleanT.getSingleValue()) {
                datatype.addValuesMask((valueT.isValue() ?
                                BooleanDatatype.TRUE : BooleanDatatype.FALSE),
                        Objects.isNull(valueT.getName()) ? "" : this.getTextDefinition(valueT.getName()));
            }

            // With no declared values, both FALSE and TRUE are registered with empty names, so the
            // boolean still gets both values.
            if (booleanT.getSingleValue().isEmpty()) {
                datatype.addValuesMask(BooleanDatatype.FALSE, "");
                datatype.addValuesMask(BooleanDatatype.TRUE, "");
            }

            return ValueConverter.from(datatype);
        }
        if (datatypeT instanceof UIntegerT) {
            UIntegerT uIntegerT = (UIntegerT) datatypeT;
            NumericDatatype datatype = new UIntegerDatatype(uIntegerT.getBitLength());

            // A standard reference's own value list replaces the datatype's list, but only when it
            // is non-empty. Otherwise the datatype's values are used.
            List<? super AbstractValueT> values = Objects.nonNull(refT)
                    && refT.getStdSingleValueRefOrStdValueRangeRefOrSingleValue().size() != 0
                    ? refT.getStdSingleValueRefOrStdValueRangeRefOrSingleValue()
                    : uIntegerT.getSingleValueOrValueRange();

            for (Object valueT : values) {
                if (valueT instanceof StdSingleValueRefT) {
                    StdSingleValueRefT stdSingleValueRefT = (StdSingleValueRefT) valueT;
                    // A standard single-value reference is resolved by comparing its string with
                    // each UIntegerValueT's value as text. For example, the reference "2" matches
                    // the datatype value 2. An unmatched reference aborts the mapping.
                    Optional<AbstractValueT> opt = uIntegerT.getSingleValueOrValueRange().stream()
                            .filter(it -> (it instanceof UIntegerValueT
                                    && Objects.equals(stdSingleValueRefT.getValue(), ((UIntegerValueT) it).getValue().toString())))
                            .findFirst();
                    if (!opt.isPresent()) {
                        throw new IllegalStateException(String.format(
                                "i18n|iodd101.std.value|%s", stdSingleValueRefT.getValue()));
                    }
                    valueT = opt.get();
                }

                // Reference-level single values and ranges parse their string bounds with
                // BigDecimal, so a non-numeric bound throws NumberFormatException.
                if (valueT instanceof StdDataItemRefT.SingleValue) {
                    StdDataItemRefT.SingleValue singleValue = (StdDataItemRefT.SingleValue) valueT;
                    datatype.addValuesMask(new BigDecimal(singleValue.getValue()),
                            Objects.isNull(singleValue.getName()) ? ""
                                    : this.getTextDefinition(singleValue.getName()));
                    continue;
                }

                if (valueT instanceof UIntegerValueT) {
                    UIntegerValueT uIntegerValueT = (UIntegerValueT) valueT;
                    datatype.addValuesMask(new BigDecimal(uIntegerValueT.getValue()),
                            Objects.isNull(uIntegerValueT.getName()) ? ""
                                    : this.getTextDefinition(uIntegerValueT.getName()));
                    continue;
                }

                if (valueT instanceof StdDataItemRefT.ValueRange) {
                    StdDataItemRefT.ValueRange valueRange = (StdDataItemRefT.ValueRange) valueT;
                    datatype.addValuesMask(new BigDecimal(valueRange.getLowerValue()),
                            new BigDecimal(valueRange.getUpperValue()),
                            Objects.isNull(valueRange.getName()) ? ""
                                    : this.getTextDefinition(valueRange.getName()));
                    continue;
                }

                if (valueT instanceof UIntegerValueRangeT) {
                    UIntegerValueRangeT uIntegerValueRangeT = (UIntegerValueRangeT) valueT;
                    datatype.addValuesMask(new BigDecimal(uIntegerValueRangeT.getLowerValue()),
                            new BigDecimal(uIntegerValueRangeT.getUpperValue()),
                            Objects.isNull(uIntegerValueRangeT.getName()) ? ""
                                    : this.getTextDefinition(uIntegerValueRangeT.getName()));
                }
            }

            return ValueConverter.from(datatype);
        }
        // Signed integers use only the datatype's own value list; standard references do not
        // replace it here.
        if (datatypeT instanceof IntegerT) {
            IntegerT integerT = (IntegerT) datatypeT;
            NumericDatatype datatype = new IntegerDatatype(integerT.getBitLength());

            for (AbstractValueT valueT : integerT.getSingleValueOrValueRange()) {
                if (valueT instanceof IntegerValueT) {
                    IntegerValueT integerValueT = (IntegerValueT) valueT;
                    datatype.addValuesMask(BigDecimal.valueOf(integerValueT.getValue()),
                            Objects.isNull(valueT.getName()) ? "" : this.getTextDefinition(valueT.getName()));
                    continue;
                }
                if (valueT instanceof IntegerValueRangeT) {
                    IntegerValueRangeT integerValueRangeT = (IntegerValueRangeT) valueT;
                    datatype.addValuesMask(BigDecimal.valueOf(integerValueRangeT.getLowerValue()),
                            BigDecimal.valueOf(integerValueRangeT.getUpperValue()),
                            Objects.isNull(valueT.getName()) ? "" : this.getTextDefinition(valueT.getName()));
                }
            }

            return ValueConverter.from(datatype);
        }
        if (datatypeT instanceof Float32T) {
            Float32T float32T = (Float32T) datatypeT;
            NumericDatatype datatype = new FloatDatatype();

            for (AbstractValueT valueT : float32T.getSingleValueOrValueRange()) {
                if (valueT instanceof Float32ValueT) {
                    Float32ValueT float32ValueT = (Float32ValueT) valueT;
                    datatype.addValuesMask(FloatDatatype.valueOf(float32ValueT.getValue()),
                            Objects.isNull(valueT.getName()) ? "" : this.getTextDefinition(valueT.getName()));
                    continue;
                }
                if (valueT instanceof Float32ValueRangeT) {
                    Float32ValueRangeT float32ValueRangeT = (Float32ValueRangeT) valueT;
                    datatype.addValuesMask(FloatDatatype.valueOf(float32ValueRangeT.getLowerValue()),
                            FloatDatatype.valueOf(float32ValueRangeT.getUpperValue()),
                            Objects.isNull(valueT.getName()) ? "" : this.getTextDefinition(valueT.getName()));
                }
            }

            // A float with no declared values gets NaN, both infinities and the whole finite range
            // as unnamed masks.
            if (float32T.getSingleValueOrValueRange().isEmpty()) {
                datatype.addValuesMask(FloatDatatype.NAN, "");
                datatype.addValuesMask(FloatDatatype.NEGATIVE_INF, "");
                datatype.addValuesMask(FloatDatatype.POSITIVE_INF, "");
                datatype.addValuesMask(FloatDatatype.MIN_VALUE, FloatDatatype.MAX_VALUE, "");
            }

            return ValueConverter.from(datatype);
        }
        // A string's length is its fixed length, possibly narrowed by the restriction. Its
        // encoding goes through ENCODING_CONV.
        if (datatypeT instanceof StringT) {
            StringT stringT = (StringT) datatypeT;
            return ValueConverter.from(new StringDatatype(
                    getFixedLength(stringT.getFixedLength(), datatypeT, fixedLengthRestriction),
                    ENCODING_CONV.get(stringT.getEncoding())));
        }
        if (datatypeT instanceof OctetStringT) {
            OctetStringT octetStringT = (OctetStringT) datatypeT;
            return ValueConverter.getDefaultOctetsConverter(getFixedLength(octetStringT.getFixedLength(),
                    datatypeT, fixedLengthRestriction));
        }
        if (datatypeT instanceof TimeT) {
            return ValueConverter.getDefaultTimeConverter();
        }
        if (datatypeT instanceof TimeSpanT) {
            return ValueConverter.getDefaultTimeSpanConverter();
        }
        // An array as a whole is an octet converter. Its size is the element count, possibly
        // narrowed, times the element bit length, converted to bytes by Datatype.toBytesNumber.
        // For example, 4 elements of 16 bits give 64 bits before conversion.
        if (datatypeT instanceof ArrayT) {
            ArrayT arrayT = (ArrayT) datatypeT;
            SimpleDatatypeT simpleDatatypeT = (SimpleDatatypeT) this.getDatatype(arrayT.getSimpleDatatype(),
                    datatypeTList, arrayT.getDatatypeRef());
            ValueConverter converter = getValueConverter(simpleDatatypeT, true, datatypeTList, null, null);

            return ValueConverter.getDefaultOctetsConverter(Datatype.toBytesNumber(
                    getFixedLength((int) arrayT.getCount(), datatypeT, fixedLengthRestriction)
                            * converter.getBitLength()));
        }
        // A record as a whole is an octet converter sized from its declared bit length. The
        // fixed-length restriction is not used here.
        if (datatypeT instanceof RecordT) {
            RecordT recordT = (RecordT) datatypeT;
            return ValueConverter.getDefaultOctetsConverter(Datatype.toBytesNumber(recordT.getBitLength()));
        }
        throw new IllegalStateException(String.format("i18n|iodd101.datatype.instance|%s", datatypeT.getId()));
    }

    /**
     * Applies an optional length restriction. With a null restriction the declared length is
     * returned. A restriction larger than the declared length is reported and ignored. Otherwise
     * the restriction is returned. For example, a declared 32 with restriction 16 gives 16, and
     * with restriction 40 it gives 32 plus a warning.
     */
    private int getFixedLength(int fixedLength, DatatypeT datatypeT, Short fixedLengthRestriction) {
        if (Objects.isNull(fixedLengthRestriction)) {
            return fixedLength;
        } else if (fixedLengthRestriction > fixedLength) {
            this.addWarning(String.format(
                    "i18n|iodd101.std.length|%s|%d|%d",
                    datatypeT.getId(), fixedLength, fixedLengthRestriction));
            return fixedLength;
        }

        return fixedLengthRestriction.shortValue();
    }

    /**
     * Copies the fields that the builders here read, including the record item infos, which go
     * into the copy's own list. Changes to id and datatype on the copy therefore leave the
     * standard definition as it is.
     */
    private IODDStandardVariableT takeCopy(IODDStandardVariableT standardVariableT) {
        IODDStandardVariableT variableT = new IODDStandardVariableT();
        variableT.setId(standardVariableT.getId());
        variableT.setDatatype(standardVariableT.getDatatype());
        variableT.setDatatypeRef(standardVariableT.getDatatypeRef());
        variableT.getRecordItemInfo().addAll(standardVariableT.getRecordItemInfo());
        variableT.setName(standardVariableT.getName());
        variableT.setDescription(standardVariableT.getDescription());
        variableT.setAccessRights(standardVariableT.getAccessRights());
        variableT.setDynamic(standardVariableT.isDynamic());
        variableT.setIndex(standardVariableT.getIndex());
        variableT.setMandatory(standardVariableT.isMandatory());
        return variableT;
    }

    /**
     * An inline datatype always wins over a reference. Otherwise the first datatype in the
     * collection with the referenced id is used, and an unknown id aborts with
     * iodd101.datatype.unknown.
     */
    private DatatypeT getDatatype(DatatypeT datatypeT, Collection<DatatypeT> datatypeTList,
                                  DatatypeRefT datatypeRefT) {
        if (Objects.nonNull(datatypeT)) {
            return datatypeT;
        }

        Optional<DatatypeT> opt = datatypeTList.stream()
                .filter(type -> type.getId().equals(datatypeRefT.getDatatypeId()))
                .findFirst();
        if (!opt.isPresent()) {
            throw new IllegalStateException(String.format(
                    "i18n|iodd101.datatype.unknown|%s", datatypeRefT.getDatatypeId()));
        }

        return opt.get();
    }

    /**
     * Builds a linear converter from the UI item's gradient, offset and display format.
     */
    private Optional<NumericConverter> getNumericConverter(UIDataItemRefT dataItemRefT) {
        return this.getNumericConverter(dataItemRefT.getGradient(),
                dataItemRefT.getOffset(),
                dataItemRefT.getDisplayFormat());
    }

    /**
     * Without both gradient and offset there is no converter, and the caller falls back to the
     * identity. A missing gradient defaults to 1 and a missing offset to 0. For example, gradient
     * 0.1 with no offset gives linear(0.1, 0). A display format that does not start with "Dec" is
     * only warned about; scaling is still applied.
     */
    private Optional<NumericConverter> getNumericConverter(BigDecimal gradient, BigDecimal offset, String fmt) {
        if (Objects.isNull(gradient) && Objects.isNull(offset)) {
            return Optional.empty();
        }

        if (Objects.nonNull(fmt) && !fmt.startsWith("Dec")) {
            this.addWarning(String.format("i18n|iodd101.display.decimal|%s", fmt));
        }

        return Optional.of(NumericConverter.getLinear(
                Objects.isNull(gradient) ? BigDecimal.ONE : gradient,
                Objects.isNull(offset) ? BigDecimal.ZERO : offset));
    }

    /**
     * Selects a numeric formatter from the UI item's display format.
     */
    private Optional<NumericFormatter> getNumericFormatter(UIDataItemRefT dataItemRefT) {
        return this.getNumericFormatter(dataItemRefT.getDisplayFormat());
    }

    /**
     * Maps a display format to a formatter. The exact names Bin, Hex and Dec select the binary,
     * hexadecimal and decimal formatters. Null and the non-numeric names listed below select none.
     * Any other string selects none and adds a warning.
     */
    private Optional<NumericFormatter> getNumericFormatter(String fmt) {
        // Display formats without a numeric formatter.
        if (Objects.isNull(fmt)
                || fmt.equals("Button")
                || fmt.equals("Event")
                || fmt.equals("MinCycleTime")
                || fmt.equals("MasterCycleTime")) {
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
        this.addWarning(String.format("i18n|iodd101.display.unknown|%s", fmt));
        return Optional.empty();
    }

    /**
     * Two conditions match when both are null, or when both have the same variable id, the same
     * subindex (which may be null on both) and the same value. A null and a non-null condition
     * never match.
     */
    private boolean isEquals(ConditionT t1, ConditionT t2) {
        if (Objects.isNull(t1) && Objects.isNull(t2)) {
            return true;
        }

        return Objects.nonNull(t1) && Objects.nonNull(t2)
                && t1.getVariableId().equals(t2.getVariableId())
                && Objects.equals(t1.getSubindex(), t2.getSubindex())
                && t1.getValue() == t2.getValue();
    }
}
