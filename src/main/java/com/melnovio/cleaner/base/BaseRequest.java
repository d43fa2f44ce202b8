/*
 * Request models inherit a JSON toString and Serializable from BaseEntity.
 */
package com.melnovio.cleaner.base;

public class BaseRequest extends BaseEntity {

}
