/*
 * Groups tracking constants by app area as nested interfaces, all empty for now, so they add no
 * members to implementers.
 */
package com.calverex.smart.track.constant;

public interface GeeniTrackConstant {

    interface PersonalInfo {

    }

    interface LiveChat {

    }

    interface HomePage {

    }

    interface Activates {

    }

    interface HomeManage {

    }

    interface Scenes {

    }

    interface Settings {

    }

    interface Events {

    }

    interface Navigation {

    }

    interface Profiles {

    }

    interface Notifications {

    }
}
