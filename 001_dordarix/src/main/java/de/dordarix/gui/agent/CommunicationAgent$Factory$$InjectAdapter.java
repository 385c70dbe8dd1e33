/*
 * Supplies CommunicationAgent.Factory instances to the Dagger object graph and fills their seven
 * channel and service fields. The linker first calls attach, which resolves one binding per field
 * by its type key. getDependencies then reports those bindings so the graph can link them. Only
 * after that may get or injectMembers run, since both read the bindings that attach stored. get
 * builds a new Factory on each call and passes it to injectMembers, which copies one value from
 * each binding into the matching package-visible field.
 */
package de.dordarix.gui.agent;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import de.dordarix.gui.service.comm.ConnectService;
import de.dordarix.gui.service.comm.DisconnectService;
import de.dordarix.gui.service.comm.GetStateScheduledService;
import de.dordarix.gui.service.comm.LoadDeviceMetadataService;
import de.dordarix.gui.service.comm.RequestIsduParameterService;
import de.dordarix.gui.service.comm.SetProcessDataOutService;
import de.dordarix.iolink.comm.DataChannel;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code CommunicationAgent.Factory}'s members.  It
 * loads dependencies into fields that are annotated with {@code @Inject}.
 */
public final class CommunicationAgent$Factory$$InjectAdapter extends Binding<CommunicationAgent.Factory> implements MembersInjector<CommunicationAgent.Factory>, Provider<CommunicationAgent.Factory> {
  /**
   * Each binding field stays null until attach runs; injectMembers dereferences all seven, so
   * injecting before linking fails.
   */
  private Binding<DataChannel> dataChannel;
  private Binding<ConnectService> connectService;
  private Binding<DisconnectService> disconnectService;
  private Binding<GetStateScheduledService> stateScheduledService;
  private Binding<LoadDeviceMetadataService> metadataService;
  private Binding<SetProcessDataOutService> processDataOutService;
  private Binding<RequestIsduParameterService> requestIsduParameterService;

  public CommunicationAgent$Factory$$InjectAdapter() {
    // The two key strings must match the provide and members keys Dagger uses for Factory; the
    // false flag marks the binding as not a singleton, so the graph does not cache the result and
    // each get yields a fresh Factory.
    super("de.dordarix.gui.agent.CommunicationAgent$Factory", "members/de.dordarix.gui.agent.CommunicationAgent$Factory", false, CommunicationAgent.Factory.class);
  }

  /**
   * Used internally by the object graph to link the dependencies of each binding.
   *
   * @param linker the linker responsible for satisfying bindings dependencies.
   */
  @Override
  public void attach(Linker linker) {
    // Each request names the dependency by its fully qualified type key and records Factory as the
    // requester, so an unsatisfied key is reported against Factory.
    dataChannel = linker.requestBinding("de.dordarix.iolink.comm.DataChannel", CommunicationAgent.Factory.class, getClass().getClassLoader());
    connectService = linker.requestBinding("de.dordarix.gui.service.comm.ConnectService", CommunicationAgent.Factory.class, getClass().getClassLoader());
    disconnectService = linker.requestBinding("de.dordarix.gui.service.comm.DisconnectService", CommunicationAgent.Factory.class, getClass().getClassLoader());
    stateScheduledService = linker.requestBinding("de.dordarix.gui.service.comm.GetStateScheduledService", CommunicationAgent.Factory.class, getClass().getClassLoader());
    metadataService = linker.requestBinding("de.dordarix.gui.service.comm.LoadDeviceMetadataService", CommunicationAgent.Factory.class, getClass().getClassLoader());
    processDataOutService = linker.requestBinding("de.dordarix.gui.service.comm.SetProcessDataOutService", CommunicationAgent.Factory.class, getClass().getClassLoader());
    requestIsduParameterService = linker.requestBinding("de.dordarix.gui.service.comm.RequestIsduParameterService", CommunicationAgent.Factory.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather the dependencies of the bindings.
   *
   * @param getBindings    set of bindings to be provided.
   * @param injectMembersBindings set of members-injection bindings to be provided.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into the members-injection set and none into getBindings, because Factory takes
    // every dependency through fields and none through its constructor.
    injectMembersBindings.add(dataChannel);
    injectMembersBindings.add(connectService);
    injectMembersBindings.add(disconnectService);
    injectMembersBindings.add(stateScheduledService);
    injectMembersBindings.add(metadataService);
    injectMembersBindings.add(processDataOutService);
    injectMembersBindings.add(requestIsduParameterService);
  }

  /**
   * Returns the fully injected instance.
   */
  @Override
  public CommunicationAgent.Factory get() {
    // The no-argument constructor leaves every field null until injectMembers fills it on the next
    // line.
    CommunicationAgent.Factory result = new CommunicationAgent.Factory();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance.
   */
  @Override
  public void injectMembers(CommunicationAgent.Factory object) {
    // Each value is taken from its binding at injection time, so whether two factories share a
    // service depends on that service's own binding.
    object.dataChannel = dataChannel.get();
    object.connectService = connectService.get();
    object.disconnectService = disconnectService.get();
    object.stateScheduledService = stateScheduledService.get();
    object.metadataService = metadataService.get();
    object.processDataOutService = processDataOutService.get();
    object.requestIsduParameterService = requestIsduParameterService.get();
  }
}
