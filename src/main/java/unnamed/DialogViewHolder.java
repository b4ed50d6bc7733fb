package unnamed;

/** The views of a dialog's layout, handed to its convertView. */
public class DialogViewHolder {
}
