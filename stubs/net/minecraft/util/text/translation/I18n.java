// Stand-in for Minecraft's I18n (the host is not available here), not the real class.
package net.minecraft.util.text.translation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class I18n {
    private static final Properties LANG = new Properties();

    public static String func_74838_a(String key) { // translateToLocal
        return LANG.getProperty(key, key);
    }

    /** Reads a loaded mod's assets/MODID/lang/en_us.lang. */
    public static void load(String modid) throws IOException {
        try (InputStream in = I18n.class.getResourceAsStream("/assets/" + modid + "/lang/en_us.lang")) {
            if (in != null) {
                LANG.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
    }
}
