/*
 * Dagger 1 binding that builds UpdateFirmwareService and fills its injected fields. The linker
 * first calls attach to resolve the MasterCommunication binding and the members binding of
 * AbstractService. get then constructs the service with its no-argument constructor and runs
 * injectMembers, which sets master before handing the object to the supertype binding for the
 * inherited fields.
 */
package de.dordarix.gui.service.comm;

import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.gui.service.AbstractService;

import java.util.Set;

public final class UpdateFirmwareService$$InjectAdapter extends Binding<UpdateFirmwareService> {
    private Binding<MasterCommunication> master;
    private Binding<AbstractService> supertype;

    public UpdateFirmwareService$$InjectAdapter() {
        // The third argument, false, marks the binding as not a singleton, so each get call
        // returns a new service.
        super("de.dordarix.gui.service.comm.UpdateFirmwareService", "members/de.dordarix.gui.service.comm.UpdateFirmwareService", false, UpdateFirmwareService.class);
    }

    @Override
    public void attach(Linker linker) {
        master = (Binding<MasterCommunication>) linker.requestBinding("de.dordarix.comm.MasterCommunication", UpdateFirmwareService.class, getClass().getClassLoader());
        supertype = (Binding<AbstractService>) linker.requestBinding("members/de.dordarix.gui.service.AbstractService", UpdateFirmwareService.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(master);
        injectMembersBindings.add(supertype);
    }

    @Override
    public UpdateFirmwareService get() {
        UpdateFirmwareService result = new UpdateFirmwareService();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UpdateFirmwareService object) {
        object.master = master.get();
        supertype.injectMembers(object);
    }
}
