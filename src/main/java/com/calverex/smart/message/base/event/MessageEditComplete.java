package com.calverex.smart.message.base.event;

/** A message list leaves edit mode. */
public class MessageEditComplete {
}
