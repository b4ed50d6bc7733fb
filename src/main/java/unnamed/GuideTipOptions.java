package unnamed;

/** Options of the tip drawn beside a highlight; the home's guide draws its tip from a layout instead. */
public class GuideTipOptions {
}
