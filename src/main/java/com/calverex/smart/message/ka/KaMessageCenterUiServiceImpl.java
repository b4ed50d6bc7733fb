/*
 * Concrete message center service marked with @ThingService; it adds nothing to its base class.
 */
package com.calverex.smart.message.ka;

import com.calverex.smart.thingmodule_annotation.ThingService;

@ThingService
public class KaMessageCenterUiServiceImpl extends KaMessageCenterMainService {
}
