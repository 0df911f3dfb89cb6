package com.lormevio.qq.bean;

/**
 * One lottery item of LotteryUserDTO.
 */
public class LotteryItemDTO {
}
