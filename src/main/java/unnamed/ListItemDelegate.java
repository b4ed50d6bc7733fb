package unnamed;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

/** A row type of a list whose items are of several kinds. */
public abstract class ListItemDelegate extends AdapterDelegate<Object> {
}
