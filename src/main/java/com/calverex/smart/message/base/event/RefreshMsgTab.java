package com.calverex.smart.message.base.event;

/** A message list has read or deleted messages: the message centre's sub-tabs refresh their red dots. */
public class RefreshMsgTab {
}
