package app.sdk.game;

/**
 * An answer for Unity on EventBus: a type code and its arguments.
 */
public class EventMessage {
    private final int type;
    private final Object[] args;

    public EventMessage(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public int getType() {
        return type;
    }

    public Object[] getArgs() {
        return args;
    }
}
