// Stand-in of the Bukkit API, not the real one.
// Each material keeps its numeric type id of Minecraft 1.12.
package org.bukkit;

public enum Material {
    AIR(0), STONE(1), ENDER_CHEST(130), STAINED_GLASS_PANE(160), APPLE(260), ARROW(262), DIAMOND_SWORD(276),
    BREAD(297), GOLDEN_APPLE(322);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** A name in any case, or a numeric type id; null when nothing matches. */
    public static Material matchMaterial(String name) {
        String filtered = name.toUpperCase().replaceAll("\\s+", "_").replaceAll("[^A-Z0-9_]", "");
        for (Material material : values()) {
            if (String.valueOf(material.id).equals(filtered)) {
                return material;
            }
        }
        try {
            return valueOf(filtered);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
