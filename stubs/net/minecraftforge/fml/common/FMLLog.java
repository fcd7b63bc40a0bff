// Stand-in for FML's FMLLog (the host is not available here), not the real class: logs through log4j.
package net.minecraftforge.fml.common;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;

public class FMLLog {
    public static void log(Level level, String format, Object... data) {
        LogManager.getLogger("FML").log(level, format, data);
    }
}
