package unnamed;

/** One view type of a delegated RecyclerView list (the registry's adapterdelegates3). */
public abstract class AdapterDelegate<T> extends com.hannesdorfmann.adapterdelegates3.AdapterDelegate<T> {
}
