/*
 * Abstract MicroService base for the message center; it declares no members of its own.
 */
package com.calverex.smart.message.ka;

import com.calverex.smart.api.service.MicroService;

public abstract class KaMessageCenterMainService extends MicroService {
}
