/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package com.lormevio.qq.bean;

public class ClearDataEvent {
}
