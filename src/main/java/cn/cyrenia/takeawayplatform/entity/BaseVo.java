package cn.cyrenia.takeawayplatform.entity;

/**
 * @description: 基础Vo类
 */
public class BaseVo {

}
