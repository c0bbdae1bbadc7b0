package app.fragmentutil;

public final class StringBuilders {
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }
}
