package com.garbenor.vyanke.reflect;

public class ReflectTool<T> {

	public ReflectTool() {
	}

	/**
	 * 按类名装载类
	 * 
	 * @param className 类的全名
	 * @return 装载的类
	 * @throws Exception 找不到类时抛出
	 */
	public Class<T> loadClass(String className) throws Exception {
		// 先装载类
		Class<T> ownerClass = (Class<T>) Class.forName(className);
		// The cast is unchecked, so a class not matching T fails only where it's used.
		return ownerClass;
	}
}
