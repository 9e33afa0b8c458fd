package net.minecraft.resources;

/** Stand-in for the game's resource id, namespace:path. */
public record Identifier(String namespace, String path) implements Comparable<Identifier> {
    @Override public int compareTo(Identifier other) { return toString().compareTo(other.toString()); }
    @Override public String toString() { return namespace + ":" + path; }

    /** "namespace:path", or a bare path in the minecraft namespace. */
    public static Identifier parse(String text) {
        int colon = text.indexOf(':');
        return colon < 0 ? new Identifier("minecraft", text) : new Identifier(text.substring(0, colon), text.substring(colon + 1));
    }
}
