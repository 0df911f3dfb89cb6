package com.lormevio.qq.bean;

/**
 * One bill row of PageBill.
 */
public class SkBillModel {
}
