// Stand-in for Minecraft's TextComponentString (the host is not available here), not the real class.
package net.minecraft.util.text;

public class TextComponentString {
    private final String text;

    public TextComponentString(String text) {
        this.text = text;
    }

    public String func_150260_c() { // getUnformattedText, here with formatting codes stripped
        return text.replaceAll("\u00a7.", "");
    }
}
