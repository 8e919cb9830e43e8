/*
 * Implements Serializable so session persistence can write it out. It declares no fields of its
 * own.
 */
package com.ralvalor.pams.login.entity;

import java.io.Serializable;

/**
 * 登录操作员，登录后存于session的"operator"属性
 */
public class Operator implements Serializable {

	private static final long serialVersionUID = 1L;
}
