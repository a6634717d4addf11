package com.uc.woodpecker.notification;

/**
 * 描    述：抽象的观察者统一接口定义
 */
public interface Observer {

}
