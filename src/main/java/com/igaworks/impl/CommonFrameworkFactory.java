package com.igaworks.impl;

public class CommonFrameworkFactory {

	private static final CommonFrameworkImpl commonFramework = new CommonFrameworkImpl();

	/**
	 * The one shared framework, usable before IgawCommon.startApplication.
	 */
	public static CommonFrameworkImpl getCommonFramework() {
		return commonFramework;
	}
}
