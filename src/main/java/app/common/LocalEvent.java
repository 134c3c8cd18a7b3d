package app.common;

/** An EventBus message inside the app: a type such as "LEVEL_TYPE" and an optional value. */
public final class LocalEvent {

    private final String type;
    private final String value;

    public LocalEvent(String type) {
        this(type, null);
    }

    public LocalEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
