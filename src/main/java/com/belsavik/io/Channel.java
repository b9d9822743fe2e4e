package com.belsavik.io;

public interface Channel {

	int available();

	void write(byte[] bytes);

	void flush();
}
