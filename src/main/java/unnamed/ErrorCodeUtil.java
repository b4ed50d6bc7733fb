package unnamed;

/** Device error codes. */
public class ErrorCodeUtil {
    /** The device's timer data point failed. */
    public static final String DP_TIMER_ERROR = "DP_TIMER_ERROR";

    public static boolean isDpTimerError(String errorCode) {
        return DP_TIMER_ERROR.equals(errorCode);
    }
}
