package com.calverex.smart.api.start;

/** A task run when the pipeline it is registered in starts. */
public abstract class AbstractPipeLineRunnable implements Runnable {
}
