package unnamed;

/** A Provider's answer to an action: its data. */
public class ActionResponse {
    private final Object data;

    private ActionResponse(Object data) {
        this.data = data;
    }

    public static ActionResponse create(Object data, ActionParams params) {
        return new ActionResponse(data);
    }

    public Object getData() {
        return data;
    }
}
