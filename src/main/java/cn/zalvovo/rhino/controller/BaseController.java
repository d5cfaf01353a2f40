package cn.zalvovo.rhino.controller;

/**
 * 各业务 controller 的父类
 */
public class BaseController {
}
