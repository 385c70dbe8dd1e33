/*
 * Reports boot mode by reading one ISDU index through the implementor's master connection.
 */
package de.dordarix.gui.mixin;

import de.dordarix.comm.MasterCommunication;
import de.dordarix.iolink.comm.IsduIndex;

public interface BootModeMixin {

    default boolean isBootModeActive() throws Exception {
        // Only the first byte of the reply is checked; any non-zero value means active.
        return this.getMasterCommunication().isduRead(
                IsduIndex.FWUPD_BOOTMODE.getValue())[0] != 0x00;
    }

    MasterCommunication getMasterCommunication();
}
