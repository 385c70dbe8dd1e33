package de.dordarix.gui;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import de.dordarix.test.Fx;

import org.junit.jupiter.api.Test;

/**
 * The program's own object graph, built by MainApplication's constructor from its four modules,
 * links every binding reachable from the application and injects it.
 */
class ObjectGraphTest {

    @Test
    void applicationGraphLinksAndInjects() throws Exception {
        Fx.start();
        MainApplication application = new MainApplication();
        assertNotNull(application.communicationAgent);
        assertNotNull(Fx.call(application.mainLayoutPanelProvider::get));
    }
}
