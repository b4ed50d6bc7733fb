package wendu.dsbridge;

/** Stand-in for the JS bridge library's answer channel: a native method's answer to the page. */
public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
