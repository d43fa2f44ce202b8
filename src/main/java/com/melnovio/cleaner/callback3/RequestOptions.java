/*
 * The options type taken by Mapper.apply; it declares no fields or methods.
 */
package com.melnovio.cleaner.callback3;

public class RequestOptions {
}
