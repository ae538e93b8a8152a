/*
 * Empty base type with only a no-argument constructor, for model classes to extend.
 */
package com.obdetix.models;

/**数据model基类,继承表明是model类*/
public class ModelBase {
    public ModelBase(){}
}
