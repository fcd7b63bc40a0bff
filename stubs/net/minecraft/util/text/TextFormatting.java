// Stand-in for Minecraft's TextFormatting (the host is not available here), not the real class.
package net.minecraft.util.text;

public enum TextFormatting {
    GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e');

    private final char code;

    TextFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
