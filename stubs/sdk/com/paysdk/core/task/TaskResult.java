// Stand-in for the wallet pay SDK's TaskResult: the value of a finished task, or its failure.
package com.paysdk.core.task;

public class TaskResult {
	private final Object value;
	private final boolean failed;

	public TaskResult(Object value, boolean failed) {
		this.value = value;
		this.failed = failed;
	}

	public boolean isFailed() {
		return failed;
	}

	public Object getValue() {
		return value;
	}
}
