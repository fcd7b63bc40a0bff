// Stand-in for Forge's Property (the host is not available here), not the real class: one key of a Configuration.
package net.minecraftforge.common.config;

import java.util.List;

public class Property {
    final char type;
    String value;
    List<String> list;
    String comment;
    boolean changed;

    Property(char type, String value, List<String> list) {
        this.type = type;
        this.value = value;
        this.list = list;
    }

    public void set(int value) {
        this.value = String.valueOf(value);
        changed = true;
    }
}
