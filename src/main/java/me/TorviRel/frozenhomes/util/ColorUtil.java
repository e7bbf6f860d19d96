package me.TorviRel.frozenhomes.util;

import java.util.List;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

public class ColorUtil {

    // "<##RRGGBB>" becomes "&#RRGGBB", the hex form that the legacy serializer reads.
    private static final Pattern HEX_TAG = Pattern.compile("<#(#[0-9A-Fa-f]{6})>");

    // Menu titles keep hex colours in the "§x§r§r§g§g§b§b" form that the server reads.
    private static final LegacyComponentSerializer SECTION = LegacyComponentSerializer.builder()
            .hexColors().useUnusualXRepeatedCharacterHexFormat().build();

    public static Component color(String text) {
        return LegacyComponentSerializer.legacyAmpersand().deserialize(HEX_TAG.matcher(text).replaceAll("&$1"));
    }

    public static String colorString(String text) {
        return SECTION.serialize(color(text));
    }

    public static List<Component> colorList(List<String> lines) {
        return lines.stream().map(ColorUtil::color).toList();
    }

    public static List<Component> colorList(List<String> lines, int number) {
        return lines.stream().map(line -> color(line.replace("{number}", String.valueOf(number)))).toList();
    }
}
