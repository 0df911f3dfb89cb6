/*
 * An empty class with no fields or methods; an instance carries no data, only its type.
 */
package com.lormevio.qq.bean;

public class RefreashBanner {
}
