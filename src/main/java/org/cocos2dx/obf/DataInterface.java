package org.cocos2dx.obf;

// One store of PrivateSupport's data
public interface DataInterface
{
	void save(String data);

	String load();
}
