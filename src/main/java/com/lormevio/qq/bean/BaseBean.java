/*
 * Empty class with no fields or methods to inherit.
 */
package com.lormevio.qq.bean;

public class BaseBean {
}
