/*
 * Declares no members of its own, so it has exactly the confirm callback of BooleanConfirmManager.
 */
package com.tuya.smart.uispecs.component.dialog;

public interface BooleanConfirmAndCancelManager extends BooleanConfirmManager {

}
