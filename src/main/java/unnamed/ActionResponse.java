package unnamed;

/** A Provider's answer to an action: the data and the action it answers. */
public class ActionResponse {
    private final Object data;
    private final ActionParams params;

    private ActionResponse(Object data, ActionParams params) {
        this.data = data;
        this.params = params;
    }

    public static ActionResponse create(Object data, ActionParams params) {
        return new ActionResponse(data, params);
    }

    public Object getData() {
        return data;
    }

    public ActionParams getParams() {
        return params;
    }
}
