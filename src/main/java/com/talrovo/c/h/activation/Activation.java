/*
 * Holds one activation's name, timestamp and count, set once in the constructor and read back only
 * through getters.
 */
package com.talrovo.c.h.activation;

public class Activation {
	private String name;
	private long timestamp;
	private long count;

	public Activation(String name, long timestamp, long count) {
		this.name = name;
		this.timestamp = timestamp;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public long getCount() {
		return count;
	}
}
