package unnamed;

import com.syteno.stencil.manager.FamilyManager;

/** The current home's id (FamilyManager). */
public class ue {
    public static long a() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }
}
